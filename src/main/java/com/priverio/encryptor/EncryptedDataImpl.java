/*
 * Holds the IV, cipher text and MAC of one encrypted message and converts it to and from a single
 * byte array. bytes() writes a 16-byte header, then the IV, cipher text and MAC in that order. The
 * header is the four magic bytes followed by three little-endian int lengths for IV, cipher text
 * and MAC. fromBytes reads that layout back and checks the magic and the total length. equals and
 * hashCode compare array contents, so a decoded copy equals its source.
 */
package com.priverio.encryptor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/*package*/ final class EncryptedDataImpl extends EncryptedData {
  // ASCII "'(eg"
  public static final byte[] MAGIC = new byte[] { 0x27, 0x28, 0x65, 0x67 };

  private static final int INT_BYTES = 4;
  /**
   * Header size: 4 magic bytes plus three 4-byte lengths, 16 bytes in all.
   */
  private static final int MIN_LENGTH = MAGIC.length + (3 * INT_BYTES);

  final byte[] mIv;
  final byte[] mCipherText;
  final byte[] mHmac;

  public EncryptedDataImpl(byte[] iv, byte[] cipherText, byte[] hmac) {
    if (iv == null)
      throw new NullPointerException("iv == null");
    if (cipherText == null)
      throw new NullPointerException("cipherText == null");
    if (hmac == null)
      throw new NullPointerException("hmac == null");

    // The arrays are stored as given, not copied, so later changes made by the caller show
    // through.
    mIv = iv;
    mCipherText = cipherText;
    mHmac = hmac;
  }

  @Override
  public boolean equals(Object _o) {
    if (this == _o)
      return true;
    if (!(_o instanceof EncryptedDataImpl))
      return false;

    EncryptedDataImpl o = (EncryptedDataImpl) _o;

    return Arrays.equals(mIv, o.mIv)
        && Arrays.equals(mCipherText, o.mCipherText)
        && Arrays.equals(mHmac, o.mHmac);
  }

  @Override
  public int hashCode() {
    int result = Arrays.hashCode(mIv);
    result = 31 * result + Arrays.hashCode(mCipherText);
    result = 31 * result + Arrays.hashCode(mHmac);
    return result;
  }

  @Override
  public byte[] bytes() {
    // Example: a 16-byte IV, 32-byte cipher text and 64-byte MAC give 16 + 16 + 32 + 64 = 128
    // bytes.
    ByteBuffer bb = ByteBuffer.allocate(MIN_LENGTH + mIv.length
        + mCipherText.length + mHmac.length);
    bb.order(ByteOrder.LITTLE_ENDIAN);
    bb.put(MAGIC);
    // The indexed putInt calls leave the position at 4, so the position is moved past the header
    // before the arrays are appended.
    bb.putInt(MAGIC.length, mIv.length);
    bb.putInt(MAGIC.length + INT_BYTES, mCipherText.length);
    bb.putInt(MAGIC.length + (2 * INT_BYTES), mHmac.length);
    bb.position(MAGIC.length + (3 * INT_BYTES));
    bb.put(mIv);
    bb.put(mCipherText);
    bb.put(mHmac);

    return bb.array();
  }

  public static EncryptedData fromBytes(byte[] bytes) {
    if (bytes == null)
      throw new NullPointerException("bytes == null");

    if (bytes.length < MIN_LENGTH)
      throw new IllegalArgumentException("bytes.length < MIN_LENGTH");

    ByteBuffer bb = ByteBuffer.wrap(bytes);
    bb.order(ByteOrder.LITTLE_ENDIAN);

    {
      byte[] actualMagic = new byte[MAGIC.length];
      bb.get(actualMagic);
      if (!Arrays.equals(actualMagic, MAGIC))
        throw new IllegalArgumentException("Bad MAGIC");
    }

    int ivSize = bb.getInt();
    int cipherSize = bb.getInt();
    int hmacSize = bb.getInt();

    // The declared sizes must account for every byte, so trailing or missing bytes are rejected.
    if ((MIN_LENGTH + ivSize + cipherSize + hmacSize) != bytes.length)
      throw new IllegalArgumentException("Unexpected length");

    byte[] iv = new byte[ivSize];
    byte[] cipherText = new byte[cipherSize];
    byte[] hmac = new byte[hmacSize];

    bb.get(iv);
    bb.get(cipherText);
    bb.get(hmac);

    return new EncryptedDataImpl(iv, cipherText, hmac);
  }
}
