package com.priverio.transactionmatcher;

import android.content.Context;
import android.os.AsyncTask;

import com.priverio.rest.SBErrorException;
import com.priverio.rest.api.TransactionMatchingApi;
import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.PrivateMetaData;
import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.SBReceiptList;
import com.priverio.rest.network.HttpResponse;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.retrofit.CallRequestAdapter;
import com.google.gson.Gson;

import android.text.TextUtils;


import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.base.BaseDateTime;
import org.joda.time.base.BaseSingleFieldPeriod;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The {@link TransactionMatcher} interface implementation.
 *
 * <p>
 * Initializing the implementation is done by initializing this class. You should
 * supply the {@link Context}, the token, the {@link SBEnvironment}, and certificate pinning.
 * </p>
 */
class TransactionMatcherJavaImpl implements TransactionMatcher {

    private static final String LIFECYCLE_STATUS_ACTIVE = "active";

    private static final String LIFECYCLE_STATUS_PENDING_VALIDATION = "pending_validation";

    /**
     * Comma-joined so a single query returns receipts in either lifecycle status.
     */
    private static final String LIFECYCLE_STATUS = LIFECYCLE_STATUS_ACTIVE + "," + LIFECYCLE_STATUS_PENDING_VALIDATION;

    /**
     * Transaction date and posted date strings must follow this pattern, including the numeric
     * zone offset. Receipt dates go through DATE_PARSER instead.
     */
    private static final DateTimeFormatter transactionDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** The maximum span of months allowed between the transactions when the span restriction is on. */
    private static final Period WINDOW_MATCHING_MONTHS_DATE = Period.months(2);

    /** The period of time that a transaction and receipt are considered a match, if they are 2
     * days apart or less they can be considered a match. */
    protected static final Period WINDOW_MATCHING_DAYS_DATE = Period.days(2);

    /** The period of time that a transaction come post the receipt will be considered for match, if 3 days pass
     * the transaction is not considered. */
    protected static final Period WINDOW_MATCHING_POST_DATE_UP = Period.days(3);

    /** The period of time that a transaction come in advance of the receipt will be considered for match, if 1 days pass
     * the transaction is not considered. */
    protected static final Period WINDOW_MATCHING_POST_DATE_DOWN = Period.days(1);

    private TransactionMatchingApi mTransactionMatchingApi;

    private boolean mTwoMonthsSpanRestriction;

    /**
     * This method iterates through the transactions given as argument and returns the date of the
     * last one.
     * @param transactions list to parse for max date
     * @return null if the list is empty or none have an acceptable date. The max date otherwise.
     */
    public static DateTime getMaximumDate(List<ExternalAccountTransaction> transactions) {
        DateTime max = null;
        for (ExternalAccountTransaction transaction : transactions) {
            String date = transaction.getDate();
            String postedDate = transaction.getPostedDate();
            // The date is preferred. The posted date is used only when the date is empty, and a
            // transaction with neither is ignored.
            if(!TextUtils.isEmpty(date)) {
                max = getMaximumDate(max, date);
            } else if(!TextUtils.isEmpty(postedDate)) {
                max = getMaximumDate(max, postedDate);
            }
        }
        return max;
    }

    /**
     * This method iterates through the transactions given as argument and returns the date of the
     * oldest.
     * @param transactions list to parse for the first date
     * @return null if the list is empty or none have an acceptable date. The min date otherwise.
     */
    public static DateTime getMinimumDate(List<ExternalAccountTransaction> transactions) {
        DateTime min = null;
        for (ExternalAccountTransaction transaction : transactions) {
            String date = transaction.getDate();
            String postedDate = transaction.getPostedDate();
            if(!TextUtils.isEmpty(date)) {
                min = getMinimumDate(min, date);
            } else if(!TextUtils.isEmpty(postedDate)) {
                min = getMinimumDate(min, postedDate);
            }
        }
        return min;
    }

