package crypto;

import com.intuit.security.SecureVaultException;
import com.intuit.security.VaultFiles;

import vault.SecureVault;

/**
 * The signed-in user's vault: the app's secrets for the session (the consumer key and secret) live in it, locked
 * with the user's salted password hash and stored login id.
 */
public class SecureSession {
    public String vaultName;
    /** The key that unlocked the vault, while it is open. */
    public String sessionKey;
    private SecureVault vault;

    public boolean isVaultPresent() {
        return VaultFiles.vaultStatus(vaultName) != SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
    }

    public boolean isOpen() {
        return sessionKey != null;
    }

    public boolean unlock(String passwordHash, String login) {
        try {
            vault = SecureVault.open(vaultName, passwordHash, login);
            sessionKey = passwordHash;
            return true;
        } catch (SecureVaultException e) {
            sessionKey = null;
            return false;
        }
    }

    /** Makes a new, empty vault for the user and leaves it open. */
    public boolean create(String username, String passwordHash, String login) {
        try {
            vault = SecureVault.create(vaultName, passwordHash, login);
            sessionKey = passwordHash;
            return true;
        } catch (SecureVaultException e) {
            return false;
        }
    }

    /** Stores the value under the key in the open vault; false when it is closed or can't be written. */
    public boolean putValue(String key, String value) {
        if (!isOpen()) {
            return false;
        }
        try {
            vault.writeEntry(key, value);
            return true;
        } catch (SecureVaultException e) {
            return false;
        }
    }

    /** The latest value stored under the key, or null when the vault is closed or has none. */
    public String getValue(String key) {
        if (!isOpen()) {
            return null;
        }
        String[][] rows = vault.readEntries(key);
        return rows == null ? null : rows[rows.length - 1][2];
    }
}
