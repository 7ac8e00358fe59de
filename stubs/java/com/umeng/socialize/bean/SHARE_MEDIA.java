/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize.bean;

/** Share targets. */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum lists many more targets than these.
     */
    QQ, SINA, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, DOUYIN, MORE
}
