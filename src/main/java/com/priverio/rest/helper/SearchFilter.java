/*
 * Collects search request parameters as string key/value pairs, whose keys are dotted parameter
 * names such as "searchParams.dateFrom". The nested Builder fills its own map through chained
 * setters. Most setters ignore values that fail isNotEmpty and leave any earlier value in place,
 * while expenseType and fullText can also remove a key. build() hands the SearchFilter a copy of
 * the builder's map, so later builder calls never change filters already built. To extend an
 * existing filter, pass its getSearchFilterMap() to the Builder(Map) constructor.
 */
package com.priverio.rest.helper;

import static util.TextChecks.isNotEmpty;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.StringUtils;

import com.priverio.rest.model.Edit;
import com.priverio.rest.model.PrivateMetaData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Search filter with a builder.
 */
public class SearchFilter implements Serializable {

    /**
     * Formats dates as four-digit year, month and day joined by hyphens, with US locale digits.
     * reminders() uses it to stamp the current date.
     */
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Keys under "searchParams." are nested query fields. count, limit and startIndex have no
     * prefix and sit at the top level of the request.
     */
    private static final String CATEGORIES = "searchParams.sharedMetaData.receiptCategories";
    private static final String COUNT = "count";
    private static final String CURRENCY = "searchParams.currencyCode";
    private static final String DATE_FROM = "searchParams.dateFrom";
    private static final String DATE_TO = "searchParams.dateTo";
    private static final String EXPENSE_TYPE = "searchParams.sharedMetaData.expenseType";
    private static final String EXCLUDE_FOLDER = "searchParams.sharedMetaData.excludeFolder";
    private static final String FOLDER = "searchParams.sharedMetaData.folders";
    private static final String FULL_TEXT = "searchParams.fulltext";
    private static final String LIFE_CYCLE_STATUS = "searchParams.lifecycleStatus";
    private static final String LIMIT = "limit";
    private static final String REMINDERS = "searchParams.reminders";
    private static final String REMINDER_AFTER_DATE = "searchParams.reminderDateAfter";
    private static final String START_INDEX = "startIndex";
    private static final String TENDER_TYPE = "searchParams.tenderType";

    /**
     * Key values based on private matadata for the search.  {@link PrivateMetaData}
     */
    private static final String TRANSACTION_ID = "searchParams.accountTransactionData.id";

    /**
     * Returned directly by getSearchFilterMap, so a caller that changes that map, or calls
     * addFrom, changes this filter in place.
     */
    private Map<String, String> mSearchFilterMap;

    /**
     * Only Builder.build() calls this, and it always passes a fresh copy that no builder holds.
     */
    private SearchFilter(Map<String, String> searchFilterMap) {
        mSearchFilterMap = searchFilterMap;
    }

    @SuppressWarnings("unused")
    public void addFrom(SearchFilter other) {
        // putAll overwrites keys present in both maps. Indexed transaction-id keys therefore
        // replace each other by index rather than append: if both filters hold "...id[0]", other's
        // value wins.
        mSearchFilterMap.putAll(other.getSearchFilterMap());
    }

    public Map<String, String> getSearchFilterMap() {
        return mSearchFilterMap;
    }

