package com.mirivia.growtopia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mirivia.growtopia";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 388;
  public static final String VERSION_NAME = "5.23";
}
