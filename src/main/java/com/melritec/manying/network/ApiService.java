/*
 * Declares the backend endpoints for Retrofit: each path constant is relative to the client's base
 * URL, and each method posts a JSON RequestBody there and returns a Call whose body is a
 * BaseResponse wrapping a typed payload. Callers build the body, for which
 * AppBaseReq.toRequestBody fits, then execute or enqueue the Call, which Retrofit allows once per
 * Call. Several endpoints share one payload type, so the same model parses login, registration,
 * binding, profile updates and order queries.
 */
package com.melritec.manying.network;

import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.manager.config.SwitchConfigResp;
import com.melritec.manying.manager.share.ShareTipResp;
import com.melritec.manying.manager.upgrade.VersionUpgradeInfoResp;
import com.melritec.manying.manager.upload.AliMobileOssConfigResp;
import com.melritec.manying.manager.upload.HuaweiCloundConfigResp;
import com.melritec.manying.pages.history.TaskDeleteResp;
import com.melritec.manying.pages.history.TaskListResp;
import com.melritec.manying.pages.launcher.SwichConfigStartFlashResp;
import com.melritec.manying.pages.main.home.ConfigHomeTabPageResp;
import com.melritec.manying.pages.main.home.itemfragment.HomeDetailResp;
import com.melritec.manying.pages.main.me.model.MeInfoResp;
import com.melritec.manying.pages.mysharelist.ShareDeleteResp;
import com.melritec.manying.pages.mysharelist.ShareListResp;
import com.melritec.manying.pages.pay.ProductDetailResp;
import com.melritec.manying.pages.pay.ali.AlipayResp;
import com.melritec.manying.pages.pay.wechat.WxPayResp;
import com.melritec.manying.pages.result.share.ShareDetailLikeResp;
import com.melritec.manying.pages.result.share.ShareDetailReportResp;
import com.melritec.manying.pages.result.share.ShareDetailResp;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.pages.share.ShareRewardResp;
import com.melritec.manying.pages.task.create.TaskBeforeResp;
import com.melritec.manying.pages.task.create.TaskCreatedResp;
import com.melritec.manying.pages.versionlist.TemplateListResp;
import com.melritec.manying.shareopen.library.network.BaseResponse;
import com.melritec.manying.widget.dialog.activity.AlertResp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's own path instead
     * of replacing it; adding a slash would drop any path prefix the base URL carries.
     */
    String loginPath = "manga-video/login";
    String mobileLoginPath = "manga-video/login/mobile";
    String userInfoPath = "manga-video/user/info";
    String orderCreatePath = "manga-video/order/create";
    String orderQueryByIdPath = "manga-video/order/queryById";
    String productListPath = "manga-video/product/list";
    String taskBeforePath = "manga-video/task/before";
    String taskCreatePath = "manga-video/task/create";
    String taskImageCreatePath = "manga-video/task/image/create";
    String taskInfoPath = "manga-video/task/info";
    /**
     * AI drawing paths sit under task and, like the plain task endpoints, pair a create call with
     * an info call.
     */
    String aiDrawCreatePath = "manga-video/task/aidraw/create";
    String aiDrawInfoPath = "manga-video/task/aidraw/info";
    String taskTemplatePath = "manga-video/task/template";
    String meHomePath = "manga-video/me/home";
    String taskListPath = "manga-video/task/list";
    String shareDeletePath = "manga-video/share/delete";
    String taskDeletePath = "manga-video/task/delete";
    String myShareListPath = "manga-video/me/share/list";
    String switchConfigHomepagePath = "manga-video/switch/config/homepage";
    String switchConfigStartPath = "manga-video/switch/config/start";
    String upgradePath = "manga-video/upgrade";
    String obsConfigPath = "manga-video/oss/getObsConfig";
    String aliOssConfigPath = "manga-video/getAliMobileOssConfig";
    /**
     * Absolute page addresses, not endpoint paths; Retrofit uses a full URL as given, ignoring the
     * base URL.
     */
    String privacyPolicyUrl = "https://h5.app.example/pages/app/xieyi/yinsi";
    String userAgreementUrl = "https://h5.app.example/pages/app/xieyi/yonghu";
    String downloadPageUrl = "https://h5.app.example/pages/download/app";
    String userSendPasswordSmsPath = "manga-video/user/sendPasswordSms";
    String userPasswordPath = "manga-video/user/password";
    String userLogoffPath = "manga-video/user/logoff";
    String userPasswordForgetPath = "manga-video/user/password/forget";
    String registerSmsPath = "manga-video/register/sms";
    String registerPath = "manga-video/register";
    String shareCreatePath = "manga-video/share/create";
    String switchConfigPath = "manga-video/switch/config";
    String shareCountPath = "manga-video/share/count";
    String shareImageInfoPath = "manga-video/share/getShareImageInfo";
    String shareRewardPath = "manga-video/share/reward";
    String homeAlertPath = "manga-video/home/alert";
    String userUpdatePath = "manga-video/user/update";
    String userSendBindSmsPath = "manga-video/user/sendBindSms";
    String userBindPath = "manga-video/user/bind";
    /**
     * Refresh variants exist for shared items, own shared items and tasks; each returns the same
     * payload type as its non-refresh counterpart.
     */
    String shareInfoRefreshPath = "manga-video/share/info/refresh";
    String myShareInfoRefreshPath = "manga-video/me/share/info/refresh";
    String shareReportPath = "manga-video/share/report";
    String shareLikeCancelPath = "manga-video/share/like/cancel";
    String shareLikePath = "manga-video/share/like";
    String shareInfoPath = "manga-video/share/info";
    String myShareInfoPath = "manga-video/me/share/info";
    String taskInfoRefreshPath = "manga-video/task/info/refresh";
    String meBlockPath = "manga-video/me/block";
    /**
     * Differs from shareInfoPath only by the v2 segment, yet its method parses HomeDetailResp
     * rather than ShareDetailResp.
     */
    String shareInfoV2Path = "manga-video/v2/share/info";

    /**
     * Password change answers with LoginResp, the account payload also used by login, register,
     * bind, update, forget-password and user info, so the same model parses each of them.
     */
    @POST(userPasswordPath)
    Call<BaseResponse<LoginResp>> callUserPassword(@Body RequestBody body);

    /**
     * Shares ShareRewardResp with callShareCreate further down.
     */
    @POST(shareRewardPath)
    Call<BaseResponse<ShareRewardResp>> callShareReward(@Body RequestBody body);

    /**
     * Returns TaskDetailResp, the same detail model as callTaskInfo and callAiDrawInfo.
     */
    @POST(taskInfoRefreshPath)
    Call<BaseResponse<TaskDetailResp>> callTaskInfoRefresh(@Body RequestBody body);

    /**
     * Object as the payload type leaves the data unbound to a model, so only BaseResponse's
     * envelope is typed; the SMS, share-count and logoff calls do the same.
     */
    @POST(meBlockPath)
    Call<BaseResponse<Object>> callMeBlock(@Body RequestBody body);

    @POST("")
    Call<BaseResponse<AlipayResp>> callAlipay(@Body RequestBody body);

    /**
     * Liking and cancelling a like both parse ShareDetailLikeResp.
     */
    @POST(shareLikePath)
    Call<BaseResponse<ShareDetailLikeResp>> callShareLike(@Body RequestBody body);

    @POST(shareInfoV2Path)
    Call<BaseResponse<HomeDetailResp>> callShareInfoV2(@Body RequestBody body);

    /**
     * General switch configuration; the homepage and start variants below each have their own
     * payload type.
     */
    @POST(switchConfigPath)
    Call<BaseResponse<SwitchConfigResp>> callSwitchConfig(@Body RequestBody body);

    @POST(userInfoPath)
    Call<BaseResponse<LoginResp>> callUserInfo(@Body RequestBody body);

    /**
     * Own-share detail and the public callShareInfo both parse ShareDetailResp.
     */
    @POST(myShareInfoPath)
    Call<BaseResponse<ShareDetailResp>> callMyShareInfo(@Body RequestBody body);

    /**
     * Image-based creation parses TaskCreatedResp, as do callTaskCreate and callAiDrawCreate.
     */
    @POST(taskImageCreatePath)
    Call<BaseResponse<TaskCreatedResp>> callTaskImageCreate(@Body RequestBody body);

    @POST(taskTemplatePath)
    Call<BaseResponse<TemplateListResp>> callTaskTemplate(@Body RequestBody body);

    @POST(aiDrawCreatePath)
    Call<BaseResponse<TaskCreatedResp>> callAiDrawCreate(@Body RequestBody body);

    @POST(productListPath)
    Call<BaseResponse<ProductDetailResp>> callProductList(@Body RequestBody body);

    @POST(shareLikeCancelPath)
    Call<BaseResponse<ShareDetailLikeResp>> callShareLikeCancel(@Body RequestBody body);

    /**
     * Order lookup by id parses as LoginResp rather than an order model.
     */
    @POST(orderQueryByIdPath)
    Call<BaseResponse<LoginResp>> callOrderQueryById(@Body RequestBody body);

    @POST(userPasswordForgetPath)
    Call<BaseResponse<LoginResp>> callUserPasswordForget(@Body RequestBody body);

    /**
     * Task deletion and share deletion each return their own result type.
     */
    @POST(taskDeletePath)
    Call<BaseResponse<TaskDeleteResp>> callTaskDelete(@Body RequestBody body);

    @POST(switchConfigHomepagePath)
    Call<BaseResponse<ConfigHomeTabPageResp>> callSwitchConfigHomepage(@Body RequestBody body);

    /**
     * Own share list and task list answer with list payloads; AppBaseListReq supplies the page,
     * rows and pageToken fields suited to list requests.
     */
    @POST(myShareListPath)
    Call<BaseResponse<ShareListResp>> callMyShareList(@Body RequestBody body);

    @POST(userUpdatePath)
    Call<BaseResponse<LoginResp>> callUserUpdate(@Body RequestBody body);

    @POST(homeAlertPath)
    Call<BaseResponse<AlertResp>> callHomeAlert(@Body RequestBody body);

    @POST(shareCreatePath)
    Call<BaseResponse<ShareRewardResp>> callShareCreate(@Body RequestBody body);

    @POST(shareCountPath)
    Call<BaseResponse<Object>> callShareCount(@Body RequestBody body);

    /**
     * Share image info parses ShareTipResp, a model from the share manager package rather than a
     * page package.
     */
    @POST(shareImageInfoPath)
    Call<BaseResponse<ShareTipResp>> callShareImageInfo(@Body RequestBody body);

    @POST(shareInfoRefreshPath)
    Call<BaseResponse<ShareDetailResp>> callShareInfoRefresh(@Body RequestBody body);

    @POST(userBindPath)
    Call<BaseResponse<LoginResp>> callUserBind(@Body RequestBody body);

    @POST(upgradePath)
    Call<BaseResponse<VersionUpgradeInfoResp>> callUpgrade(@Body RequestBody body);

    @POST(registerSmsPath)
    Call<BaseResponse<Object>> callRegisterSms(@Body RequestBody body);

    @POST(switchConfigStartPath)
    Call<BaseResponse<SwichConfigStartFlashResp>> callSwitchConfigStart(@Body RequestBody body);

    @POST(aiDrawInfoPath)
    Call<BaseResponse<TaskDetailResp>> callAiDrawInfo(@Body RequestBody body);

    /**
     * Fetches TaskBeforeResp, kept apart from callTaskCreate's TaskCreatedResp.
     */
    @POST(taskBeforePath)
    Call<BaseResponse<TaskBeforeResp>> callTaskBefore(@Body RequestBody body);

    @POST(shareReportPath)
    Call<BaseResponse<ShareDetailReportResp>> callShareReport(@Body RequestBody body);

    @POST(taskListPath)
    Call<BaseResponse<TaskListResp>> callTaskList(@Body RequestBody body);

    @POST(userSendPasswordSmsPath)
    Call<BaseResponse<Object>> callUserSendPasswordSms(@Body RequestBody body);

    @POST(loginPath)
    Call<BaseResponse<LoginResp>> callLogin(@Body RequestBody body);

    @POST(taskInfoPath)
    Call<BaseResponse<TaskDetailResp>> callTaskInfo(@Body RequestBody body);

    /**
     * The two storage-configuration calls, this one and callObsConfig, return different models,
     * AliMobileOssConfigResp and HuaweiCloundConfigResp.
     */
    @POST(aliOssConfigPath)
    Call<BaseResponse<AliMobileOssConfigResp>> callAliOssConfig(@Body RequestBody body);

    @POST(userSendBindSmsPath)
    Call<BaseResponse<Object>> callUserSendBindSms(@Body RequestBody body);

    /**
     * Mobile login parses the same LoginResp as callLogin.
     */
    @POST(mobileLoginPath)
    Call<BaseResponse<LoginResp>> callMobileLogin(@Body RequestBody body);

    @POST(shareDeletePath)
    Call<BaseResponse<ShareDeleteResp>> callShareDelete(@Body RequestBody body);

    @POST(myShareInfoRefreshPath)
    Call<BaseResponse<ShareDetailResp>> callMyShareInfoRefresh(@Body RequestBody body);

    @POST(shareInfoPath)
    Call<BaseResponse<ShareDetailResp>> callShareInfo(@Body RequestBody body);

    @POST(taskCreatePath)
    Call<BaseResponse<TaskCreatedResp>> callTaskCreate(@Body RequestBody body);

    /**
     * Order creation answers with WxPayResp, not a generic order model.
     */
    @POST(orderCreatePath)
    Call<BaseResponse<WxPayResp>> callOrderCreate(@Body RequestBody body);

    @POST(userLogoffPath)
    Call<BaseResponse<Object>> callUserLogoff(@Body RequestBody body);

    @POST(meHomePath)
    Call<BaseResponse<MeInfoResp>> callMeHome(@Body RequestBody body);

    @POST(obsConfigPath)
    Call<BaseResponse<HuaweiCloundConfigResp>> callObsConfig(@Body RequestBody body);

    /**
     * Registration parses LoginResp, like the other account calls above.
     */
    @POST(registerPath)
    Call<BaseResponse<LoginResp>> callRegister(@Body RequestBody body);
}