    @SuppressWarnings("unused")
    public boolean isEmpty() {
        // Any entry counts, so a filter built with count(false) alone is not empty.
        return mSearchFilterMap.size() < 1;
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static class Builder {

        // Package-private, and changed in place by every setter below.
        Map<String, String> mSearchFilterMap;

        public Builder() {
            mSearchFilterMap = new HashMap<>();
        }

        public Builder(Map<String, String> searchFilterMap) {
            // Copies the given map, so building on an existing filter never changes that filter's
            // map.
            mSearchFilterMap = new HashMap<>(searchFilterMap);
        }

        @NonNull
        private static String getNextPrivateMetaDataKey(Map<String, String> searchFilterMap) {

            // Probes indexes upward from 0 and returns the first key not in the map. With [0] and
            // [1] present this yields [2]; with [0] and [2] present it fills the gap at [1].
            int index = 0;
            String key = getPrivateMetadataKey(index++);
            while (searchFilterMap.containsKey(key)) {
                key = getPrivateMetadataKey(index++);
            }
            return key;
        }

        @NonNull
        private static String getPrivateMetadataKey(int index) {
            // join with varargs concatenates with no separator, so index 3 gives
            // "searchParams.accountTransactionData.id[3]".
            return StringUtils.join(TRANSACTION_ID + "[", index, "]");
        }

        public SearchFilter build() {
            // Copies again so this builder can keep being changed and reused without affecting the
            // built filter.
            return new SearchFilter(new HashMap<>(mSearchFilterMap));
        }

        public Builder categories(String categories) {
            if (isNotEmpty(categories)) {
                mSearchFilterMap.put(CATEGORIES, categories);
            }
            return this;
        }

        public Builder count(boolean isCount) {
            // Always adds the key, storing "true" or "false".
            mSearchFilterMap.put(COUNT, Boolean.valueOf(isCount).toString());
            return this;
        }

        public Builder currencyCode(String currency) {
            if (isNotEmpty(currency)) {
                mSearchFilterMap.put(CURRENCY, currency);
            }
            return this;
        }

        public Builder dateFrom(String dateFrom) {
            if (isNotEmpty(dateFrom)) {
                mSearchFilterMap.put(DATE_FROM, dateFrom);
            }
            return this;
        }

        public Builder dateTo(String dateTo) {
            if (isNotEmpty(dateTo)) {
                mSearchFilterMap.put(DATE_TO, dateTo);
            }
            return this;
        }

        public Builder excludeFolder(String folder) {
            if (isNotEmpty(folder)) {
                mSearchFilterMap.put(EXCLUDE_FOLDER, folder);
            }
            return this;
        }

        public Builder expenseType(@Edit.ExpenseType String expenseType) {
            if (isNotEmpty(expenseType)) {
                // EXPENSE_TYPE_NONE clears an earlier expense-type filter instead of sending
                // "none". An empty value leaves the map unchanged.
                if (expenseType.equals(Edit.EXPENSE_TYPE_NONE)) {
                    mSearchFilterMap.remove(EXPENSE_TYPE);
                } else {
                    mSearchFilterMap.put(EXPENSE_TYPE, expenseType);
                }
            }
            return this;
        }

        public Builder folder(String folder) {
            if (isNotEmpty(folder)) {
                mSearchFilterMap.put(FOLDER, folder);
            }
            return this;
        }

        public Builder fullText(String term) {
            if (isNotEmpty(term)) {
                mSearchFilterMap.put(FULL_TEXT, term);
            } else if (mSearchFilterMap.containsKey(FULL_TEXT)) {
                mSearchFilterMap.remove(FULL_TEXT);
            }
            return this;
        }

        public Builder lifeCycleStatus(String lifeCycle) {
            if (isNotEmpty(lifeCycle)) {
                mSearchFilterMap.put(LIFE_CYCLE_STATUS, lifeCycle);
            }
            return this;
        }

        // Stored as given; limit and startIndex are not checked to be numeric.
        public Builder limit(String limit) {
            if (isNotEmpty(limit)) {
                mSearchFilterMap.put(LIMIT, limit);
            }
            return this;
        }

        public Builder privateMetadata(PrivateMetaData metaData) {
            // Each call adds the next indexed key
            mSearchFilterMap.put(getNextPrivateMetaDataKey(mSearchFilterMap),
                    metaData.getExternalAccountTransactionId());
            return this;
        }

        public Builder reminders(String reminders) {
            if (isNotEmpty(reminders)) {
                mSearchFilterMap.put(REMINDERS, reminders);

                // The date is taken when this setter runs, not when build() runs. It comes from
                // the default time zone's calendar and is formatted with DATE_FORMAT.
                Calendar calendar = Calendar.getInstance();
                mSearchFilterMap.put(REMINDER_AFTER_DATE, DATE_FORMAT.format(calendar.getTime()));
            }
            return this;
        }

        public Builder startIndex(String startIndex) {
            if (isNotEmpty(startIndex)) {
                mSearchFilterMap.put(START_INDEX, startIndex);
            }
            return this;
        }

        public Builder tenderType(String tenderType) {
            if (isNotEmpty(tenderType)) {
                mSearchFilterMap.put(TENDER_TYPE, tenderType);
            }
            return this;
        }
    }

}
