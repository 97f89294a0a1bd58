/*
 * Supplies an AES cipher key and an HMAC-SHA512 key held in the Android keystore, creating each on
 * first request. Both keys live under aliases built from the package name, so a package name of
 * pkg gives the aliases AESKeyStore.pkg::cipher and AESKeyStore.pkg::mac. Each lookup reloads the
 * keystore. When the alias is absent, it generates a 128-bit key there and then reads it back.
 */
package com.priverio.encryptor.android;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.priverio.encryptor.SymmetricKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AESKeyStore implements SymmetricKey {
  private static final String KEY_STORE = "AndroidKeyStore";

  private final String prefix;

  public AESKeyStore(String packageName) {
    this.prefix = "AESKeyStore." + packageName + "::";
  }

  @Override
  public String getName() {
    return "AESKeyStore";
  }

  /**
   * Always true; the keys are only checked by being looked up or created on each request.
   */
  @Override
  public boolean verify() {
    return true;
  }

  private SecretKey getOrMakeAesKey(String alias) throws GeneralSecurityException {
    // Locking on the class keeps two threads from both finding the alias missing and generating
    // two keys under it.
    synchronized (AESKeyStore.class) {
      KeyStore keyStore = KeyStore.getInstance(KEY_STORE);

      try {
        // An IOException from loading is turned into an AssertionError, which callers expecting
        // GeneralSecurityException will not catch.
        keyStore.load(null);
      } catch (IOException e) {
        // this is odd, should not happen
        throw new AssertionError(e);
      }

      KeyStore.SecretKeyEntry key =
          (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);

      if (key != null) {
        return key.getSecretKey();
      }

      // The AES key is limited to CBC mode with PKCS7 padding, matching the cipher mode
      // EncryptorImpl uses, and needs no user authentication.
      KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec
          .Builder(alias,
          KeyProperties.PURPOSE_ENCRYPT |
              KeyProperties.PURPOSE_DECRYPT)
          .setUserAuthenticationRequired(false)
          .setKeySize(128)
          .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
          .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
          ;

      KeyGenerator generator = KeyGenerator
          .getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);

      generator.init(builder.build());
      generator.generateKey();

      // The new key is fetched back from the keystore by its alias.
      key = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
      return key.getSecretKey();
    }
  }

  private SecretKey getOrMakeMacKey(String alias) throws GeneralSecurityException {
    synchronized (AESKeyStore.class) {
      KeyStore keyStore = KeyStore.getInstance(KEY_STORE);

      try {
        keyStore.load(null);
      } catch (IOException e) {
        // this is odd, should not happen
        throw new AssertionError(e);
      }

      KeyStore.SecretKeyEntry key =
          (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);

      if (key != null) {
        return key.getSecretKey();
      }

      // The MAC key may only be used to sign and verify with SHA-512.
      KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec
          .Builder(alias,
          KeyProperties.PURPOSE_SIGN |
              KeyProperties.PURPOSE_VERIFY)
          .setUserAuthenticationRequired(false)
          .setKeySize(128)
          .setDigests(KeyProperties.DIGEST_SHA512)
          ;

      KeyGenerator generator = KeyGenerator
          .getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA512, KEY_STORE);

      generator.init(builder.build());
      generator.generateKey();

      key = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
      return key.getSecretKey();
    }
  }

  @Override
  public SecretKey cipherKey() throws GeneralSecurityException {
    return getOrMakeAesKey(prefix + "cipher");
  }

  @Override
  public SecretKey macKey() throws GeneralSecurityException {
    return getOrMakeMacKey(prefix + "mac");
  }
}
