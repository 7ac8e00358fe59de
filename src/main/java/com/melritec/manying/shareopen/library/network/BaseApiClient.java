/*
 * Builds a Retrofit service for a subclass's interface and funnels each call through one outcome
 * path. getService lazily builds the OkHttp and Retrofit stack and rebuilds it when getBaseUrl
 * changes. request records the call in RequestManager under this client's tag, enqueues it, and
 * maps the reply onto ResponseCallback's success, failure and finish groups on the main thread.
 * The tag is set by NetworkManager.put, and RequestManager uses it to cancel a page's calls.
 */
package com.melritec.manying.shareopen.library.network;

import android.os.Handler;
import android.os.Looper;

import com.melritec.manying.shareopen.library.request.RequestManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for one service interface. Subclasses name the service, the base URL, the
 * interceptors and the messages; request() runs a call and reports its outcome to a
 * ResponseCallback on the main thread.
 */
public abstract class BaseApiClient<S> {
    /**
     * Used as Retrofit's callback executor, so every Callback method below runs on the main
     * thread; each command is posted through a new Handler on the main looper.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Stays "" until NetworkManager.put stores this client, so requests started before then are
     * recorded and reported under "".
     */
    private String tag = "";
    /**
     * The cached service, together with the base URL it was built for; getService keeps the two in
     * step.
     */
    private S service;
    private String serviceBaseUrl;

    /** The Retrofit service interface. */
    protected abstract Class<S> getServiceClass();

    /** Interceptors added to the OkHttp client, in order. */
    protected List<Interceptor> getInterceptors() {
        // A new list on every call; getService calls this only when it builds or rebuilds the
        // service.
        return new ArrayList<>();
    }

    /** Base URL of the service; ends with "/". */
    protected abstract String getBaseUrl();

    /** Message for a request that got no reply. */
    protected abstract String getConnectFailedMessage();

    /** Message for an HTTP error or an unreadable reply. */
    protected abstract String getServerErrorMessage();

    /** Called after a reply with the login-expired code has been reported to the caller. */
    protected void onLoginExpired(String msg) {
    }

    /** The tag this client is registered under; handed to every callback. */
    void setTag(String tag) {
        this.tag = tag;
    }

    /** The service, built on first use and again whenever the base URL has changed. */
    protected synchronized S getService() {
        String baseUrl = getBaseUrl();
        // Rebuilds when the URL differs by equals, so getBaseUrl must not return null; the
        // synchronized method stops two threads from building at once.
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            // Interceptors run in list order.
            for (Interceptor interceptor : getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            // The Gson converter parses each body into BaseResponse<T>, with T taken from the
            // service method's Call type.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build()
                    .create(getServiceClass());
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    /**
     * Runs the call. Code 0 goes to success; any other code, an HTTP error or no reply goes to
     * failure; finish follows either. A cancelled call reports nothing. The callback may be null.
     */
    protected <T> void request(Call<BaseResponse<T>> call, ResponseCallback<T> callback) {
        // Captured now, so a later setTag does not change where this call is recorded, removed or
        // reported.
        final String requestTag = tag;
        // A null callback becomes the no-op base class, so the paths below never need a null
        // check.
        final ResponseCallback<T> cb = callback != null ? callback : new ResponseCallback<T>();
        // Recorded before enqueue, so cancel(tag) can reach the call while it is still waiting for
        // a reply.
        RequestManager.getInstance().add(requestTag, call);
        call.enqueue(new Callback<BaseResponse<T>>() {
            @Override
            public void onResponse(Call<BaseResponse<T>> c, Response<BaseResponse<T>> response) {
                // Removed first on every path, including the cancelled one, so RequestManager only
                // holds calls still in flight.
                RequestManager.getInstance().remove(requestTag, c);
                // A call cancelled through RequestManager.cancel returns here silently; not even
                // onFinish is called.
                if (c.isCanceled()) {
                    return;
                }
                BaseResponse<T> body = response.body();
                // An HTTP status outside 2xx, or an empty body, reports the HTTP status with the
                // server error message; for example, a 500 gives onFailure(tag, 500,
                // getServerErrorMessage()) and then onFinish.
                if (!response.isSuccessful() || body == null) {
                    cb.onFailure(requestTag, response.code(), getServerErrorMessage());
                } else if (body.code == BaseResponse.CODE_SUCCESS) {
                    cb.onSuccess(requestTag, body.code, body.msg, body.data);
                } else {
                    // For a 200 reply with body code 401, the caller first sees onFailure(tag,
                    // 401, msg), then onLoginExpired(msg) runs, and onFinish comes last.
                    cb.onFailure(requestTag, body.code, body.msg);
                    if (body.code == BaseResponse.CODE_LOGIN_EXPIRED) {
                        onLoginExpired(body.msg);
                    }
                }
                cb.onFinish(requestTag);
            }

            @Override
            public void onFailure(Call<BaseResponse<T>> c, Throwable t) {
                RequestManager.getInstance().remove(requestTag, c);
                if (c.isCanceled()) {
                    return;
                }
                // An IOException, such as no connection or a timeout, gets the connect-failed
                // message; any other throwable gets the server error message.
                String msg = t instanceof IOException ? getConnectFailedMessage() : getServerErrorMessage();
                // Both kinds of error share code -1, so callers tell them apart by the message
                // only.
                cb.onFailure(requestTag, BaseResponse.CODE_NETWORK_ERROR, msg);
                // onError(String) is called only on this no-reply path, between failure and
                // finish.
                cb.onError(msg);
                cb.onFinish(requestTag);
            }
        });
    }
}
