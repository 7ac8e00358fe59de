/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Umeng share's per-app object; no share app ever answers, so results have nothing to do. */
public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Passes an activity result on to the share in progress (none here). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
