/*
 * Wraps a payment request in a background task and turns its result into callback calls. startPay
 * starts the task. When the result arrives, status "9000" calls onSuccess with the result text,
 * and any other status calls onFailure with the status and memo.
 */
package com.vellalio.thirdplatform.alipay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.melritec.manying.shareopen.library.task.BaseAsyncTask;

/**
 * 支付宝支付
 */
public class AlipayTask extends BaseAsyncTask<Void, Void, PayResult> {
    private static final String TAG = "AlipayTask";
    private String orderInfo;
    private PayCallback callback;

    public AlipayTask(String orderInfo) {
        super("AlipayTask");
        this.orderInfo = orderInfo;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on the shared thread pool instead of the default serial executor, so this task does not
     * queue behind other AsyncTasks.
     */
    public void startPay() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected PayResult runInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onTaskResult(PayResult result) {
        super.onTaskResult(result);
        String msg = result.getResult();
        String resultCode = result.getResultStatus();
        String resultMemo = result.getMemo();

        // "9000" 表示支付成功
        if (TextUtils.equals(resultCode, "9000")) {
            // The callback is optional; when none is set, the result is dropped in both branches.
            if (callback != null) {
                callback.onSuccess(msg);
            }
        } else {
            if (callback != null) {
                callback.onFailure(resultCode, resultMemo);
            }
        }
    }

    public interface PayCallback {
        void onSuccess(String payInfo);

        void onFailure(String errorCode, String msg);
    }
}
