/*
 * Request signing helpers: encode turns a string into EncodeUtil's text form, and sign builds the
 * text to hash from an app key, a resource and a fixed suffix, then hashes it through digest.
 */
package com.melritec.manying.network;

import android.text.TextUtils;

import com.vellalio.base.utils.CryptoUtil;
import com.vellalio.base.utils.EncodeUtil;

public class RequestSigner {
    /**
     * Empty or null input returns an empty string; an encoding exception is printed and also
     * yields an empty string.
     */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String result = "";
        try {
            result = EncodeUtil.encode(value.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 签名算法
     */
    public static String sign(String appkey, String resource) {
        StringBuffer sb = new StringBuffer();
        // With an empty resource nothing is appended, so the digest is taken over an empty string
        // whatever the appkey.
        if (!TextUtils.isEmpty(resource)) {
            try {
                sb.append(EncodeUtil.encode((appkey + resource).getBytes()));
                sb.append("SIGN_SECRET_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return digest(sb.toString());
    }

    /**
     * Delegates to CryptoUtil.hash; sign always ends here.
     */
    public static final String digest(String param) {
        return CryptoUtil.hash(param);
    }
}
