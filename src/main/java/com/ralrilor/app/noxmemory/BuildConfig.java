package com.ralrilor.app.noxmemory;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrilor.app.noxmemory";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplayIsGoogle";
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "1.2.0";
  public static final String BASE_URL = "https://api.company.example/";
  public static final String BASE_WEB_URL = "https://www.product.example";
  public static final String BASE_SHARE_URL = "https://www.product.example/";
  public static final String BASE_WEATHER = "https://weather.company.example/";
  public static final String BASE_GUIDE = "https://guide.company.example/";
  public static final String CHECK_APP_UPDATE = "https://update.company.example/app/check";
  public static final String PAY_URL = "https://pay.company.example";
  public static final String CAS_LOGIN_URL = "https://cas.company.example";
  public static final String CAS_CLIENT_ID = "noxmemory-android";
  public static final String CAS_CLIENT_SECRET = "nm7Qe2Lx9Vb4Rk8Tz3Hw6Jp1Yc5Ud0Sg";
  public static final boolean LOG_DEBUG = false;
  public static final String FLAVOR_channel = "googleplay";
  public static final String FLAVOR_overseas = "isGoogle";
  public static final String TTAD_APP_ID = "YOUR_TTAD_APP_ID";
  public static final String TTAD_CODE_ID = "YOUR_TTAD_CODE_ID";
  public static final String TTAD_APP_NAME = "小时光_android";
}
