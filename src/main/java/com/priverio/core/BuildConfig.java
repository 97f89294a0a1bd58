package com.priverio.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.priverio.core";
  public static final String APIKEY_BETA_CLIENTID = "";
  public static final String APIKEY_BETA_CLIENTSECRET = "";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION_NAME = "2022.0.3";
  public static final int SDK_VERSION_CODE = 13595;
}
