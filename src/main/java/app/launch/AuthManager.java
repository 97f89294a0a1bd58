/*
 * Builds login credentials and manages each user's secure vault and preference file. login fills
 * an AuthTokenInfoObj with the normalized name and the password, and stores the name, password and
 * a fresh device id in AppSession. It then attaches a consumer key, taken from the current vault
 * on quick login or otherwise read once from a legacy vault. restoreSession hashes the password
 * with e1_2.pbkdf2Hash and the user's salt, unlocks or creates the vault, and then saves the login
 * token and the salt. isStoredCredentialValid sets the session's vault name, and login calls it
 * before any check that uses that name.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.SecurityException;
import com.intuit.security.SecureVaultException;

import androidx.activity.n_2;
import androidx.camera.core.e1_2;

import analytics.AnalyticsTracker2;
import crypto.CryptoFactory;
import crypto.SecureSession;
import session.AppSession;
import vault.SecureVault;

public final class AuthManager {
    public static AuthTokenInfoObj login(Context context, String username, String password) throws SecurityException {
        AuthTokenInfoObj authTokenInfoObj = new AuthTokenInfoObj();
        authTokenInfoObj.setUserName(SecureStorage.normalizeUserName(username));
        authTokenInfoObj.setPassword(password);
        CryptoFactory.init(context);
        AppSession.getInstance().userName = username;
        AppSession.getInstance().password = password;
        AppSession appSession = AppSession.getInstance();
        // Each login call makes a new unique id, which replaces the session device id and becomes
        // the analytics identifier.
        String deviceId = Utils.generateUniqueId();
        appSession.deviceId = deviceId;
        AnalyticsTracker2.setIdentifier(AppSession.getInstance().deviceId);
        // Besides unlocking, this call sets secureSession.vaultName, which the current-vault
        // status check below reads.
        if (isStoredCredentialValid(username, password)) {
            AppSession.getInstance().getClass();
            if (AppSession.isQuickLoginEnabled()) {
                // Quick login returns early with the client token read from the vault that was
                // just opened, and skips the legacy vault path.
                authTokenInfoObj.setConsumerKey(CryptoFactory.get(SecureSession.class).getValue(n_2.clientTokenKey()));
                return authTokenInfoObj;
            }
        }
        SecureSession secureSession = CryptoFactory.get(SecureSession.class);

        // When nothing is stored for the user, this is a newly generated id, so the value can
        // differ between calls.
        String storedLogin = getStoredLogin(username);
        secureSession.getClass();
        // A legacy vault is read once when the current vault holds no data, then closed
        String legacyVaultName = "Secure_" + e1_2.sha256Hex(SecureStorage.normalizeUserName(username));
        com.intuit.security.SecureVaultException.SecureVaultErrors legacyStatus = com.intuit.security.VaultFiles.vaultStatus(legacyVaultName);
        com.intuit.security.SecureVaultException.SecureVaultErrors currentStatus = com.intuit.security.VaultFiles.vaultStatus(secureSession.vaultName);
        com.intuit.security.SecureVaultException.SecureVaultErrors secureVaultErrors = com.intuit.security.SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
        String consumerKey = "";
        // If the legacy vault has data but the current vault also holds data, the legacy vault is
        // deleted without being read.
        if (legacyStatus != secureVaultErrors) {
            if (currentStatus == secureVaultErrors) {
                try {
                    // The vault password is the e1_2.sha256Hex of (e1_2.sha256Hex(storedLogin)
                    // plus the normalized name), and storedLogin is also passed on its own.
                    String[][] entries = SecureVault.open(legacyVaultName,
                            e1_2.sha256Hex(e1_2.sha256Hex(storedLogin) + SecureStorage.normalizeUserName(username)), storedLogin)
                            .readEntries(n_2.clientTokenKey());
                    if (entries != null) {
                        // Takes column 2 of the last row returned for the client token key.
                        consumerKey = entries[entries.length - 1][2];
                    }
                    SecureVault.close(legacyVaultName);
                } catch (SecureVaultException e) {
                    // A failed open or read deletes the legacy vault and leaves consumerKey empty.
                    SecureVault.delete(legacyVaultName);
                    e.getMessage();
                    Utils.logTrace();
                }
            } else {
                SecureVault.delete(legacyVaultName);
            }
        }
        // An empty key leaves the consumer key unset, so the caller gets only the name and
        // password.
        if (!TextUtils.isEmpty(consumerKey)) {
            authTokenInfoObj.setConsumerKey(consumerKey);
        }
        return authTokenInfoObj;
    }

    public static boolean restoreSession(Intent intent, String username, String password) throws SecurityException {
        String storedLogin = getStoredLogin(username);
        String saltForUser = e1_2.passwordSalt(username);
        // With no salt for the user, the method returns false before it touches the vault or the
        // preferences.
        if (TextUtils.isEmpty(saltForUser)) {
            return false;
        }
        SecureSession secureSession = CryptoFactory.get(SecureSession.class);
        String hashedPassword = e1_2.pbkdf2Hash(password, saltForUser);
        // A vault that is present and closed but rejects the hash is deleted, so the create step
        // below builds a new one.
        if (secureSession.isVaultPresent() && !secureSession.isOpen() && !secureSession.unlock(hashedPassword, storedLogin)
                && !TextUtils.isEmpty(secureSession.vaultName)) {
            SecureVault.delete(secureSession.vaultName);
        }
        // If creating fails, the user's preferences are cleared. The re-read login then has no
        // stored value, so getStoredLogin generates a new id for the second create attempt.
        if (!secureSession.isVaultPresent() && !secureSession.create(username, hashedPassword, storedLogin)) {
            clearUserPrefs(intent, username);
            storedLogin = getStoredLogin(username);
            if (!secureSession.create(username, hashedPassword, storedLogin)) {
                clearUserPrefs(intent, username);
                return false;
            }
        }
        // If the final unlock fails, the method removes the user-id extra from the intent and
        // returns false without writing the token or the salt.
        if (!secureSession.isOpen() && !secureSession.unlock(hashedPassword, storedLogin)) {
            intent.removeExtra("KEY_USER_ID" + e1_2.sha256Hex(username));
            return false;
        }
        // The login token and the salt are written only after the vault is open, so later
        // getStoredLogin calls return this same token. Each commit writes synchronously.
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(username), Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString("userLoginPreference", storedLogin);
        loginEditor.commit();
        SharedPreferences.Editor saltEditor = sharedPreferences.edit();
        saltEditor.putString("salt_for_hash", saltForUser);
        saltEditor.commit();

        boolean isBmaFlag = AppSession.getInstance().isBusinessApp;
        // Records whether this successful login came from the business app.
        AppPreferences.putBoolean("lastLoginTypeWasBma", isBmaFlag);
        return true;
    }

    /**
     * Side effect: the session vault name becomes "SecureV2_" plus the e1_2.sha256Hex value of the
     * normalized name. A null normalized name keeps the previous vault name.
     */
    public static boolean isStoredCredentialValid(String username, String password) throws SecurityException {
        Utils.logTrace();
        String storedLogin = getStoredLogin(username);
        String saltForUser = e1_2.passwordSalt(username);
        if (TextUtils.isEmpty(saltForUser)) {
            return false;
        }
        String hashedPassword = e1_2.pbkdf2Hash(password, saltForUser);
        SecureSession secureSession = CryptoFactory.get(SecureSession.class);
        String accountId = SecureStorage.normalizeUserName(username);
        secureSession.getClass();
        if (accountId != null) {
            secureSession.vaultName = "SecureV2_" + e1_2.sha256Hex(accountId);
        }
        // Returns true only when the vault exists, unlocks, and holds non-empty values for both
        // the client token and the client secret.
        if (secureSession.isVaultPresent()) {
            secureSession.unlock(hashedPassword, storedLogin);
            if (secureSession.isOpen()) {
                String storedValue = secureSession.getValue(n_2.clientSecretKey());
                if (!TextUtils.isEmpty(secureSession.getValue(n_2.clientTokenKey())) && !TextUtils.isEmpty(storedValue)) {
                    return true;
                }
            }
            // On any failure the session key is cleared and the named vault is closed, so the
            // caller is left with a closed session.
            secureSession.sessionKey = null;
            if (!TextUtils.isEmpty(secureSession.vaultName)) {
                SecureVault.close(secureSession.vaultName);
            }
        }
        return false;
    }

    /**
     * Removes the intent extra named "KEY_USER_ID" plus the e1_2.sha256Hex of the name, then
     * empties the user's whole preference file with a synchronous commit.
     */
    public static void clearUserPrefs(Intent intent, String username) throws SecurityException {
        intent.removeExtra("KEY_USER_ID" + e1_2.sha256Hex(username));
        Context context = Utils.appContext;
        String prefsName = Utils.getPrefsFileName(username);
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * A null username returns null. Otherwise the method returns the stored "userLoginPreference"
     * value, or a fresh Utils.generateUniqueId() value that is not saved here.
     */
    public static String getStoredLogin(String username) throws SecurityException {
        String storedLogin = null;

        if (username != null) {
            if (PreferenceStore.prefsFileExists(username)) {
                Context context = Utils.appContext;
                String prefsName = Utils.getPrefsFileName(username);
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

                storedLogin = sharedPreferences.getString("userLoginPreference", null);
            }

            if (Utils.isNullOrEmpty(storedLogin)) {

                storedLogin = Utils.generateUniqueId();
            }
        }
        Utils.logTrace();
        return storedLogin;
    }
}
