/*
 * Gson maps the server's JSON envelope onto this class, and BaseApiClient reads code to choose the
 * callback path.
 */
package com.melritec.manying.shareopen.library.network;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: a business code (0 = success), a message and the typed data.
 */
public class BaseResponse<T> {
    /** Code of a successful reply. */
    public static final int CODE_SUCCESS = 0;
    /** Code of a reply whose session is no longer valid; the client logs in again. */
    public static final int CODE_LOGIN_EXPIRED = 401;
    /** Code handed to the failure path when no reply arrived (no connection, unreadable reply). */
    public static final int CODE_NETWORK_ERROR = -1;

    /**
     * A reply without a code key leaves code at the int default of 0, which BaseApiClient treats
     * as success.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    /**
     * Holds whatever Gson parsed for the Call's type argument; it may be null even on success.
     */
    @SerializedName("data")
    public T data;
}
