package com.intuit.security;

import java.io.File;

/**
 * Where the vaults live: one encrypted file each, in the folder the app gives (CryptoFactory.init).
 */
public final class VaultFiles {
    public static File directory;

    private VaultFiles() {
    }

    public static File file(String vaultName) {
        return new File(directory, vaultName);
    }

    /** NO_DATA_FOUND when the vault has no file, else NO_ERROR. */
    public static SecureVaultException.SecureVaultErrors vaultStatus(String vaultName) {
        return vaultName != null && file(vaultName).isFile()
                ? SecureVaultException.SecureVaultErrors.NO_ERROR
                : SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
    }
}