    /**
     * Returns the maximum date between the current boundary and the evaluation date.
     * @param max current boundary date to compare with, may be null
     * @param stringDate the date to evaluate
     * @return the largest of the 2 dates, or the parsed date if there is no current boundary.
     */
    public static DateTime getMaximumDate(DateTime max, String stringDate) {
        final DateTime date = transactionDateFormatter.parseDateTime(stringDate);
        if(max != null) {
            // The comparison is strict, so an equal date keeps the current maximum.
            boolean acceptable = max.getMillis() < date.getMillis();
            if (!acceptable) {
                return max;
            }
        }
        return date;
    }

    /**
     * Returns the minimum date between the current boundary and the evaluation date.
     * @param min current boundary date to compare with, may be null
     * @param stringDate the date to evaluate
     * @return the smallest of the 2 compared dates, or the parsed date if there is no current boundary.
     */
    public static DateTime getMinimumDate(DateTime min, String stringDate) {
        final DateTime date = transactionDateFormatter.parseDateTime(stringDate);
        if(min != null) {
            // The comparison is strict, so an equal date keeps the current minimum.
            boolean acceptable = min.getMillis() > date.getMillis();
            if (!acceptable) {
                return min;
            }
        }
        return date;
    }

    /**
     * The constructor of the transaction matcher
     * @param context to build the call adapter.
     * @param sbEnvironment the SBSDK environment
     * @param token the valid api token
     * @param certificatePinning if SSL certificatePinning should be used.
     * @param twoMonthRestriction whether to reject transactions whose dates span more than
     *                            {@link #WINDOW_MATCHING_MONTHS_DATE}.
     */
    public TransactionMatcherJavaImpl(Context context, SBEnvironment sbEnvironment, String token, boolean certificatePinning, boolean twoMonthRestriction) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        // register the bearer token interceptor
        builder.addInterceptor(new SimpleBearerInterceptor(token));

        if (certificatePinning) {
            CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();

            // iterate through the pins
            for (String pin : sbEnvironment.getCertificatePins()) {
                // Each pin is bound to the environment's host name only.
                certificatePinnerBuilder.add(sbEnvironment.getHostName(), pin);
            }

            CertificatePinner certificatePinner = certificatePinnerBuilder.build();
            // Create a certificate pinner instance after adding the pins received from the environment
            builder.certificatePinner(certificatePinner);
        }

        // The client is built after the pinner is set, so every API call goes through pinning when
        // it is enabled.
        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(sbEnvironment.getBaseUrl());

        Gson g = new Gson();

        final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(g);

        retrofitBuilder.addConverterFactory(gsonConverterFactory);

        final CallRequestAdapter requestAdapter = new CallRequestAdapter(context);
        retrofitBuilder.addCallAdapterFactory(requestAdapter);

        Retrofit retrofit = retrofitBuilder.build();

        // One API instance per matcher; every receipt fetch shares this client and its bearer
        // token.
        mTransactionMatchingApi = retrofit.create(TransactionMatchingApi.class);

