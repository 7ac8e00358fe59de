/*
 * Static decimal helpers that compute through BigDecimal with half-up rounding to avoid binary
 * floating-point drift.
 */
package com.melritec.manying.shareopen.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for durations and prices.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * value / divisor as a double (e.g. milliseconds to seconds).
     */
    public static double divide(long value, int divisor) {
        // Ten decimal places before conversion, so 1500 / 1000 gives 1.5; a divisor of 0 throws
        // ArithmeticException.
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), 10, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * value / divisor rounded half-up to one decimal, e.g. 12345 / 1000 gives "12.3".
     */
    public static String divideToString(long value, int divisor) {
        // For 12345 / 1000 the exact value 12.345 rounds half-up at one place to "12.3";
        // toPlainString never gives exponent form.
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Rounds half-up to the given decimal places and drops trailing zeros, e.g. 9.90 gives "9.9"
     * and 10.0 gives "10".
     */
    public static String formatDecimal(double value, int scale) {
        // valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary expansion.
        BigDecimal d = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        // stripTrailingZeros turns 10.0 into 1E+1 with scale -1, and setScale(0) brings it back to
        // "10".
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /**
     * Rounds half-up to the given decimal places.
     */
    public static double round(double value, int scale) {
        // For example, round(2.675, 2) gives 2.68, because valueOf keeps the decimal digits
        // "2.675".
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
