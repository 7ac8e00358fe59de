/*
 * Validates input against patterns compiled once when the class loads and reused on every call.
 */
package com.vellalio.base.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public final class RegexUtils {

    /**
     * Mainland mobile number: 11 digits, starting with 1 and a second digit 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    /**
     * True when the text is a mobile number.
     */
    public static boolean isMobile(String text) {
        // matches() needs the whole text to fit, so "13800138000 " with a trailing space fails;
        // null gives false without touching the matcher.
        return text != null && MOBILE.matcher(text).matches();
    }
}
