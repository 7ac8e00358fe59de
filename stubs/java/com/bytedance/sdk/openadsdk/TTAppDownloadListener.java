/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

/** Hears the download of an advertised app. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
