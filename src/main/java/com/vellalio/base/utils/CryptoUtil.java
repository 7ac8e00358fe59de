/*
 * Hashes text with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.vellalio.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digest used for passwords and request signatures.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * MD5 of the UTF-8 text as 32 lowercase hex digits; null gives "".
     */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first; the & 0xF drops the sign bits
                // that >> copies into a negative byte, so the byte 0xAB (-85) gives "ab" and never
                // a minus sign.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is one of the digests every Java platform must provide, so the checked exception
            // becomes an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
