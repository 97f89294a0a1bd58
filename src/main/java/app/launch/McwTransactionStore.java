/*
 * Stages one pending transaction, an account id and an amount with an expiry time, in the current
 * user's preferences; checks it and clears it; and validates a requested amount against deposit
 * accounts held in AppSession. stageMcwTransaction writes the three keys, hasPendingMcw needs all
 * three and removes them once they have expired, and clearMcw removes them directly.
 * validateMcwAmount looks accounts up through findAccountById, which searches only
 * getDepositAccounts, so an account that fails the deposit filter counts as not found.
 */
package app.launch;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.camera.core.e1_2;

import analytics.AnalyticsTracker2;
import session.AppSession;

/**
 * The staged transaction lives in a preference file named by e1_2.currentUserKey(). When that value is empty,
 * reads return defaults and writes do nothing.
 */
public final class McwTransactionStore {

    public static boolean stageMcwTransaction(float amount, String accountId) {
        boolean success;
        PreferenceStore prefs = getMcwPrefs();

        // Staging needs a user key, a non-empty account id and an amount above zero. Otherwise
        // nothing is written and false is returned.
        if (prefs != null && !TextUtils.isEmpty(accountId) && 0.0f < amount) {
            // The staged transaction expires after 48 hours
            long mcwStagedTimeout = 172800000L + System.currentTimeMillis();
            SharedPreferences sharedPreferences = prefs.prefs;
            SharedPreferences.Editor timeoutEditor = sharedPreferences.edit();
            // Each value is committed on its own; hasPendingMcw reports a pending transaction only
            // when all three keys exist.
            timeoutEditor.putLong("KEY_MCW_STAGED_TRANS_TIMEOUT", mcwStagedTimeout);
            timeoutEditor.commit();
            prefs.putString("KEY_MCW_ID", accountId);
            SharedPreferences.Editor amountEditor = sharedPreferences.edit();
            amountEditor.putFloat("KEY_MCW_AMT", amount);
            amountEditor.commit();
            success = true;
        } else {
            success = false;
        }

        return success;
    }

    public static String getMcwId() {
        PreferenceStore prefs = getMcwPrefs();
        // Returns null when there is no user key.
        return prefs != null ? prefs.getString("KEY_MCW_ID") : null;
    }

    public static float getMcwAmount() {
        float amount = 0.0f;
        PreferenceStore prefs = getMcwPrefs();
        if (prefs != null) {
            // Reads the float from the underlying SharedPreferences, with 0 as the default.
            amount = prefs.prefs.getFloat("KEY_MCW_AMT", 0.0f);
        }
        return amount;
    }

    public static PreferenceStore getMcwPrefs() {
        String userId = e1_2.currentUserKey();
        if (!TextUtils.isEmpty(userId)) {
            // Each call builds a new PreferenceStore wrapper over the same named file.
            return new PreferenceStore(userId);
        }
        return null;
    }

    public static boolean hasPendingMcw() {
        PreferenceStore mcwPrefs = getMcwPrefs();

        if (mcwPrefs != null) {
            // The non-short-circuit & evaluates all three contains calls but gives the same result
            // as &&.
            boolean hasPending = mcwPrefs.contains("KEY_MCW_STAGED_TRANS_TIMEOUT") & mcwPrefs.contains("KEY_MCW_ID") & mcwPrefs.contains("KEY_MCW_AMT");
            if (hasPending) {
                // Example: staged at time T and checked at T plus 49 hours, the timeout T plus 48
                // hours is earlier than now. All three keys are then removed, the expiry is
                // tracked, and false is returned.
                if (mcwPrefs.prefs.getLong("KEY_MCW_STAGED_TRANS_TIMEOUT", Long.MAX_VALUE) < System.currentTimeMillis()) {
                    mcwPrefs.remove("KEY_MCW_ID");
                    mcwPrefs.remove("KEY_MCW_AMT");
                    mcwPrefs.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
                    AnalyticsTracker2.trackState(IfsAppState.MCW_TRANSACTION_EXPIRED);
                    return false;
                }
            }
            return hasPending;
        }
        return false;
    }

