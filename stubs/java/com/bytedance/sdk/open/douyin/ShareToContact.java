/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 */
package com.bytedance.sdk.open.douyin;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

/** Sending a web page to a Douyin contact. */
public final class ShareToContact {
    public static final int TYPE_SHARE_TO_CONTACT = 5;

    private ShareToContact() {
    }

    /** The page to send. */
    public static class Request extends BaseReq {
        public ContactHtmlObject mHtmlObject;

        @Override
        public int getType() {
            return TYPE_SHARE_TO_CONTACT;
        }
    }
}
