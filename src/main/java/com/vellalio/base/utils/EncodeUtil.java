/*
 * A single entry point to the platform Base64 encoder.
 */
package com.vellalio.base.utils;

import android.util.Base64;

/**
 * Text encoding of request bodies.
 */
public final class EncodeUtil {

    private EncodeUtil() {
    }

    /**
     * Standard Base64 of the bytes on one line (no line breaks).
     */
    public static String encode(byte[] data) {
        // NO_WRAP stops the newline that the DEFAULT flag inserts every 76 output characters;
        // padding is still added.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
