/*
 * Build constants: application id, build type, flavor, version code and name, and tracking and
 * project ids. AgreementManager adds VERSION_CODE to its preference key.
 */
package com.melritec.manying;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melritec.manying";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 202303070;
  public static final String VERSION_NAME = "1.1.5";
  public static final String TRACKING_ID = "YOUR_TRACKING_ID";
  public static final String PROJECT_CODE = "examplecorp";
}
