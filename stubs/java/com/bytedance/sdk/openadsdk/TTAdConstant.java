/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

/** Constants of the SDK. */
public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;

    /** The scene a full-screen ad is shown in. */
    enum RitScenes {
        /**
         * Only one scene exists here; the SDK's enum names many more.
         */
        GAME_GIFT_BONUS
    }
}
