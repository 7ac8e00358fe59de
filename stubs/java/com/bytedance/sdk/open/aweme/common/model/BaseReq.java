/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 */
package com.bytedance.sdk.open.aweme.common.model;

/** A request to Douyin. */
public abstract class BaseReq {
    public abstract int getType();
}
