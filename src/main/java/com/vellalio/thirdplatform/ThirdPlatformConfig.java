/*
 * Compile-time constants for the app id, build type, debug flag and the WeChat and Douyin keys
 * that the payment and share code reads.
 */
package com.vellalio.thirdplatform;

/**
 * 配置类
 */

public final class ThirdPlatformConfig {

  public static final String APPLICATION_ID = "com.vellalio.thirdplatform";

  public static final String BUILD_TYPE = "release";

  public static final String DOUYIN_CLIENT_KEY = "DOUYIN_CLIENT_KEY_PLACEHOLDER";

  public static final boolean DEBUG = false;

  public static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
}
