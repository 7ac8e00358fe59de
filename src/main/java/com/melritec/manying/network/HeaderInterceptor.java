/*
 * Adds device, locale, app and account headers to each request that passes through it, and for
 * POST requests it also signs and re-encodes the body. A POST body is read as UTF-8 text and
 * signed together with the full request URL into the md5 header. The body is then replaced by the
 * encoded text, sent as text/plain. Requests with other methods keep their body and get no
 * signature.
 */
package com.melritec.manying.network;

import android.os.Build;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.shareopen.library.utils.DeviceInfo;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.util.NetworkUtils;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class HeaderInterceptor implements Interceptor {
    private static String TAG = "OkHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Calendar cal = Calendar.getInstance();
        // ZONE_OFFSET is the raw offset from UTC in milliseconds and leaves out daylight saving,
        // which is in DST_OFFSET. Integer division truncates toward zero, so +5:30 (19,800,000 ms)
        // gives 5 and -3:30 gives -3.
        int hour = cal.get(Calendar.ZONE_OFFSET);
        int timeZone = hour / 60 / 60 / 1000 ;

        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // addHeader appends, so a header with the same name already on the request stays next to
        // the new one. OkHttp rejects null header values, so each value added here must be
        // non-null.
        requestBuilder.addHeader("lang", DeviceInfo.getLanguage());
        requestBuilder.addHeader("timezone", String.valueOf(timeZone));
        requestBuilder.addHeader("deviceId", DeviceInfo.getDeviceId());
        requestBuilder.addHeader("deviceName", String.valueOf(Build.MODEL));
        requestBuilder.addHeader("deviceOs", "android");
        requestBuilder.addHeader("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        //网络类型
        requestBuilder.addHeader("netWorkStatus", NetworkUtils.getNetworkType(AppContextProvider.getInstance()));
        requestBuilder.addHeader("screenWidth", String.valueOf(ScreenUtils.getScreenWidth()));
        requestBuilder.addHeader("screenHeight", String.valueOf(ScreenUtils.getScreenHeight()));
        requestBuilder.addHeader("version", String.valueOf(202303070));
        requestBuilder.addHeader("channel", "yingyongbao");

        requestBuilder.addHeader("token", AccountManager.getInstance().getToken());

        if ("POST".equalsIgnoreCase(originalRequest.method())) {
            // A missing body and a read failure both give "", which is then signed and encoded
            // like any other body.
            String reqJson = bodyToString(originalRequest.body());
            Logger.d(TAG, "req json length " + reqJson.length());
            // Signs the URL as the request holds it at this point in the chain, query included.
            String sign = RequestSigner.sign(originalRequest.url().toString(), reqJson);
            requestBuilder.addHeader("md5",  sign);
            String reqJsonEncode = RequestSigner.encode(reqJson);
            requestBuilder.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain;charset=UTF-8"), reqJsonEncode));
        }

        return chain.proceed(requestBuilder.build());
    }

    /**
     * Copies the body into an okio Buffer and decodes it as UTF-8, whatever charset the body's
     * content type declares.
     */
    private static String bodyToString(okhttp3.RequestBody request) {
        try {
            Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return "";
            }
            final String data = buffer.readUtf8();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
