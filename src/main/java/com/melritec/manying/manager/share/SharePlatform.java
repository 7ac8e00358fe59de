/*
 * Identifiers of the share targets that ShareDialog lists in its share sheet.
 */
package com.melritec.manying.manager.share;

public enum SharePlatform {
    SHARE_WEIXIN,
    SHARE_WEIXIN_CICLE,

    SHARE_DOUYIN,
    SHARE_SYSTEM,
    SELF_REPORT_SHARE,
    SELF_REPORT_AUTHOR,
}
