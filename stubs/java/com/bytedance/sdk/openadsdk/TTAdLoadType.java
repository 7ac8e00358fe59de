/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

/** Whether a load is a real load or a preload. */
public enum TTAdLoadType {
    /**
     * The SDK also has PRELOAD; only LOAD exists here.
     */
    LOAD
}
