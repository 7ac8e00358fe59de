/*
 * Wraps the app's backend API in one typed method per endpoint, built on BaseApiClient with
 * ApiService as the service interface. Each endpoint method puts its arguments in a request
 * object, turns it into a body with toRequestBody, and passes the service call and the caller's
 * ResponseCallback to the inherited request method. The host comes from resolveBaseUrl, which
 * checks a stored override, then the build type, then the selected environment. Debug builds run
 * that resolution again on every request, so a host chosen after the client was built still
 * applies. An expired login logs out and then falls back to the default login.
 */
package com.melritec.manying.network;

import android.text.TextUtils;

import com.melritec.manying.R;
import com.melritec.manying.apienv.ApiEnvironmentManager;
import com.melritec.manying.c.StorageKeys;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginReq;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.manager.share.ShareCountReq;
import com.melritec.manying.manager.share.ShareRewardReq;
import com.melritec.manying.manager.upgrade.VersionUpgradeInfoResp;
import com.melritec.manying.manager.upload.AliMobileOssConfigResp;
import com.melritec.manying.manager.upload.HuaweiCloundConfigResp;
import com.melritec.manying.pages.account.SmsMobileReq;
import com.melritec.manying.pages.account.bind.BindMobileReq;
import com.melritec.manying.pages.account.changPW.ChangerPWReq;
import com.melritec.manying.pages.account.login.LoginMobileReq;
import com.melritec.manying.pages.account.myprofile.MyProfileReq;
import com.melritec.manying.pages.account.register.RegisterReq;
import com.melritec.manying.pages.history.TaskDeleteResp;
import com.melritec.manying.pages.history.TaskListReq;
import com.melritec.manying.pages.history.TaskListResp;
import com.melritec.manying.pages.launcher.SwichConfigStartFlashResp;
import com.melritec.manying.pages.main.home.ConfigHomeTabPageResp;
import com.melritec.manying.pages.main.home.itemfragment.HomeDetailReq;
import com.melritec.manying.pages.main.home.itemfragment.HomeDetailResp;
import com.melritec.manying.pages.mysharelist.ShareDeleteReq;
import com.melritec.manying.pages.mysharelist.ShareDeleteResp;
import com.melritec.manying.pages.mysharelist.ShareListReq;
import com.melritec.manying.pages.mysharelist.ShareListResp;
import com.melritec.manying.pages.pay.PayDataReq;
import com.melritec.manying.pages.pay.ProductDetailReq;
import com.melritec.manying.pages.pay.ProductDetailResp;
import com.melritec.manying.pages.pay.ali.AlipayResp;
import com.melritec.manying.pages.pay.wechat.WxPayResp;
import com.melritec.manying.pages.picture.PictureCreateReq;
import com.melritec.manying.pages.result.share.ShareDetailLikeReq;
import com.melritec.manying.pages.result.share.ShareDetailLikeResp;
import com.melritec.manying.pages.result.share.ShareDetailMeBlockReq;
import com.melritec.manying.pages.result.share.ShareDetailReportReq;
import com.melritec.manying.pages.result.share.ShareDetailReportResp;
import com.melritec.manying.pages.result.share.ShareDetailReq;
import com.melritec.manying.pages.result.share.ShareDetailResp;
import com.melritec.manying.pages.result.task.TaskDetailReq;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.pages.share.ShareReq;
import com.melritec.manying.pages.task.create.TaskBeforeResp;
import com.melritec.manying.pages.task.create.TaskCreatedResp;
import com.melritec.manying.pages.task.create.VideoCreateReq;
import com.melritec.manying.pages.versionlist.TemplateListReq;
import com.melritec.manying.pages.versionlist.TemplateListResp;
import com.melritec.manying.shareopen.library.network.BaseApiClient;
import com.melritec.manying.shareopen.library.network.NetworkManager;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;
import com.melritec.manying.widget.dialog.activity.AlertReq;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient extends BaseApiClient<ApiService> {
    /**
     * PRE_URL and DEV_URL are returned by resolveBaseUrl only in debug builds; release builds get
     * PROD_URL unless a stored override exists.
     */
    private static final String PROD_URL = "https://api.example/";
    private static final String PRE_URL = "https://api-pre.example/";
    private static final String DEV_URL = "https://api-dev.example/";

    /**
     * Private, so instances come from getInstance, which registers each one with NetworkManager
     * under a tag.
     */
    private ApiClient() {
    }

    /**
     * Release builds always use the production host. Debug builds pick the host from the selected
     * environment, and any environment other than apiPrePro or apiTest also falls back to
     * production. A base URL stored under StorageKeys.API_BASE_URL_KEY (for example a local
     * backend) comes before all of these, in every build.
     */
    public static String resolveBaseUrl() {
        // A stored value that is null or "" counts as unset (TextUtils.isEmpty), so the build and
        // environment checks below run.
        String baseUrl = PreferenceStore.getInstance().getString(StorageKeys.API_BASE_URL_KEY, false);
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        // Example: a debug build with apiTest selected and no stored override returns DEV_URL,
        // while the same selection in a release build skips this block and returns PROD_URL.
        if (AppContextProvider.getInstance().isDebug()) {
            switch (ApiEnvironmentManager.getInstance().getEnvironment()) {
                case apiPrePro:
                    return PRE_URL;
                case apiTest:
                    return DEV_URL;
                default:
                    break;
            }
        }
        return PROD_URL;
    }

    public static ApiClient getInstance(String tag) {
        // Looks up a client cached under tag; on null a new client is created and stored under
        // that tag, so different tags map to separate entries.
        ApiClient apiClient = NetworkManager.get(tag, ApiClient.class);
        if (apiClient == null) {
            synchronized (ApiClient.class) {
                if (apiClient == null) {
                    apiClient = new ApiClient();
                    NetworkManager.put(tag, apiClient);
                }
            }
        }
        return apiClient;
    }

    @Override
    protected Class<ApiService> getServiceClass() {
        // Service interface type handed to BaseApiClient; every endpoint method below calls into
        // getService() for its call object.
        return ApiService.class;
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        // HeaderInterceptor is added in every build type and comes first in the list; everything
        // added after it is debug only.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new HeaderInterceptor());
        if (AppContextProvider.getInstance().isDebug()) {
            //保证环境正确。每个请求都需要替换一次
            interceptors.add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder newBuilder = request.newBuilder();
                    HttpUrl oldHttpUrl = request.url();
                    // Resolved inside the interceptor rather than once, because a stored override
                    // or environment picked after the client was created would otherwise not reach
                    // requests built from the earlier base.
                    String baseUrl = resolveBaseUrl();
                    HttpUrl baseurl = HttpUrl.parse(baseUrl);
                    // Only scheme, host and port are taken from the new base; the request's path
                    // and query are kept, so a path inside a stored base URL is not applied.
                    // Example: a request to old-host path /v1/user/info with a base of http,
                    // dev-host, port 8080 goes to dev-host:8080 with the same /v1/user/info path.
                    HttpUrl newFullUrl = oldHttpUrl.newBuilder()
                            .scheme(baseurl.scheme())
                            .host(baseurl.host())
                            .port(baseurl.port())
                            .build();
                    return chain.proceed(newBuilder.url(newFullUrl).build());
                }
            });
            // Chuck records each request and response for in-app inspection;
            // showNotification(false) keeps it from posting a notification for each call.
            ChuckInterceptor okHttp3Interceptor = new ChuckInterceptor(AppContextProvider.getInstance());
            okHttp3Interceptor.showNotification(false);
            interceptors.add(okHttp3Interceptor);

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            // The later setLevel call replaces the earlier one, so headers and full bodies are
            // logged.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptors.add(httpLoggingInterceptor);
        }
        return interceptors;
    }

    @Override
    protected String getBaseUrl() {
        // Same resolution as the debug rewrite interceptor, so both agree as long as the stored
        // override and environment do not change between client creation and a request.
        return resolveBaseUrl();
    }

    @Override
    protected String getConnectFailedMessage() {
        // Read from app resources at call time, so the text follows the current resources rather
        // than a value fixed at creation.
        return AppContextProvider.getInstance().getResources().getString(R.string.network_connected_failed);
    }

    @Override
    protected String getServerErrorMessage() {
        return AppContextProvider.getInstance().getResources().getString(R.string.network_server_exception);
    }

    @Override
    protected void onLoginExpired(String msg) {
        // logout runs before loginDefault, so the default login starts from a cleared account;
        // null is passed to loginDefault.
        AccountManager.getInstance().logout();
        AccountManager.getInstance().loginDefault(null);
    }

    public void aliOssConfig(ResponseCallback<AliMobileOssConfigResp> callback) {
        // Endpoints without parameters still send a DefaultReq body rather than an empty request.
        request(getService().callAliOssConfig(new DefaultReq().toRequestBody()), callback);
    }

    public void alipay(int selectedId, ResponseCallback<AlipayResp> callback) {
        request(getService().callAlipay(new PayDataReq(selectedId).toRequestBody()), callback);
    }

    public void userSendBindSms(String mobile, ResponseCallback callback) {
        request(getService().callUserSendBindSms(new SmsMobileReq(mobile).toRequestBody()), callback);
    }

    public void switchConfigHomepage(ResponseCallback<ConfigHomeTabPageResp> callback) {
        request(getService().callSwitchConfigHomepage(new DefaultReq().toRequestBody()), callback);
    }

    public void homeDetail(HomeDetailReq homeConfigTabReq, ResponseCallback<HomeDetailResp> callback) {
        // Sends the caller-built HomeDetailReq to callShareInfoV2 on the service.
        request(getService().callShareInfoV2(homeConfigTabReq.toRequestBody()), callback);
    }

    public void obsConfig(ResponseCallback<HuaweiCloundConfigResp> callback) {
        request(getService().callObsConfig(new DefaultReq().toRequestBody()), callback);
    }

    public void switchConfigStart(ResponseCallback<SwichConfigStartFlashResp> callback) {
        request(getService().callSwitchConfigStart(new DefaultReq().toRequestBody()), callback);
    }

    public void meHome(ResponseCallback callback) {
        request(getService().callMeHome(new DefaultReq().toRequestBody()), callback);
    }

    public void shareDetail(ShareDetailReq shareInfoReq, ResponseCallback<ShareDetailResp> callback) {
        // shareDetail and shareInfo take the same ShareDetailReq and response type but go to
        // different service calls, callMyShareInfo here and callShareInfo below.
        request(getService().callMyShareInfo(shareInfoReq.toRequestBody()), callback);
    }

    public void productList(String uuid, ResponseCallback<ProductDetailResp> callback) {
        request(getService().callProductList(new ProductDetailReq(uuid).toRequestBody()), callback);
    }

    public void myShareList(ShareListReq shareListReq, ResponseCallback<ShareListResp> callback) {
        request(getService().callMyShareList(shareListReq.toRequestBody()), callback);
    }

    public void shareInfo(ShareDetailReq shareInfoReq, ResponseCallback<ShareDetailResp> callback) {
        request(getService().callShareInfo(shareInfoReq.toRequestBody()), callback);
    }

    public void switchConfig(ResponseCallback callback) {
        request(getService().callSwitchConfig(new DefaultReq().toRequestBody()), callback);
    }

    public void taskInfo(long templateId, ResponseCallback<TaskDetailResp> callback) {
        // The templateId argument is sent inside a TaskDetailReq, the same type that
        // taskInfoRefresh, taskDelete and aiDrawInfo fill with a task id.
        request(getService().callTaskInfo(new TaskDetailReq(templateId).toRequestBody()), callback);
    }

    public void taskList(TaskListReq taskListReq, ResponseCallback<TaskListResp> callback) {
        request(getService().callTaskList(taskListReq.toRequestBody()), callback);
    }

    public void taskTemplate(TemplateListReq req, ResponseCallback<TemplateListResp> callback) {
        // Overload taking a TemplateListReq; the one below sends a DefaultReq to the same
        // callTaskTemplate.
        request(getService().callTaskTemplate(req.toRequestBody()), callback);
    }

    public void taskTemplate(ResponseCallback<TemplateListResp> callback) {
        request(getService().callTaskTemplate(new DefaultReq().toRequestBody()), callback);
    }

    public void orderCreate(int templateId, ResponseCallback<WxPayResp> callback) {
        // orderCreate and alipay both wrap an int id in PayDataReq; they differ in service call
        // and in response type, WxPayResp here and AlipayResp there.
        request(getService().callOrderCreate(new PayDataReq(templateId).toRequestBody()), callback);
    }

    public void homeAlert(String str, ResponseCallback callback) {
        // Raw ResponseCallback, as in several methods here, so the response type is left to the
        // caller.
        request(getService().callHomeAlert(new AlertReq(str).toRequestBody()), callback);
    }

    public void userLogoff(ResponseCallback callback) {
        request(getService().callUserLogoff(new DefaultReq().toRequestBody()), callback);
    }

    public void login(String code, ResponseCallback<LoginResp> callback) {
        // Logs in with a single code; mobileLogin below sends a mobile number plus code. Both
        // answer with LoginResp, as do register, userInfo, userBind and changePassword.
        request(getService().callLogin(new LoginReq(code).toRequestBody()), callback);
    }

    public void mobileLogin(String mobile, String code, ResponseCallback<LoginResp> callback) {
        request(getService().callMobileLogin(new LoginMobileReq(mobile, code).toRequestBody()), callback);
    }

    public void userInfo(ResponseCallback<LoginResp> callback) {
        request(getService().callUserInfo(new DefaultReq().toRequestBody()), callback);
    }

    public void meBlock(long shareId, int operate, ResponseCallback<Object> callback) {
        // operate is passed as-is in ShareDetailMeBlockReq next to the share id.
        request(getService().callMeBlock(new ShareDetailMeBlockReq(shareId, operate).toRequestBody()), callback);
    }

    public void userUpdate(String userName, ResponseCallback callback) {
        request(getService().callUserUpdate(new MyProfileReq(userName).toRequestBody()), callback);
    }

    public void myShareInfoRefresh(ShareDetailReq req, ResponseCallback<ShareDetailResp> callback) {
        // The refresh variants send the same request types as shareDetail, shareInfo and taskInfo,
        // but to separate refresh service calls.
        request(getService().callMyShareInfoRefresh(req.toRequestBody()), callback);
    }

    public void shareInfoRefresh(ShareDetailReq req, ResponseCallback<ShareDetailResp> callback) {
        request(getService().callShareInfoRefresh(req.toRequestBody()), callback);
    }

    public void taskInfoRefresh(long taskId, ResponseCallback<TaskDetailResp> callback) {
        request(getService().callTaskInfoRefresh(new TaskDetailReq(taskId).toRequestBody()), callback);
    }

    public void register(String mobile, String password, String code, ResponseCallback<LoginResp> callback) {
        request(getService().callRegister(new RegisterReq(mobile, password, code).toRequestBody()), callback);
    }

    public void registerSms(String mobile, ResponseCallback callback) {
        request(getService().callRegisterSms(new SmsMobileReq(mobile).toRequestBody()), callback);
    }

    public void shareCount(long shareId, ResponseCallback callback) {
        request(getService().callShareCount(new ShareCountReq(shareId).toRequestBody()), callback);
    }

    public void shareReward(int shareId, String code, ResponseCallback callback) {
        // Both shareReward overloads go to callShareReward: this one adds a code to
        // ShareRewardReq, the later one sends only the share id. Share ids here are int, while
        // shareCount and shareLike take long.
        request(getService().callShareReward(new ShareRewardReq(shareId, code).toRequestBody()), callback);
    }

    public void shareLike(long shareId, ResponseCallback<ShareDetailLikeResp> callback) {
        request(getService().callShareLike(new ShareDetailLikeReq(shareId).toRequestBody()), callback);
    }

    public void shareLikeCancel(long shareId, ResponseCallback<ShareDetailLikeResp> callback) {
        request(getService().callShareLikeCancel(new ShareDetailLikeReq(shareId).toRequestBody()), callback);
    }

    public void shareReport(long shareId, String reason, ResponseCallback<ShareDetailReportResp> callback) {
        request(getService().callShareReport(new ShareDetailReportReq(shareId, reason).toRequestBody()), callback);
    }

    public void shareReward(int shareId, ResponseCallback callback) {
        request(getService().callShareReward(new ShareRewardReq(shareId).toRequestBody()), callback);
    }

    public void shareImageInfo(ResponseCallback callback) {
        // Unlike the other endpoints without parameters, this one sends an AppBaseReq instead of a
        // DefaultReq.
        request(getService().callShareImageInfo(new AppBaseReq().toRequestBody()), callback);
    }

    public void shareCreate(ShareReq req, ResponseCallback callback) {
        request(getService().callShareCreate(req.toRequestBody()), callback);
    }

    public void taskBefore(ResponseCallback<TaskBeforeResp> callback) {
        request(getService().callTaskBefore(new DefaultReq().toRequestBody()), callback);
    }

    public void upgrade(ResponseCallback<VersionUpgradeInfoResp> callback) {
        request(getService().callUpgrade(new DefaultReq().toRequestBody()), callback);
    }

    public void orderQueryById(String orderId, ResponseCallback<LoginResp> callback) {
        // PayDataReq is built from a String order id here, unlike the int ids in alipay and
        // orderCreate; the result is parsed as LoginResp.
        request(getService().callOrderQueryById(new PayDataReq(orderId).toRequestBody()), callback);
    }

    public void userBind(String mobile, String code, ResponseCallback<LoginResp> callback) {
        request(getService().callUserBind(new BindMobileReq(mobile, code).toRequestBody()), callback);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. An SMS code (forgot mode) selects the
     * endpoint that also sends the mobile. Otherwise (change mode) only the password and code are
     * sent.
     */
    public void changePassword(String password, String mobile, String code, ResponseCallback<LoginResp> callback) {
        if (!TextUtils.isEmpty(code)) {
            request(getService().callUserPasswordForget(new ChangerPWReq(password, mobile, code).toRequestBody()), callback);
        } else {
            // Example: changePassword(p, m, null) lands here, m is dropped and the null code still
            // goes into ChangerPWReq.
            request(getService().callUserPassword(new ChangerPWReq(password, code).toRequestBody()), callback);
        }
    }

    public void userSendPasswordSms(String mobile, ResponseCallback callback) {
        request(getService().callUserSendPasswordSms(new SmsMobileReq(mobile).toRequestBody()), callback);
    }

    public void aiDrawCreate(PictureCreateReq req, ResponseCallback<TaskCreatedResp> callback) {
        // aiDrawCreate and taskImageCreate take the same PictureCreateReq and response type but go
        // to different service calls; taskCreate below takes a VideoCreateReq.
        request(getService().callAiDrawCreate(req.toRequestBody()), callback);
    }

    public void taskImageCreate(PictureCreateReq req, ResponseCallback<TaskCreatedResp> callback) {
        request(getService().callTaskImageCreate(req.toRequestBody()), callback);
    }

    public void taskCreate(VideoCreateReq req, ResponseCallback<TaskCreatedResp> callback) {
        request(getService().callTaskCreate(req.toRequestBody()), callback);
    }

    public void shareDelete(long shareId, ResponseCallback<ShareDeleteResp> callback) {
        request(getService().callShareDelete(new ShareDeleteReq(shareId).toRequestBody()), callback);
    }

    public void taskDelete(long taskId, ResponseCallback<TaskDeleteResp> callback) {
        // Deletion builds a TaskDetailReq from the task id, as taskInfoRefresh and aiDrawInfo do.
        request(getService().callTaskDelete(new TaskDetailReq(taskId).toRequestBody()), callback);
    }

    public void aiDrawInfo(long taskId, ResponseCallback<TaskDetailResp> callback) {
        // Answers with TaskDetailResp like taskInfo, but through callAiDrawInfo and keyed by task
        // id.
        request(getService().callAiDrawInfo(new TaskDetailReq(taskId).toRequestBody()), callback);
    }

}
