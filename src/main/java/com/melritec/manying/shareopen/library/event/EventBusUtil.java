/*
 * Thin static wrappers over the default greenrobot EventBus instance, so base activities and
 * fragments register, post and unregister in one place. post and postSticky accept only
 * EventMessage objects, and a sticky post stays cached by the bus for subscribers that register
 * later.
 */
package com.melritec.manying.shareopen.library.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线工具类
 */
public class EventBusUtil {

    /**
     * 注册
     *
     * @param context subscriber
     */
    public static void register(Object context) {
        EventBus.getDefault().register(context);
    }

    /**
     * 发送消息
     */
    public static void post(EventMessage object) {
        EventBus.getDefault().post(object);
    }

    /**
     * 发送粘性消息
     */
    public static void postSticky(EventMessage object) {
        EventBus.getDefault().postSticky(object);
    }


    /**
     * 取消注册
     *
     * @param context subscriber
     */
    public static void unregister(Object context) {
        EventBus.getDefault().unregister(context);
    }
}
