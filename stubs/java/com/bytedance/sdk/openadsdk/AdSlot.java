/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

/** A request for ads of one ad slot (no ad fills it, so nothing reads it). */
public class AdSlot {
    /** Collects the request. */
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        /**
         * Every setting above is dropped and the slot built here is empty, whereas the SDK's slot
         * carries them into the load.
         */
        public AdSlot build() {
            return new AdSlot();
        }
    }
}
