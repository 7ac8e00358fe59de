/*
 * Route path constants used with the router to open app pages; fields of an interface are
 * implicitly public static final.
 */
package com.melritec.manying.router;

public interface RoutePaths {
    String LAUNCH_PAGE = "/launch/page";
    String GUIDE_PAGE = "/guide/page";

    String HOME_PAGE = "/home/page";
    /**
     * Target of RouterUtils.openWebView, which passes the page its URL in the "web_url" extra and
     * its params in "redirect_h5".
     */
    String CUSTOM_WEB_VIEW_PAGE = "/custom/web/view/page";
    String VIP_SUB_PAGE = "/pay/vipsubpage";
    String SECONDS_BUY_PAGE = "/pay/secondsbuypage";
    String SHARE_LIST = "/share/list";
    String SHARE_PAGE = "/share/page";
    String SHARE_IMAGE_PAGE = "/share/image/page";
    String TASK_LIST = "/task/list";
    String VIDEO_CREATE = "/video/create";
    String PICTURE_CREATE = "/picture/create";
    String PICTURE_CREATE_PRE = "/picture/create/pre";
    String PICTURE_CREATE_AI = "/picture/create/ai";
    String USER_BIND_MOBILE = "/user/bindmobile";
    String VERTICAL_VIDEO_RESULT = "/vertical/video/result";
    String VIDEO_RESULT = "/video/result";
    String USER_PROFILE = "/user/profile";
    String USER_CHANGE_NUM = "/user/changenum";
    String USER_LOGIN = "/user/login";
    String USER_REGISTER = "/user/register";
    String USER_CHANGE_PW = "/user/change/pw";
    String USER_SETTING = "/user/setting";
    String USER_LOG_OFF = "/user/log/off";
    String TEMPLATE_LIST = "/template/list";
}
