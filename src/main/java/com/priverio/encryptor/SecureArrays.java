package com.priverio.encryptor;

public final class SecureArrays {
  private SecureArrays() {
  }

  /**
   * Compares every byte whatever the first difference, so the time taken does not tell where two
   * arrays of the same length differ.
   */
  public static boolean arrayEquals(byte[] a, byte[] b) {
    if (a == null || b == null)
      return a == b;
    if (a.length != b.length)
      return false;

    int diff = 0;
    for (int i = 0; i < a.length; i++)
      diff |= a[i] ^ b[i];
    return diff == 0;
  }
}
