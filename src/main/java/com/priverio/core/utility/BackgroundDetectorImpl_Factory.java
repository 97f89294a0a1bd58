/*
 * Supplies BackgroundDetectorImpl objects: get() builds a new one on every call, while create()
 * always hands back the one factory held in InstanceHolder, which is built when that nested class
 * is first used.
 */
package com.priverio.core.utility;

import javax.inject.Provider;

public final class BackgroundDetectorImpl_Factory implements Provider<BackgroundDetectorImpl> {
  @Override
  public BackgroundDetectorImpl get() {
    return newInstance();
  }

  public static BackgroundDetectorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackgroundDetectorImpl newInstance() {
    return new BackgroundDetectorImpl();
  }

  public static final class InstanceHolder {
    private static final BackgroundDetectorImpl_Factory INSTANCE = new BackgroundDetectorImpl_Factory();

    private InstanceHolder() {}
  }
}
