/*
 * Base for request parameters: toString serializes the object with JsonUtil and adds a
 * requestTimestamp, and toRequestBody wraps that text as a UTF-8 JSON body for the ApiService
 * calls.
 */
package com.melritec.manying.network;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.melritec.manying.shareopen.library.utils.JsonUtil;

import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBaseReq extends CDataBean {
    /**
     * Calls toString each time, so every body built gets a fresh timestamp.
     */
    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toString());
    }

    @SuppressLint("SimpleDateFormat")
    @NonNull
    @Override
    public String toString() {
        String reqStr = "";
        try {
            JSONObject json = new JSONObject(JsonUtil.toJson(this));
            // A subclass that already serializes requestTimestamp keeps its own value; otherwise
            // the current time is formatted as yyyy-MM-dd HH:mm:ss in the device's default time
            // zone.
            if (!json.has("requestTimestamp")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = format.format(System.currentTimeMillis());
                json.put("requestTimestamp", time);
            }
            reqStr = json.toString();
        } catch (JSONException e) {
            // On a parse failure reqStr stays empty, so the request body becomes an empty string
            // rather than JSON.
            e.printStackTrace();
        }
        return reqStr;
    }
}
