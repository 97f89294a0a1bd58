/*
 * Keeps a 16-byte MAC key and a 16-byte AES key in one file, encrypted with a SimpleEncryptor, and
 * serves them as a SymmetricKey. The constructor reads the file when it can. Otherwise it
 * generates fresh random keys, writes them encrypted and reads them back, and an unreadable file
 * is deleted and replaced. The key name combines the encryptor alias with the file's modification
 * time, so it changes whenever the file is rewritten.
 */
package com.priverio.encryptor.android;

import android.util.Log;

import com.priverio.encryptor.SymmetricKey;

import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class LegacySymmetricKey implements SymmetricKey {
  private static String BASE_NAME = "legacy_symmetric_key";
  private static String VERSION = "v1";
  protected byte [] mCipherKey;
  protected byte [] mMacKey;
  private String mName;
  private SimpleEncryptor mSimpleEncryptor;
  private File mPath;
  
  public LegacySymmetricKey(SimpleEncryptor simpleEncryptor, File fileDirectory) {
    mSimpleEncryptor = simpleEncryptor;
    mPath = fileDirectory;
    if (!mPath.isDirectory()){
      throw new IllegalStateException(mPath.toString()+" is not a folder.");
    }
    File file = getFile();
    if (file.exists()) {
      if (!readKeysFromDisk(file, mSimpleEncryptor)) {
        // file exists but could not be read
        file.delete();
        createAndReadKeys(file, mSimpleEncryptor);
      }
    } else {
      // file does not exist yet
      createAndReadKeys(file, mSimpleEncryptor);
    }
  }

  private void createAndReadKeys(File file, SimpleEncryptor simpleEncryptor) {
    if (createKeysAndEncryptToFile(file, simpleEncryptor)) {
      // After a write, the keys are decrypted from the file again; if that read fails, the freshly
      // generated keys and name stay in memory.
      readKeysFromDisk(file, simpleEncryptor);
    }
  }

  private boolean createKeysAndEncryptToFile(File file, SimpleEncryptor simpleEncryptor) {
    SecureRandom random = new SecureRandom();

    mMacKey = new byte[16];
    random.nextBytes(mMacKey);
    mCipherKey = new byte[16];
    random.nextBytes(mCipherKey);
    try {
      // File layout before encryption: MAC key in bytes 0-15 and cipher key in bytes 16-31, 32
      // bytes in all.
      byte [] keys = new byte[mMacKey.length + mCipherKey.length];
      System.arraycopy(mMacKey, 0, keys, 0, mMacKey.length);
      System.arraycopy(mCipherKey, 0, keys, mMacKey.length, mCipherKey.length);
      Files.write(file.toPath(), simpleEncryptor.encrypt(keys));
      mName = createName();
      return true;
    } catch (Exception e) {
      Log.e("LegacySymmetricKey", "Could not write key file", e);
      // On any failure both keys are cleared, so cipherKey and macKey then throw
      // IllegalArgumentException from SecretKeySpec.
      mMacKey = null;
      mCipherKey = null;
    }
    return false;
  }

  /**
   * Example: alias rsa_ecb_oaep_sha_256 and a file modified at 1000 ms give
   * legacy_symmetric_key_rsa_ecb_oaep_sha_256_1000; with no file the time part is empty.
   */
  private String createName() {
    return new StringBuilder().
        append(BASE_NAME).
        append("_").
        append(mSimpleEncryptor.getAlias()).
        append("_").
        append(getLastModified()).toString();
  }

  /**
   * The file is storagePath/legacy_symmetric_key_v1_<alias>, so each encryptor alias has its own
   * key file.
   */
  private String getFilePath(File storagePath, String baseName, String  version, String alias) {
    return new StringBuilder().
        append(storagePath.getAbsolutePath()).
        append("/").
        append(baseName).
        append("_").
        append(version).
        append("_").
        append(alias).toString();
  }

  private String getLastModified() {
    String lastModified = "";
    File file = getFile();

    if (file.exists()) {
      lastModified = String.valueOf(file.lastModified());
    }

    return lastModified;
  }

  private boolean readKeysFromDisk(File file, SimpleEncryptor simpleEncryptor) {
    try {
      byte [] encrypted = Files.readAllBytes(file.toPath());
      byte [] bytes = simpleEncryptor.decrypt(encrypted);
      // Any decrypt failure or a length other than 32 is caught below and reported as false.
      if (bytes.length != 32)
        throw new IllegalStateException("byte ["+ encrypted.length + "] must have 32 bytes");
      mMacKey = Arrays.copyOfRange(bytes, 0, 16);
      mCipherKey = Arrays.copyOfRange(bytes, 16, 32);
      mName = createName();
      return true;
    } catch (Exception e1){
      return false;
    }
  }
  
  @Override
  public SecretKey cipherKey() throws IllegalArgumentException {
    return new SecretKeySpec(mCipherKey, "AES");
  }

  public File getFile() {
    return new File(getFilePath(mPath,
        BASE_NAME, VERSION, mSimpleEncryptor.getAlias()));
  }

  @Override
  public String getName() {
    return mName;
  }

  @Override
  public SecretKey macKey() throws IllegalArgumentException {
    return new SecretKeySpec(mMacKey, "AES");
  }

  public boolean removeFile() {
    File file = getFile();
    // Only a regular file is deleted; keys already in memory remain usable.
    if (file.exists() && !file.isDirectory()) {
      return file.delete();
    }
    return false;
  }

  @Override
  public boolean verify() {
    // Keys are cleared from memory when the file write fails, so this is false then.
    return mCipherKey != null && mMacKey != null;
  }
}
