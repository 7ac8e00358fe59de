/*
 * Formats a time span, a file size and a count as short display strings.
 */
package com.melritec.manying.util;

import com.melritec.manying.shareopen.library.utils.MathUtils;

public class NumberFormatter {

    public static String formatSecondsBetween(long start, long end){
        // end minus start is treated as milliseconds and divided by 1000 to give seconds.
        return String.valueOf(MathUtils.divide(Long.valueOf(end-start), 1000));
    }

    public static String formatFileSize(long size) {
        final int TP = 1073741824;
        final int MP = 1048576;
        final int KP = 1024;
        // The comparisons are strict, so exactly 1024 bytes stays 1024B, and exactly 1048576 bytes
        // is shown in KB rather than MB.
        if (size > TP) {
            double gb = size * 1.0 / TP;
            return MathUtils.round(gb, 1) + "GB";
        } else if (size > MP) {
            double mb = size * 1.0 / MP;
            return MathUtils.round(mb, 1) + "MB";
        } else if (size > KP) {
            double kb = size * 1.0 / KP;
            return MathUtils.round(kb, 1) + "KB";
        } else {
            return size + "B";
        }
    }

    public static String formatCount(int count) {
        final int TEN_THOUSAND = 10000;
        final int THOUSAND = 1000;
        final int HUNDRED = 100;
        String result;
        int w;
        int k;
        int h;
        // The decimal digit is truncated, not rounded: 12345 gives 1.2W, 1999 gives 1.9K and 999
        // stays 999. Negative counts fall to the last branch and print unchanged.
        if (count >= TEN_THOUSAND) {
            w = count / TEN_THOUSAND;
            int temp = count % TEN_THOUSAND;
            k = temp / THOUSAND;
            result = w + "." + k + "W";
        } else if (count >= THOUSAND) {
            k = count / THOUSAND;
            int temp = count % THOUSAND;
            h = temp / HUNDRED;
            result = k + "." + h + "K";
        } else {
            result = count + "";
        }
        return result;
    }
}
