/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 */
package com.bytedance.sdk.open.douyin;

/** The app's Douyin client key. */
public class DouYinOpenConfig {
    /**
     * Drops the key; the SDK's config keeps it.
     */
    public DouYinOpenConfig(String clientKey) {
    }
}
