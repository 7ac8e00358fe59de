/*
 * Kinds of events, used as the type tag of an EventMessage.
 */
package com.melritec.manying.shareopen.library.event;

public enum EventType {
    REMOVE_SHARE, //删除分享
    MAIN_TAB_CURRENT,
    REMOVE_SHARE_AUTHOR,
    SWITCH_MAIN_TAB,
    IMAGE_SHSARE_SUCCESS
}
