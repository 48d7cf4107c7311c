package com.nortanor.cloud;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.nortanor.cloud";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 152;

  public static final String VERSION_NAME = "4.1.0";

  public static final int ENV_TYPE = 3;

  public static final boolean Log = false;
}
