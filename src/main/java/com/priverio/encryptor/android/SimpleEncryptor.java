package com.priverio.encryptor.android;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Encrypts small data, such as a key file, with a key pair kept under getAlias().
 */
public interface SimpleEncryptor {
    String getAlias();

    String getTransformation();

    AlgorithmParameterSpec getAlgorithmParameterSpec();

    String encrypt(String data) throws GeneralSecurityException;

    String decrypt(String encryptedData) throws GeneralSecurityException;

    byte[] encrypt(byte[] data) throws GeneralSecurityException;

    byte[] decrypt(byte[] bytesEncrypted) throws GeneralSecurityException;

    boolean verify();
}
