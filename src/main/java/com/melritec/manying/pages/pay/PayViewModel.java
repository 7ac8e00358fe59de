/*
 * Drives the purchase page. It loads the product list for either membership or duration products,
 * then runs a purchase: it creates a server order, hands it to the WeChat SDK and confirms the
 * outcome with the server. Results leave through two live data fields, productDetailResult and
 * payResult, and errors go to the inherited dialog helpers with numeric codes. A WeChat purchase
 * runs requestWechatPay, registerWxResultReceiver, the receiver callback and then
 * queryWechatPayResult. These steps share the order id through wxOrderId and the product kind
 * through isMember. After onDestroy, new requests and late responses are ignored.
 */
package com.melritec.manying.pages.pay;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.pages.pay.ali.AlipayResp;
import com.melritec.manying.pages.pay.wechat.WxPayResp;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.util.NumberFormatter;
import com.melritec.manying.widget.dialog.BindTipDialog;
import com.vellalio.base.MVVM.BaseLiveData;
import com.vellalio.base.utils.Logger;
import com.vellalio.thirdplatform.alipay.AlipayTask;
import com.vellalio.thirdplatform.pay.wechat.WxPay;
import com.vellalio.thirdplatform.pay.wechat.WxPayListener;
import com.vellalio.thirdplatform.pay.wechat.WxResultReceiver;

import java.util.List;

public class PayViewModel extends AppViewModel {
    private static final String TAG = "PayViewModel";

    private static final String TYPE_SEC = "sec";
    private static final String TYPE_MEMBER = "member";

    /**
     * Set by loadProductDetail and read later by callbacks to choose between membership and
     * duration events, so it reflects the most recent load.
     */
    private boolean isMember;
    /**
     * Only onDestroy sets it. Requests check it before starting and response handlers check it
     * before acting, but onFinish still clears loading.
     */
    private boolean isDestroyed;
    private WxResultReceiver wxResultReceiver;
    /**
     * Order id of the WeChat payment in progress. It is stored when the order is created and
     * cleared once the server confirms payment; the receiver callback reads it when the result
     * arrives.
     */
    private String wxOrderId;

    public PayViewModel() {
        isDestroyed = false;
    }

    /**
     * Posted only when the server returns code 0 with a non-empty product list.
     */
    public BaseLiveData<ProductDetailResp> productDetailResult = new BaseLiveData<>();

    public void loadProductDetail(boolean isMember) {
        if(isDestroyed) {
            return;
        }
        this.isMember = isMember;
        // Taken before the request so the loading event can report how many seconds the list took
        // to arrive.
        long startTime = System.currentTimeMillis();
        setLoading(true);
        // The kind string sent is member or sec, matching the values named in ProductDetailReq.
        ApiClient.getInstance("getProductDetail").productList(isMember ? TYPE_MEMBER : TYPE_SEC,
                new ResponseCallback<ProductDetailResp>() {
                    @Override
                    public void onError(String them, int errorCode, String errorMessage) {
                        super.onError(them, errorCode, errorMessage);
                        showDialog(them, 10001, errorMessage);
                        // Reads the field rather than the shadowing parameter, so if a newer load
                        // has started meanwhile, that load decides which error event is reported.
                        if(PayViewModel.this.isMember) {
                            EventReporter.reportMembershipErrorSku(errorMessage);
                        } else {
                            EventReporter.reportDurationErrorSku(errorMessage);
                        }
                    }

                    @Override
                    public void onFinish(String them) {
                        super.onFinish(them);
                        setLoading(false);
                    }

                    @Override
                    public void onResponse(String them, int code, String message, @NonNull ProductDetailResp resp) {
                        if(isDestroyed) {
                            return;
                        }
                        // Success needs code 0, a response and at least one item. Anything else,
                        // including an empty list, falls through to dialog code 10002 and an error
                        // event.
                        if (code == 0 && resp != null) {
                            List<ProductItem> list = resp.list;
                            if (list != null && !list.isEmpty()) {
                                showDialog(them, 10003, null);
                                productDetailResult.postValue(resp);
                                // Example: a request sent at 1000 ms that answers at 3500 ms spans
                                // 2500 ms, which NumberFormatter reports in seconds.
                                long endTime = System.currentTimeMillis();
                                if(PayViewModel.this.isMember) {
                                    EventReporter.reportMembershipPageLoading(NumberFormatter.formatSecondsBetween(startTime, endTime));
                                } else {
                                    EventReporter.reportDurationPageLoading(NumberFormatter.formatSecondsBetween(startTime, endTime));
                                }
                                return;
                            }
                        }
                        showDialog(them, 10002, message);
                        if(PayViewModel.this.isMember) {
                            EventReporter.reportMembershipErrorSku(message);
                        } else {
                            EventReporter.reportDurationErrorSku(message);
                        }
                    }
                });
    }

