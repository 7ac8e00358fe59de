/*
 * Holds the splash settings that are parsed from the switch configuration and cached as JSON. The
 * launcher reads state to decide whether to show a splash, and reads configData for the image URLs
 * and the countdown length.
 */
package com.melritec.manying.pages.launcher;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class StartFlashData extends CDataBean {
    /**
     * The launcher shows the splash only when this equals 1.
     */
    public int state;
    public ConfigData configData;

    @Override
    public String toString() {
        return "StartFlash{" +
                "state=" + state +
                ", configData=" + configData +
                '}';
    }

    public static class ConfigData extends CDataBean {
        public String imageUrl2x;
        public String imageUrl3x;
        /**
         * Passed unchanged to CountdownTimer.start as the countdown length.
         */
        public int time;

        @Override
        public String toString() {
            return "ConfigData{" +
                    "imageUrl2x='" + imageUrl2x + '\'' +
                    ", imageUrl3x='" + imageUrl3x + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
