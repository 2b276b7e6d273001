package com.ellano.mallshop;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ellano.mallshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kuchuan";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.0";
  public static final boolean ENABLE_LOG = false;
}
