package gk.marathigk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "gk.marathigk";
  public static final String FLAVOR = "marathi";
  public static final int VERSION_CODE = 990000031;
  public static final String VERSION_NAME = "4.5";
}
