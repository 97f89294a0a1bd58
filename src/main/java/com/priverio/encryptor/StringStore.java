package com.priverio.encryptor;

/**
 * A key-value store of strings.
 */
public interface StringStore {
  String get(String key);

  void set(String key, String value);

  void remove(String key);
}
