/*
 * Gets true on success or when already initialized, false when init fails.
 */
package com.vellalio.pangolinad.sdk;

/**
 * @description: SDK初始化回调
 */
public interface SdkInitCallback {

    void onInitResult(boolean initSuccess);
}
