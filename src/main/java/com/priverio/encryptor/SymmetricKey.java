package com.priverio.encryptor;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

/**
 * The two keys an Encryptor needs: one for the cipher and one for the HMAC.
 */
public interface SymmetricKey {
  String getName();

  boolean verify();

  SecretKey cipherKey() throws GeneralSecurityException;

  SecretKey macKey() throws GeneralSecurityException;
}
