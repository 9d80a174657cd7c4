package com.tapjoy.mediation.mopub;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tapjoy.mediation.mopub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4000;
  public static final String VERSION_NAME = "4.0.0";
  public static final String MEDIATION_PARTNER = "mopub";
}
