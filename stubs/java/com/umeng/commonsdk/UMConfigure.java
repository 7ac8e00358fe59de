/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.commonsdk;

import android.content.Context;

/** Umeng's common setup; records that it ran. */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    /**
     * Ignores its arguments and only sets the flag; Umeng's init starts the SDK with them.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static boolean isInit() {
        return initialized;
    }
}
