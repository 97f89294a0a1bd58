package com.priverio.encryptor;

import java.security.GeneralSecurityException;

/**
 * Encrypts bytes into EncryptedData and back with the keys of one SymmetricKey.
 */
public abstract class Encryptor {

  public static Encryptor makeEncryptor(SymmetricKey symmetricKey) {
    return new EncryptorImpl(symmetricKey);
  }

  public abstract byte[] decrypt(EncryptedData encryptedData) throws GeneralSecurityException;

  public abstract EncryptedData encrypt(byte[] bytes) throws GeneralSecurityException;

  public abstract String getSymmetricKeyName();
}
