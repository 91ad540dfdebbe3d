/*
 * Compile-time constants for this build: application id, build type, version code, web and API
 * base addresses, and flags for traffic encryption, file logging and SSL checks. Callers inline
 * them at compile time, so changing one needs a rebuild of every user.
 */
package com.ixtefen;

public final class AppConfig {
  public static final boolean ENCRYPT_TRAFFIC = false;
  public static final String APPLICATION_ID = "com.ixtefen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String CHANNEL = "";
  public static final boolean LOG_TO_FILE = false;
  public static final String WEB_URL = "https://www.wallet-site.example";
  public static final boolean SSL_VERIFY = true;
  
  public static final String API_URL = "https://api.wallet-site.example";
  public static final boolean RELEASE_SERVER = true;
  
}
