package android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dissimilars.reserve.climate";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cartoon";
  public static final int VERSION_CODE = 54701;
  public static final String VERSION_NAME = "5.47.01";
  public static final String BASE_URL = "http://app.example/path";
}