    public static void clearMcw() {
        PreferenceStore mcwPrefs = getMcwPrefs();
        if (mcwPrefs != null) {
            mcwPrefs.remove("KEY_MCW_ID");
            mcwPrefs.remove("KEY_MCW_AMT");
            mcwPrefs.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
        }
    }

    // Returns 0 when the amount is valid, otherwise a code for the failed check
    public static int validateMcwAmount(float amount, String accountId, float maxLimit) {
        int result = 0;

        // Codes: 1 for zero, 2 below 20 (negative amounts included), 3 above maxLimit, 6 for an
        // unknown account, 5 for an insufficient balance, and 4 when the amount is not a multiple
        // of 20.
        if (0.0f == amount) {
            result = 1;
        } else if (20.0f > amount) {
            result = 2;
        } else if (maxLimit < amount) {
            result = 3;
        } else if (TextUtils.isEmpty(accountId) || findAccountById(accountId) == null) {
            result = 6;
        } else if (!TextUtils.isEmpty(accountId) || !(0.0f < amount)) {
            Account account = findAccountById(accountId);
            boolean balanceValid = false;
            if (account != null) {
                String availableBalance = account.getAvailableBalance();
                // Falls back to the current balance when the available balance is null, empty or
                // "0.00".
                if (availableBalance == null || TextUtils.isEmpty(availableBalance)
                        || availableBalance.equals("0.00")) {
                    availableBalance = account.getCurrentBalance();
                }
                try {
                    // A parse failure leaves balanceValid false, which gives code 5.
                    balanceValid = CurrencyFormatter.parseAmount(availableBalance) >= amount;
                } catch (Throwable t) {
                    t.getMessage();
                    Utils.logTrace();
                }
            }
            if (!balanceValid) {
                result = 5;
            } else {
                float quotient = amount / 20.0f;
                // For example, 60 / 20 = 3 passes, while 50 / 20 = 2.5 rounds to 3 and gives code
                // 4.
                if (!(0.0f < quotient) || Math.round(quotient) != quotient) {
                    result = 4;
                }
            }
        }
        return result;
    }

    public static Account findAccountById(String accountId) {
        for (Account account : (ArrayList<Account>) getDepositAccounts()) {
            // A null accountId throws here as soon as any deposit account exists.
            if (accountId.equals(account.getAcctIdentifier())) {
                return account;
            }
        }
        return null;
    }

    /**
     * Formats the value with CurrencyFormatter and drops its last three characters; for example, a
     * formatted "1,234.00" becomes "1,234". If formatting throws, the input is returned unchanged.
     */
    public static String decodeAccountId(String accountId) {
        String mcwId = accountId;
        try {
            mcwId = CurrencyFormatter.format(mcwId);
            mcwId = mcwId.substring(0, mcwId.length() - 3);
        } catch (Throwable t) {
            t.getMessage();
            Utils.logTrace();
        }
        return mcwId;
    }

    public static ArrayList getDepositAccounts() {
        ArrayList<Account> mcwEligibleAccounts = new ArrayList<>();
        AppSession session = AppSession.getInstance();
        // The accounts come from the AppSession data container keyed by class name; a missing
        // container gives an empty result.
        AccountDetailsDataContainer container = (AccountDetailsDataContainer) session.getDataContainer(AccountDetailsDataContainer.class.getName());

        List accounts;
        if (container != null) {
            accounts = container.getList();
        } else {
            accounts = Collections.EMPTY_LIST;
        }

        for (int i = 0; i < accounts.size(); i++) {
            Account account = (Account) accounts.get(i);
            boolean eligible;
            // An account is eligible when it is a deposit account, has an available or a current
            // balance, and has an account number with a non-empty plastic card value.
            if (Account.AccountCategoryEnum.DEPOSIT == account.getAccountCategoryEnum()
                    && (account.hasAvailableBalance() || account.hasCurrentBalance())
                    && account.getAccountNumber() != null
                    && !TextUtils.isEmpty(account.getAccountNumber().getPlasticCardValue())) {
                eligible = true;
            } else {
                eligible = false;
            }

            if (eligible) {
                mcwEligibleAccounts.add(account);
            }
        }
        return mcwEligibleAccounts;
    }

}