    /**
     * Posted true after a confirmed WeChat payment or a successful Alipay callback; nothing here
     * posts false.
     */
    public BaseLiveData<Boolean> payResult = new BaseLiveData<>();

    public void pay(Activity activity, ProductItem productItem, String title) {
        // Without a bound mobile number, no order is created. Instead, a prompt shows title as its
        // text and offers to open the bind-mobile page.
        if (!AccountManager.getInstance().hasMobile()) {
            BindTipDialog dialog = new BindTipDialog(
                    activity,
                    new BindTipDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            bindMobile(activity);
                        }
                    });
            dialog.setContent(title);
            dialog.setCancelText(activity.getString(R.string.pay_vip_title_buy_later));
            dialog.setConfirmText(activity.getString(R.string.pay_vip_title_account));
            dialog.setIcon(activity.getDrawable(R.drawable.vip_pay_account_tip_icon));
            dialog.show();
        } else {
            // With a mobile number bound, the purchase goes straight to a WeChat order for the
            // item's id.
            requestWechatPay(activity, productItem.id);
        }
    }

    private void bindMobile(Activity activity) {
        RouterUtils.openNative(activity, "/user/bindmobile");
    }

    /**
     * Maps the dialog's choice to a payment route: 0 starts an Alipay order, 1 a WeChat order, and
     * any other value does nothing.
     */
    private void showPayTypeDialog(Activity activity, ProductItem productItem) {
        PayTypeDialog dialog = new PayTypeDialog(activity,
                String.valueOf(productItem.title),
                String.valueOf(productItem.price),
                new PayTypeDialog.OnPayTypeListener() {
                    @Override
                    public void onSelect(int type) {
                        if (type == 0) {
                            requestAliPay(activity, productItem.id);
                        } else if (type == 1) {
                            requestWechatPay(activity, productItem.id);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Creates an Alipay order on the server for the product and passes the returned order to the
     * Alipay SDK. A network error or a non-zero code shows alert 10004.
     */
    private void requestAliPay(Activity activity, int productID) {
        if(isDestroyed) {
            return;
        }
        setLoading(true);
        ApiClient.getInstance("getAliPayData")
                .alipay(productID, new ResponseCallback<AlipayResp>() {
                    @Override
                    public void onError(String them, int errorCode, String errorMessage) {
                        super.onError(them, errorCode, errorMessage);
                        showAlert(them,10004, errorMessage);
                    }

                    @Override
                    public void onFinish(String them) {
                        super.onFinish(them);
                        setLoading(false);
                    }

                    @Override
                    public void onResponse(String them, int code, String message, @NonNull AlipayResp resp) {
                        if(isDestroyed) {
                            return;
                        }
                        if (code == 0 && resp != null) {
                            startAliPay(resp);
                        } else {
                            showAlert(them,10004, message);
                        }
                    }
                });
    }

    /**
     * Only the SDK's success callback posts payResult, and no server query follows it as it does
     * for WeChat. A failure logs the code and message and shows alert 10004.
     */
    private void startAliPay(AlipayResp resp) {
        AlipayTask alipayTask = new AlipayTask(resp.order);
        alipayTask.setCallback(new AlipayTask.PayCallback() {
            @Override
            public void onSuccess(String msg) {
                payResult.postValue(true);
            }

            @Override
            public void onFailure(String code, String msg) {
                Logger.d(TAG, code + " " + msg);
                showAlert("", 10004, msg);
            }
        });
        alipayTask.startPay();
    }

    /**
     * Creates a WeChat order for the product. On code 0 the order id is saved and a result
     * receiver is registered before the SDK is launched, so the receiver is in place before any
     * result can be sent.
     */
    private void requestWechatPay(Activity activity, int productID) {
        if(isDestroyed) {
            return;
        }
        setLoading(true);
        ApiClient.getInstance("getWechatPayData")
                .orderCreate(productID, new ResponseCallback<WxPayResp>() {
                    @Override
                    public void onError(String them, int errorCode, String errorMessage) {
                        super.onError(them, errorCode, errorMessage);
                        showAlert(them,10004, errorMessage);
                    }

                    @Override
                    public void onFinish(String them) {
                        super.onFinish(them);
                        setLoading(false);
                    }

                    @Override
                    public void onResponse(String them, int code, String message, @NonNull WxPayResp resp) {
                        if(isDestroyed) {
                            return;
                        }
                        if (code == 0 && resp != null) {
                            // Saved before the SDK starts because the receiver callback reads
                            // wxOrderId, not a captured copy, when the result comes back.
                            wxOrderId = resp.orderId;
                            // 注册
                            registerWxResultReceiver(activity, true, productID);
                            // 开始
                            WxPay.pay(activity, resp.paymentResponse);
                        } else {
                            showAlert(them,10004, message);
                        }
                    }
                });
    }

    /**
     * With register true, replaces the current receiver with a new one for the
     * wx_pay_result_action broadcast, registered on the given activity. With false, unregisters
     * the current receiver if there is one and clears it.
     */
    public void registerWxResultReceiver(Activity activity, boolean register, int productID) {
        if (register) {
            // Unregistering the previous receiver first keeps at most one registered, so an
            // earlier order's listener cannot also react to a new result.
            registerWxResultReceiver(activity, false, productID);
            wxResultReceiver = new WxResultReceiver(new WxPayListener() {
                @Override
                public void onPayResult(int errCode, String msg) {
                    // errCode 0 counts as success: an event is reported and the server check runs
                    // with the current wxOrderId. -2 counts as cancellation and only reports an
                    // event. Any other code is a failure that shows alert 10004.
                    if (0 == errCode) {
                        if (isMember) {
                            EventReporter.reportMembership03(String.valueOf(productID));
                        } else {
                            EventReporter.reportDuration03(String.valueOf(productID));
                        }
                        //判断
                        queryWechatPayResult(wxOrderId, productID);
                    } else if (-2 == errCode) {
                        if (isMember) {
                            EventReporter.reportMembershipCancel(String.valueOf(productID));
                        } else {
                            EventReporter.reportDurationCancel(String.valueOf(productID));
                        }
                    } else {
                        // 支付失败
                        showAlert("",10004, "error");
                        if (isMember) {
                            EventReporter.reportMembershipFail(msg);
                        } else {
                            EventReporter.reportDurationFail(msg);
                        }
                    }
                }
                @Override
                public void onPayError(int error, String msg) {
                }
            });

            IntentFilter filter = new IntentFilter(activity.getResources().getString(R.string.wx_pay_result_action));
            activity.registerReceiver(wxResultReceiver, filter);
        } else {
            // The null check skips unregisterReceiver when no receiver is held, because Android
            // throws for a receiver that is not registered.
            if (wxResultReceiver != null) {
                activity.unregisterReceiver(wxResultReceiver);
                wxResultReceiver = null;
            }
        }
    }

    /**
     * Asks the server whether the WeChat order was paid. A null or empty id returns without a
     * request; code 0 updates the account with the returned user info before posting payResult.
     */
    private void queryWechatPayResult(String id, int productID) {
        if(isDestroyed) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        getLoading().postValue(true);
        ApiClient.getInstance("wechatQueryById")
                .orderQueryById(id, new ResponseCallback<LoginResp>() {
                    @Override
                    public void onError(String them, int errorCode, String errorMessage) {
                        super.onError(them, errorCode, errorMessage);
                        showAlert(them,10005, errorMessage);
                    }

                    @Override
                    public void onFinish(String them) {
                        super.onFinish(them);
                        getLoading().postValue(false);
                    }

                    @Override
                    public void onResponse(String them, int code, String message, @NonNull LoginResp resp) {
                        if(isDestroyed) {
                            return;
                        }
                        if (code == 0) {
                            AccountManager.getInstance().updateUserInfo(resp.userInfo);
                            payResult.postValue(true);
                            // After the id is cleared, a repeated success broadcast for the same
                            // order finds an empty id and skips the query.
                            wxOrderId = null;
                            if (isMember) {
                                EventReporter.reportMembership04(String.valueOf(productID));
                            } else {
                                EventReporter.reportDuration04(String.valueOf(productID));
                            }
                        } else {
                            showAlert(them,10005, message);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only marks the model: requests in flight still complete, but their response handlers
        // return early.
        isDestroyed = true;
    }
}
