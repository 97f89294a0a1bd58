/*
 * Encrypts and decrypts byte arrays with AES in CBC mode plus an HMAC-SHA512 tag, using the cipher
 * and MAC keys of a SymmetricKey. encrypt lets the cipher produce the IV and streams the plain
 * text through a CipherOutputStream. It then computes the tag over the IV, eight zero bytes and
 * the cipher text, and packs all three into EncryptedDataImpl. decrypt recomputes that tag first
 * and decrypts only when it matches the stored one.
 */
package com.priverio.encryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SignatureException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/*package*/ class EncryptorImpl extends Encryptor {
  private static final String HMAC_ALGO = "HmacSHA512";
  private static final String CIPHER_MODE = "AES/CBC/PKCS7Padding";
  private static final int IV_BYTE_SIZE = 16; /* aka 128 bits */
  private static final int CIPHER_BUFFER_SIZE = 1024;

  /**
   * Eight zero bytes placed between IV and cipher text in the MAC input; encrypt and decrypt must
   * use the same bytes or every tag check fails.
   */
  private static final byte[] MAC_FILL = new byte[8];

  static {
    Arrays.fill(MAC_FILL, (byte) 0);
  }

  private final SymmetricKey mSymmetricKey;

  public EncryptorImpl(SymmetricKey symmetricKey) {
    mSymmetricKey = symmetricKey;
  }

  private byte[] decodeDataStream(byte[] encryptedBytes, Cipher cipher) {
    ByteArrayInputStream bais = new ByteArrayInputStream(encryptedBytes);
    CipherInputStream cis = new CipherInputStream(bais, cipher);

    byte[] output = null;
    // Empty cipher text yields null instead of an empty array; an IOException while reading also
    // yields null.
    if (bais.available() > 0) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
        byte[] buffer = new byte[CIPHER_BUFFER_SIZE];
        int num;

        while ((num = cis.read(buffer)) >= 0)
          baos.write(buffer, 0, num);

        bais.close();
        cis.close();
        baos.close();

        output = baos.toByteArray();
      } catch (IOException e) {
        output = null;
      }
    }
    return output;
  }

  private byte[] decryptBytes(byte[] iv, byte[] encryptedBytes)
      throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(CIPHER_MODE);
    SecretKey cipherKey = mSymmetricKey.cipherKey();

    if (cipherKey == null)
      throw new NullPointerException("cipherKey null");

    cipher.init(Cipher.DECRYPT_MODE, cipherKey,
        new IvParameterSpec(iv));

    return decodeDataStream(encryptedBytes, cipher);
  }

  private byte[] encodeDataStream(byte[] plainBytes, Cipher cipher) {
    ByteArrayInputStream bais = new ByteArrayInputStream(plainBytes);

    byte[] output = null;

    // An IOException yields null rather than cipher text; empty input still yields a padded block.
    if (plainBytes != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      CipherOutputStream cos = new CipherOutputStream(baos, cipher);
      try {
        byte[] buffer = new byte[CIPHER_BUFFER_SIZE];
        int num;

        while ((num = bais.read(buffer)) >= 0)
          cos.write(buffer, 0, num);

        bais.close();
        // Closing the cipher stream finishes the cipher and writes the final padded block, so it
        // must come before toByteArray or the last block would be missing.
        cos.close();
        baos.close();
        output = baos.toByteArray();
      } catch (IOException e) {
        output = null;
      }
    }
    return output;
  }

  private byte[] encryptBytes(byte[] plainBytes, byte[] ivOut)
      throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(CIPHER_MODE);

    SecretKey cipherKey = mSymmetricKey.cipherKey();
    if (cipherKey == null)
      throw new NullPointerException("cipherKey null");

    // No IV is passed, so the provider generates one; it is copied into the caller's array, which
    // must be at least as long as that IV.
    cipher.init(Cipher.ENCRYPT_MODE, cipherKey);
    byte[] iv = cipher.getIV();
    System.arraycopy(iv, 0, ivOut, 0, iv.length);

    return encodeDataStream(plainBytes, cipher);
  }

  private byte[] hmac(byte[] iv, byte[] cipherText)
      throws GeneralSecurityException {

    Mac mac = Mac.getInstance(HMAC_ALGO);
    SecretKey macKey = mSymmetricKey.macKey();

    if (macKey == null)
      throw new NullPointerException("macKey == null");

    mac.init(macKey);

    // MAC input is IV, then MAC_FILL, then cipher text; for a 16-byte IV and 32-byte cipher text
    // the buffer is 56 bytes and the HmacSHA512 result is 64 bytes.
    byte[] buffer = new byte[iv.length + MAC_FILL.length + cipherText.length];
    int off = 0;
    System.arraycopy(iv, 0, buffer, off, iv.length);
    off += iv.length;
    System.arraycopy(MAC_FILL, 0, buffer, off, MAC_FILL.length);
    off += MAC_FILL.length;
    System.arraycopy(cipherText, 0, buffer, off, cipherText.length);

    byte[] hashBytes = mac.doFinal(buffer);
    // The joined input is zeroed once the tag has been computed.
    Arrays.fill(buffer, (byte) 0);

    return hashBytes;
  }

  @Override
  public byte[] decrypt(EncryptedData encryptedData)
      throws GeneralSecurityException {
    // Only EncryptedDataImpl is accepted; any other EncryptedData subtype fails this cast with
    // ClassCastException.
    EncryptedDataImpl ed = (EncryptedDataImpl) encryptedData;

    // The tag is checked before any decryption, so an altered IV or cipher text raises
    // SignatureException and never reaches the cipher.
    byte[] expectedHmac = hmac(ed.mIv, ed.mCipherText);
    if (!SecureArrays.arrayEquals(expectedHmac, ed.mHmac))
      throw new SignatureException("HMac not valid");

    return decryptBytes(ed.mIv, ed.mCipherText);
  }

  @Override
  public EncryptedData encrypt(byte[] bytes) throws GeneralSecurityException {
    byte[] iv = new byte[IV_BYTE_SIZE];
    // encryptBytes fills iv as a side effect, and the MAC is computed after that so it covers the
    // real IV.
    byte[] cipherText = encryptBytes(bytes, iv);
    byte[] hmac = hmac(iv, cipherText);

    return new EncryptedDataImpl(iv, cipherText, hmac);
  }

  @Override
  public String getSymmetricKeyName() {
    return mSymmetricKey.getName();
  }

}
