/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 */
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

/** Sharing media to Douyin. */
public final class Share {
    /** The type of share requests and responses. */
    public static final int TYPE_SHARE = 4;

    private Share() {
    }

    /** Media to share, with hashtags, optionally straight to the publish page. */
    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public ArrayList<String> mHashTagList;
        public boolean shareToPublish;

        @Override
        public int getType() {
            return TYPE_SHARE;
        }
    }

    /** The result of a share. */
    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return TYPE_SHARE;
        }
    }
}
