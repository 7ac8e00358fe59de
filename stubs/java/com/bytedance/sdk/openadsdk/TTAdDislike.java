/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

/** The "not interested" dialog of an ad. */
public interface TTAdDislike {
    /** Hears the user's choice in the dialog. */
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
