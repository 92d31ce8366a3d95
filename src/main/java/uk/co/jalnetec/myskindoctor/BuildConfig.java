package uk.co.jalnetec.myskindoctor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uk.co.jalnetec.myskindoctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "2.6.4";
  public static final String API_BASE_URL = "https://api.service.example/";
  public static final String AWS_BUCKET = "app-storage-private";
  public static final String VERSION_NAME_WITHOUT_SUFFIX = "2.6.4";
}
