/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

/** A location the app may hand to the SDK (this app hands none). */
public class TTLocation {
}
