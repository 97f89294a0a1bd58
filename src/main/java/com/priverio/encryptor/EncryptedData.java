package com.priverio.encryptor;

/**
 * What Encryptor.encrypt returns: bytes() gives its stored form, and fromBytes reads it back.
 */
public abstract class EncryptedData {

  public static EncryptedData fromBytes(byte[] bytes) {
    return EncryptedDataImpl.fromBytes(bytes);
  }

  public abstract byte[] bytes();
}
