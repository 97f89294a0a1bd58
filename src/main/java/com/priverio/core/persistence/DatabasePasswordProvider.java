/*
 * Supplies the password for an encrypted SQLite database. The password is kept encrypted in a file
 * under the app's files directory, and the file name ends with the encryptor's key alias.
 * getPassword decrypts that file. If the file is missing or cannot be read or decrypted,
 * createNewPassword deletes the existing database, which could no longer be opened, and stores a
 * fresh random password.
 */
package com.priverio.core.persistence;

import android.content.Context;

import com.priverio.encryptor.android.RSAKeyStoreEncryptorApi23;
import com.priverio.encryptor.android.SimpleEncryptor;

import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

/**
 * Class to provide a password to encrypt an SQLLite database
 */
public class DatabasePasswordProvider implements PasswordProvider {

    private static final String FILE_NAME = "database_key";
    private static final int PASSWORD_BYTE_LENGHT = 32;
    private Context mContext;

    private SimpleEncryptor mEncryptor;
    private File mFile;
    private String mDataBaseName;

    public DatabasePasswordProvider(Context context, String databaseName) {
        // The application context is kept so the provider does not hold on to a shorter-lived
        // context.
        this.mContext = context.getApplicationContext();
        this.mDataBaseName = databaseName;

        mEncryptor= new RSAKeyStoreEncryptorApi23(mContext);
        // Because the alias is part of the name, an encryptor with a different alias looks for a
        // different file, so it creates a new password and deletes the database.
        mFile = new File(mContext.getFilesDir().getAbsoluteFile()
                +"/"
                +FILE_NAME
                +"_"
                +mEncryptor.getAlias());
    }

    private String createNewPassword() {
        // The database is deleted before the new password is saved. If writing the key file then
        // fails, the method returns null and the old database is already gone.
        deleteDatabase();
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[PASSWORD_BYTE_LENGHT];
        random.nextBytes(bytes);
        try {
            Files.write(mFile.toPath(),mEncryptor.encrypt(bytes));
            return new String(bytes);
        } catch (Exception exception) {
            return null;
        }
    }

    private boolean databaseExists() {
        String[] databaseList = mContext.databaseList();
        if (databaseList == null) {
            return false;
        }
        List<String> strings = Arrays.asList(databaseList);
        return strings.contains(mDataBaseName);
    }

    /**
     * Deletes the current database if exists
     *
     * @return true if the deletion was successful
     */
    public boolean deleteDatabase() {
        // Returns false when no database of that name exists; otherwise it returns the result of
        // Context.deleteDatabase.
        return databaseExists() && mContext.deleteDatabase(mDataBaseName);
    }

    /**
     * Provides a Password, the password is stored into a file encrypted by the key store encryptor
     *
     * @return the database password
     */
    @Override
    public String getPassword() {
        if(mFile.exists()) {
            try {
                byte[] bytes = Files.readAllBytes(mFile.toPath());
                byte[] decrypt = mEncryptor.decrypt(bytes);
                return new String(decrypt);
            } catch (Exception exception) {
                // The unreadable key file is removed before a replacement is written.
                mFile.delete();
                return createNewPassword();
            }

        } else  {
            return createNewPassword();
        }
    }

}
