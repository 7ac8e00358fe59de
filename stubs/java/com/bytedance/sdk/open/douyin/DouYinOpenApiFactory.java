/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 * Douyin is not installed here, unless a test calls setTestShareSucceeds(true): then shares succeed
 * and the answer comes back through the app's entry activity (<package>.douyinapi.DouYinEntryActivity).
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/** Creates the Douyin API objects. */
public final class DouYinOpenApiFactory {
    private static volatile DouYinOpenConfig config;
    private static volatile boolean testShareSucceeds;

    private DouYinOpenApiFactory() {
    }

    public static boolean init(DouYinOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi(activity, config, testShareSucceeds);
    }

    /** For tests: true makes Douyin count as installed and its shares succeed. */
    public static void setTestShareSucceeds(boolean succeeds) {
        testShareSucceeds = succeeds;
    }
}
