package com.dorleto.flowercrown;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.dorleto.flowercrown.crowncollage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // The one server setting: the system property "server.endpoint" points the app at another host.
  public static final String SERVER_ENDPOINT = System.getProperty("server.endpoint", "http://203.0.113.10/");
  public static final boolean DEV_MODE = false;
}