        mTwoMonthsSpanRestriction = twoMonthRestriction;

    }

    /**
     * This method adds the given number of days to the date argument.
     * @param date will not be modified by this method.
     * @param days to add to the argument, may be negative.
     * @return a date that is positively/negatively shifted from the argument
     */
    public static DateTime addDays(DateTime date, int days) {
        Calendar c = Calendar.getInstance();
        // Calendar works in the default time zone and rolls across months, so adding 1 day to the
        // 31st of January gives the 1st of February. The argument itself is not changed.
        c.setTime(new Date(date.getMillis()));
        c.add(Calendar.DAY_OF_MONTH, days);
        return new DateTime(c.getTime());
    }

    /**
     * This method enables checking of 2 dates for a match based on a previously defined
     * window {@link #WINDOW_MATCHING_DAYS_DATE}
     * @param transaction date
     * @param receipt date
     * @return true if the dates are in the matching window, false otherwise.
     */
    public static boolean dateInDatePeriodWindow(DateTime transaction, DateTime receipt) {

        final DateTime transactionNorm = transaction.withTimeAtStartOfDay();
        final DateTime receiptNorm = receipt.withTimeAtStartOfDay();

        // The bound is inclusive, unlike the post date window: differences from -2 to 2 pass and 3
        // fails.
        final boolean diffInDays = Math.abs(Days.daysBetween(transactionNorm, receiptNorm).getDays()) <= WINDOW_MATCHING_DAYS_DATE.getDays();
        return diffInDays;
    }

    /**
     * This method enables checking of 2 dates for a match based on a previously defined
     * post date window {@link #WINDOW_MATCHING_POST_DATE_UP} and
     * {@link #WINDOW_MATCHING_POST_DATE_DOWN}
     * @param transaction date
     * @param receipt date
     * @return true if the dates are in the matching window, false otherwise.
     */
    public static boolean dateInPostDatePeriodWindow(DateTime transaction, DateTime receipt) {
        // Positive when the transaction is later than the receipt. A later transaction passes only
        // below WINDOW_MATCHING_POST_DATE_UP (values 1 and 2 pass, 3 fails). An earlier one must
        // stay above the negated WINDOW_MATCHING_POST_DATE_DOWN, so only 0 passes and -1 fails.
        final int numberOfDays = Days.daysBetween(receipt, transaction).getDays();
        if (numberOfDays > 0) {
            return numberOfDays < WINDOW_MATCHING_POST_DATE_UP.getDays();
        } else {
            return numberOfDays > -WINDOW_MATCHING_POST_DATE_DOWN.getDays();
        }
    }

    /**
     * This method fetches all the possible receipts that are eligible for matching. The transactions are not sent
     * as arguments but instead the list of ids of the transactions, optionally together with a date range.
     * @param ids the transaction ids extracted from the incoming transactions
     * @param from the earliest receipt date, may be null
     * @param to the latest receipt date, may be null
     * @return the list of receipts matching the given parameters.
     */
    private List<SBReceipt> fetchAllReceipts(List<String> ids, DateTime from, DateTime to) throws SBErrorException, IOException {
        // The lifecycle filter applies to both fetches, by id and by date range.
        SearchFilter.Builder builder = new SearchFilter.Builder().lifeCycleStatus(LIFECYCLE_STATUS);

        if (from != null) {
            builder.dateFrom(from.toString(SearchFilter.DATE_FORMAT.toPattern()));
        }
        if (to != null) {
            builder.dateTo(to.toString(SearchFilter.DATE_FORMAT.toPattern()));
        }

        // With null ids the limit is Integer.MAX_VALUE, so only an empty batch ends the loop. With
        // an empty id list the limit is 0 and no request is sent at all.
        int transactionIdsSize = ids != null ? ids.size() : Integer.MAX_VALUE;

        // if ids are null it will fetch all receipts.
        if (ids != null) {
            for (String id : ids) {
                builder.privateMetadata(new PrivateMetaData(id));
            }
        }

        List<SBReceipt> transactions = new ArrayList<>();

        // Pages are requested until the collected count reaches the number of ids or a batch comes
        // back empty. If a page holds 3 receipts and there are 5 ids, start 0 returns 3 and start
        // 3 returns 2, and no third call is made.
        while (transactions.size() < transactionIdsSize) {
            List<SBReceipt> batch = fetchReceiptList(builder, transactions.size());

            // An empty batch is the only stop condition when the server returns fewer receipts
            // than requested ids.
            if (batch.size() == 0) {
                // the api returned no values, we are done looping
                break;
            }

            // add the batch to the list of receipts.
            transactions.addAll(batch);
        }

        return transactions;
    }

    /**
     * This method makes the actual API call and returns the incremented results.
     * @param builder containing the SearchFilter to call the API with
     * @param i start index
     * @return the receipts returned starting at the given index
     * @throws SBErrorException if the API call was not successful
     * @throws IOException if the API call could not be executed
     */
    private List<SBReceipt> fetchReceiptList(SearchFilter.Builder builder, int i) throws SBErrorException, IOException {
        // The start index is the number of receipts already collected, so each call continues
        // after the previous page.
        SearchFilter filter = builder.startIndex("" + i).build();
        HttpResponse<SBReceiptList> response = mTransactionMatchingApi.getListReceipt(filter.getSearchFilterMap()).execute();
        if (!response.isSuccess()) {
            // A 401 becomes 9011 and any other failed response becomes 9005. The code reaches the
            // listener through matchTransaction.
            if (response.getHttpCode() == 401) {
                throw new SBErrorException(9011, response.getMessage());
            } else {
                throw new SBErrorException(9005, response.getMessage());
            }
        }

        final SBReceiptList sbReceiptList = response.getResponseObject();
        return sbReceiptList.getReceipts();
    }

    /**
     * Uses the date when it is non-empty, otherwise the posted date. Both are read with
     * DATE_PARSER, not transactionDateFormatter.
     */
    private static DateTime getValidDate(ExternalAccountTransaction t) {
        String date = t.getDate();
        if (!TextUtils.isEmpty(date)) {
            return ISODateTimeFormat.dateTimeParser().parseDateTime(date);
        }

        date = t.getPostedDate();

        return ISODateTimeFormat.dateTimeParser().parseDateTime(date);
    }

    /**
     * A single transaction matcher.
     *
     * @param t a transaction to evaluate
     * @param receipt receipt coming with the transaction
     * @return true if the 2 data present a valid match.
     */
    public static boolean matchIndividualTransaction(ExternalAccountTransaction t, SBReceipt receipt) {
        // Amounts need exact equality and currencies are compared ignoring case. Both are checked
        // before any date is parsed, so dates are only parsed for candidates that pass.
        final boolean amountMatch = t.getAmount().equals(receipt.getTotal().getGrand());
        if (!amountMatch || !t.getCurrencyCode().equalsIgnoreCase(receipt.getTotal().getCurrencyCode())) {
            return false;
        }

        String receiptDate = receipt.getReceiptDate();
        final DateTime receiptDateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(receiptDate);

        // A transaction date takes precedence. The narrower post date window applies only when the
        // date is null or empty.
        if (TextUtils.isEmpty(t.getDate())) {
            // post date matching
            final DateTime transactionDateTime = transactionDateFormatter.parseDateTime(t.getPostedDate());
            return dateInPostDatePeriodWindow(transactionDateTime, receiptDateTime);
        } else {
            // best effort date matching
            final DateTime transactionDateTime = transactionDateFormatter.parseDateTime(t.getDate());
            return dateInDatePeriodWindow(transactionDateTime, receiptDateTime);
        }

    }

    /**
     * This method performs a simple match by iterating through the 2 lists and finding
     * the matching values on the ExternalAccountTransactionId
     * @param transactions a list of external transactions to match against the receipts
     * @param receipts a list of receipts, this list will be unaffected and unchanged
     * @return the list of matched transactions. If no matches are found the list will be empty.
     */
    public static List<MatchedExternalAccountTransaction> matchListById(List<ExternalAccountTransaction> transactions, List<SBReceipt> receipts) {

        List<MatchedExternalAccountTransaction> output = new ArrayList<>(receipts.size());

        // If two receipts carry the same external transaction id, the later one in the list
        // replaces the earlier.
        Map<String, SBReceipt> map = new HashMap<>();
        for (SBReceipt receipt : receipts) {
            map.put(receipt.getPrivateMetaData().getExternalAccountTransactionId(), receipt);
        }

        int transactionsFetched = transactions.size();
        int receiptsFetched = receipts.size();

        for (ExternalAccountTransaction transaction : transactions) {
            String id = transaction.getId();
            // Transactions without an id are skipped here and stay available for metadata
            // matching.
            if (id != null && !id.isEmpty()) {
                SBReceipt r = map.get(id);
                if (r != null) {
                    output.add(new MatchedExternalAccountTransactionImpl(transaction, r));
                }
            }
        }

        return output;
    }

    /**
     * This method performs a matching of the 2 lists by specific data in the objects,
     * like the currency, the grand total and the date window around the receipt to be
     * considered as valid.
     * @param transactions the list of transactions to match against the receipts
     * @param receipts the list where the match should fulfill the definition of valid
     * @return a list of matched transactions. If none are found the return value will be an empty
     *         list.
     */
    public static List<MatchedExternalAccountTransaction> matchListByMetadata(List<ExternalAccountTransaction> transactions, List<SBReceipt> receipts) {
        final List<MatchedExternalAccountTransaction> output = new ArrayList<>(receipts.size());

        // keep track of the discovered ids
        List<String> ids = new ArrayList<>();

        int transactionsFetched = transactions.size();
        int receiptsFetched = receipts.size();

        for (ExternalAccountTransaction transaction : transactions) {
            SBReceipt receipt = null;

            List<SBReceipt> matchList = new ArrayList<>();
            for (SBReceipt r : receipts) {
                if (matchIndividualTransaction(transaction, r)) {
                    matchList.add(r);
                }
            }

            // With no candidate the receipt stays null and the transaction goes unmatched. With
            // several, resolveTie chooses one.
            if (matchList.size() == 1) {
                receipt = matchList.get(0);
            } else if (matchList.size() > 1) {
                // resolve conflict
                receipt = resolveTie(transaction, matchList);
            }

            if (receipt != null) {
                // ids records receipts already paired, so a receipt claimed by an earlier
                // transaction is not added again directly.
                if (!ids.contains(receipt.getId())) {
                    output.add(new MatchedExternalAccountTransactionImpl(transaction, receipt));
                    ids.add(receipt.getId());
                } else {
                    // it's already present in the matched list but we can change if the new one is closer in the date.
                    // check if this receipt already existed
                    final String id = receipt.getId();
                    for (MatchedExternalAccountTransaction mA : output) {
                        final SBReceipt mR = mA.getReceipt();
                        if (id.equals(mR.getId())) {
                            // this is a repeated match id, only keep the one closest in date
                            final String d1 = mA.getReceipt().getReceiptDate();
                            final BaseDateTime d1P = ISODateTimeFormat.dateTimeParser().parseDateTime(d1);

                            final String d2 = mA.getReceipt().getReceiptDate();
                            final BaseDateTime d2P = ISODateTimeFormat.dateTimeParser().parseDateTime(d2);

                            final BaseDateTime aP = getValidDate(mA);

                            long diff1 = Math.abs(aP.getMillis() - d1P.getMillis());
                            long diff2 = Math.abs(getValidDate(transaction).getMillis() - d2P.getMillis());
                            // if we have a new winner
                            if (diff1 > diff2) {
                                // remove the old value
                                output.remove(mA);

                                // add the new value
                                output.add(new MatchedExternalAccountTransactionImpl(transaction, receipt));
                            }
                            break;
                        }
                    }
                }
            }
        }

        return output;
    }

    /**
     * Try to find the date difference between 2 dates
     * @param start the first date, may be null
     * @param end the second date, may be null
     * @return the number of months between the dates, 0 if either date is null
     */
    public static int numberOfMonths(DateTime start, DateTime end) {
        int months = 0;
        if (start != null && end != null) {
            months = Months.monthsBetween(start, end).getMonths();
        }
        return months;
    }

    /**
     * When several items match we need to decide on which receipt to select to be matched against
     * In our case we search for a string similar to the Receipt merchant name inside the summary of
     * the transaction, otherwise we return the first encountered.
     * @param transaction transaction to inspect
     * @param receipts several receipts matching the same transaction
     * @return the first receipt whose merchant name is in the summary, otherwise the first receipt
     */
    public static SBReceipt resolveTie(ExternalAccountTransaction transaction, List<SBReceipt> receipts) {
        for (SBReceipt r : receipts) {
            // The match is a case-insensitive substring test in the default locale. The first
            // receipt in list order wins. A null summary falls through to the first receipt, so
            // the list must not be empty.
            String summary = transaction.getSummary();
            String merchantName = r.getMerchant().getName();
            if (summary != null && summary.toLowerCase(Locale.getDefault()).contains(merchantName.toLowerCase(Locale.getDefault()))) {
                return r;
            }
        }
        return receipts.get(0);
    }

    /**
     * Matches the list of transactions with the registered receipts.
     * @param transactions the list to match against the available receipts.
     * @param listener to notify back the results.
     */
    @Override
    public void matchTransaction(final List<ExternalAccountTransaction> transactions, final TransactionMatcherListener listener) {
        // The work runs on AsyncTask's background executor. The listener callbacks arrive on that
        // thread, not the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MatchedExternalAccountTransaction> matched = matchTransactions(transactions);

                    Map<ExternalAccountTransaction, SBReceipt> matchMap = new HashMap<>();
                    for (MatchedExternalAccountTransaction m : matched) {
                        matchMap.put(m, m.getReceipt());
                    }

                    // The listener receives both forms. The map is keyed by the matched objects
                    // themselves and cannot be modified.
                    listener.onMatched(Collections.unmodifiableMap(matchMap));
                    listener.onMatched(matched);
                } catch (SBErrorException | IOException e) {
                    // An IOException is reported as 9005, the same code as a non-401 HTTP failure.
                    // An SBErrorException passes its own code, narrowed to int.
                    int errorCode = 9005;
                    if (e instanceof SBErrorException) {
                        errorCode = (int) ((SBErrorException) e).getError().getCode();
                    }
                    listener.hasFailed(errorCode, e.getMessage());
                }
            }
        });
    }

    public List<MatchedExternalAccountTransaction> matchTransactions(List<ExternalAccountTransaction> transactions) throws SBErrorException, IOException {
        // Both bounds use the transaction date, falling back to the posted date when the date is
        // empty.
        final DateTime minimumDate = getMinimumDate(transactions);
        final DateTime maximumDate = getMaximumDate(transactions);
        // numberOfMonths returns 0 when either bound is null, so lists without usable dates never
        // trigger error 9010.
        if (mTwoMonthsSpanRestriction) {
            int numberOfMonths = numberOfMonths(minimumDate, maximumDate);
            if (numberOfMonths > WINDOW_MATCHING_MONTHS_DATE.getMonths()) {
                throw new SBErrorException(9010, " some transactions have more than " + WINDOW_MATCHING_MONTHS_DATE.toString() + " between them");
            }
        }

        // extract the transaction private ids
        List<String> ids = new ArrayList<>();
        for (ExternalAccountTransaction t : transactions) {
            String id = t.getId();

            if (id != null && !id.isEmpty()) {
                ids.add(id);
            }
        }

        // fetch the receipts linked to the transaction ids
        List<SBReceipt> matchesById = fetchAllReceipts(ids, null, null);

        int matchedByIdCount = matchesById.size();

        List<SBReceipt> matchesByMetadata = new ArrayList<>();
        // Both dates are null only when no transaction has a non-empty date or posted date.
        // Metadata matching then runs against an empty receipt list and adds nothing.
        if (minimumDate != null && maximumDate != null) {
            // The range is widened by WINDOW_MATCHING_DAYS_DATE on each side, so receipts up to 2
            // days before the earliest or after the latest transaction are also fetched. No ids
            // are passed, so this fetch pages until an empty batch.
            matchesByMetadata = fetchAllReceipts(null, addDays(minimumDate, -WINDOW_MATCHING_DAYS_DATE.getDays()), addDays(maximumDate, WINDOW_MATCHING_DAYS_DATE.getDays()));
            matchedByIdCount = matchesByMetadata.size();
        }

        List<MatchedExternalAccountTransaction> totalMatches = new ArrayList<>();
        // first run the automatched transactions
        totalMatches.addAll(matchListById(transactions, matchesById));

        // and second evaluate the remaining candidates
        Set<String> ids2 = new HashSet<>();
        Set<String> matchedReceiptIds = new HashSet<>();
        for (MatchedExternalAccountTransaction t2 : totalMatches) {
            ids2.add(t2.getId());
            matchedReceiptIds.add(t2.getReceipt().getId());
        }

        // create a reduced transactions-to-match list that does not match the already matched ids
        List<ExternalAccountTransaction> remainingTransactions = new ArrayList<>(transactions.size());
        for (ExternalAccountTransaction externalAccountTransaction : transactions) {
            String id = externalAccountTransaction.getId();

            // Transactions already matched by id are left out so a transaction is not paired a
            // second time by metadata.
            if (!ids2.contains(id)) {
                remainingTransactions.add(externalAccountTransaction);
            }
        }

        // receipts already paired by id are not offered again
        List<SBReceipt> remainingReceipts = new ArrayList<>(matchesByMetadata.size());
        for (SBReceipt r : matchesByMetadata) {
            if (!matchedReceiptIds.contains(r.getId())) {
                remainingReceipts.add(r);
            }
        }

        // do the matching by other metadata
        totalMatches.addAll(matchListByMetadata(remainingTransactions, remainingReceipts));

        return totalMatches;
    }

}
