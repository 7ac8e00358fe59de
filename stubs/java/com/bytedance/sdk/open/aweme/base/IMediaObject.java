/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 */
package com.bytedance.sdk.open.aweme.base;

/** Media to share. */
public interface IMediaObject {
}
