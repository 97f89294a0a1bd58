/*
 * Keeps vaults in a process-wide map of open instances keyed by name. open decrypts a vault's file
 * into rows held in memory; create writes an empty one; writeEntry appends a row and re-seals the
 * whole table. Reads come only from memory. Static methods lock the class, and instance methods
 * lock the instance. close forgets only the cached instance, while delete also removes the file.
 */
package vault;

import com.intuit.security.SecureVaultException;
import com.intuit.security.VaultFiles;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A named, encrypted table of entries (rows of entry key, time written, value), kept in one file. The file is
 * sealed with AES-GCM under a key made from the vault key and the login id, so a wrong key can't open it.
 */
public final class SecureVault {
    /**
     * Guarded by the class lock, since every static method that touches it is synchronized.
     */
    private static final Map<String, SecureVault> OPEN = new HashMap<>();
    /**
     * The GCM nonce length in bytes; the nonce is stored as the file's first 12 bytes.
     */
    private static final int IV_LENGTH = 12;

    private final File file;
    private final SecretKeySpec key;
    /**
     * Rows in write order, each holding the entry key, the write time in milliseconds as decimal
     * text, and the value.
     */
    private final List<String[]> rows;

    private SecureVault(File file, SecretKeySpec key, List<String[]> rows) {
        this.file = file;
        this.key = key;
        this.rows = rows;
    }

    /** Opens an existing vault, or returns it if it is already open with the same key. */
    public static synchronized SecureVault open(String name, String vaultKey, String login) throws SecureVaultException {
        // The key is derived before the lookup, so a cached vault is reused only when vaultKey and
        // login give equal key bytes (SecretKeySpec compares algorithm and bytes); a different key
        // re-reads the file.
        SecretKeySpec key = keyFor(vaultKey, login);
        SecureVault vault = OPEN.get(name);
        if (vault != null && vault.key.equals(key)) {
            return vault;
        }
        File file = VaultFiles.file(name);
        // A missing file is reported as NO_DATA_FOUND, which keeps it apart from a wrong key.
        if (!file.isFile()) {
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.NO_DATA_FOUND, null);
        }
        List<String[]> rows = new ArrayList<>();
        try {
            byte[] sealed = Files.readAllBytes(file.toPath());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The nonce is read from the first IV_LENGTH bytes of the file; the tag length is 128
            // bits.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, sealed, 0, IV_LENGTH));
            // doFinal checks the tag, so a wrong key or an altered file throws
            // AEADBadTagException, which is a GeneralSecurityException reported as INVALID_KEY.
            // The same vaultKey with another login gives other key bytes and fails the same way.
            byte[] plain = cipher.doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH);
            JSONArray table = new JSONArray(new String(plain, StandardCharsets.UTF_8));
            for (int i = 0; i < table.length(); i++) {
                JSONArray row = table.getJSONArray(i);
                // Each row must hold three strings; a shorter row throws JSONException, which is
                // also reported as INVALID_KEY.
                rows.add(new String[] {row.getString(0), row.getString(1), row.getString(2)});
            }
        } catch (GeneralSecurityException | JSONException e) {
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.INVALID_KEY, e);
        } catch (IOException e) {
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.NO_DATA_FOUND, e);
        }
        vault = new SecureVault(file, key, rows);
        // Cached only after a successful decrypt, so a failed open leaves any earlier cached
        // instance in place.
        OPEN.put(name, vault);
        return vault;
    }

    /** Makes a new, empty vault under the name, replacing any, and opens it. */
    public static synchronized SecureVault create(String name, String vaultKey, String login) throws SecureVaultException {
        // Removes the cached instance and the file first, so the new vault starts with no rows;
        // save then seals an empty JSON array.
        delete(name);
        SecureVault vault = new SecureVault(VaultFiles.file(name), keyFor(vaultKey, login), new ArrayList<>());
        vault.save();
        OPEN.put(name, vault);
        return vault;
    }

    public static synchronized void close(String name) {
        OPEN.remove(name);
    }

    public static synchronized void delete(String name) {
        OPEN.remove(name);
        // The boolean result of File.delete is ignored, so deleting a name with no file does
        // nothing further.
        VaultFiles.file(name).delete();
    }

    /** Every row written under the entry key, oldest first, or null when there is none. */
    public synchronized String[][] readEntries(String entryKey) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(entryKey)) {
                found.add(row);
            }
        }
        // Returns null rather than an empty array when no row's key equals entryKey exactly.
        return found.isEmpty() ? null : found.toArray(new String[0][]);
    }

    public synchronized void writeEntry(String entryKey, String value) throws SecureVaultException {
        // Rows are only appended, so writing the same key again adds another row, and readEntries
        // returns every one of them.
        rows.add(new String[] {entryKey, String.valueOf(System.currentTimeMillis()), value});
        // The row is added before saving, so if save throws, the row stays in memory but not on
        // disk.
        save();
    }

    private void save() throws SecureVaultException {
        JSONArray table = new JSONArray();
        for (String[] row : rows) {
            table.put(new JSONArray().put(row[0]).put(row[1]).put(row[2]));
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random nonce on each save, because GCM must not reuse a nonce with the same
            // key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(table.toString().getBytes(StandardCharsets.UTF_8));
            file.getParentFile().mkdirs();
            // File layout: nonce, then ciphertext with its 16-byte tag; the empty table "[]" gives
            // 12 + 2 + 16 = 30 bytes.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            Files.write(file.toPath(), out);
        } catch (GeneralSecurityException | IOException e) {
            // Save failures, including encryption errors, are reported as NO_DATA_FOUND.
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.NO_DATA_FOUND, e);
        }
    }

    private static SecretKeySpec keyFor(String vaultKey, String login) throws SecureVaultException {
        try {
            // SHA-256 over "vaultKey:login" in UTF-8 gives 32 bytes, hence an AES-256 key;
            // vaultKey "k" and login "u" hash "k:u".
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((vaultKey + ":" + login).getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new SecureVaultException(SecureVaultException.SecureVaultErrors.INVALID_KEY, e);
        }
    }
}
