/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and exchanges the ciphertext as
 * uppercase hex. encryptHex encrypts the text's bytes and hex-encodes the result, and decryptHex
 * parses the hex back into bytes and decrypts them. Key, IV, plaintext and decrypted text are all
 * converted with the platform default charset, so both ends must share it. Failures print a stack
 * trace and return an empty string to the public callers instead of throwing.
 */
package com.melritec.manying.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * 将字节数组换成16进制字符串
     */
    private static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a negative byte positive, so -16 becomes 240 and prints as
            // f0. A single digit gets a leading 0, so every byte is always two characters.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 解密,参数为空returnnull,解密失败return空字符串
     */
    private static String decryptBytes(byte[] value, String key, String iv) {
        if(value == null || iv == null) {
            return null;
        }
        byte[] cleartext = null;
        try {
            // DESKeySpec reads the first 8 bytes of the key and throws if there are fewer. For
            // DES/CBC the IV must be exactly 8 bytes, or init throws. Either failure, like a null
            // key, ends in the catch and returns an empty string.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            cleartext = cipher.doFinal(value);
            return new String(cleartext);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 接收十六进制字符串，并将其解密
     */
    public static String decryptHex(String value, String key, String iv) {
        if(value == null || iv == null) {
            return null;
        }
        try {
            // hexToBytes throws for an odd length, and Integer.parseInt throws for a pair that is
            // not hex. Both are caught here and give an empty string.
            byte[] byteValue = hexToBytes(value.getBytes());
            return decryptBytes(byteValue, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 加密,加密失败returnnull
     */
    private static byte[] encryptBytes(String clearText, String key, String iv) {
        if(clearText == null || iv == null) {
            return null;
        }
        byte[] cleartext = null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            cleartext = cipher.doFinal(clearText.getBytes());
            return cleartext;
        } catch (Exception e) {
            e.printStackTrace();
            // cleartext is still null when doFinal failed, so an encryption failure returns null.
            // encryptHex then gets an empty string from bytesToHex, which is also what a null
            // value gives.
            return cleartext;
        }
    }

    /**
     * 加密,并将结果转成16进制字符串
     */
    public static String encryptHex(String value, String key, String iv) {
        byte[] byteValue = encryptBytes(value, key, iv);
        return bytesToHex(byteValue);
    }

    /**
     * 将16进制字符串换成字节数组,如果字符串为“f0”，则它被转化为十进制的“240”
     *
     * @param hex 要转成字符的数组
     * @return byte[] 转后的byte数组
     */
    private static byte[] hexToBytes(byte[] hex) {
        if (hex.length % 2 != 0) {    //判断字符串的字符个数是否为偶数
            throw new IllegalArgumentException();   //如果不是直接抛出一个非法参数异常
        }
        byte[] bytes = new byte[hex.length / 2];
        for (int i = 0; i < hex.length; i += 2) {
            String byteString = new String(hex, i, 2);
            // The cast keeps the low 8 bits, so a pair above 7f becomes a negative byte with the
            // same bit pattern the cipher expects.
            byte byteValue = (byte) Integer.parseInt(byteString, 16);
            bytes[i / 2] = byteValue;
        }
        return bytes;
    }
}
