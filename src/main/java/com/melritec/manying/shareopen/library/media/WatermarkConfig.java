/*
 * Holds the drawable id for addWatermarkBitmap; NO_RESOURCE means no watermark is drawn.
 */
package com.melritec.manying.shareopen.library.media;

public class WatermarkConfig{
    public static final int NO_RESOURCE = -1;
    public int resId = NO_RESOURCE;

    public WatermarkConfig(int resId) {
        this.resId = resId;
    }
}
