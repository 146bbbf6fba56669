package com.cylarel.guesstheword;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cylarel.guesstheword";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gplay";
  public static final int VERSION_CODE = 60400;
  public static final String VERSION_NAME = "6.4.0";
}
