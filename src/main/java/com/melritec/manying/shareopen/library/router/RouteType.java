/*
 * String constants for the redirect rule values that BaseRouterBean.redirect carries.
 */
package com.melritec.manying.shareopen.library.router;

public interface RouteType {
    String URL = "url";
    String NATIVE = "native";
    String APP_STORE = "appstore";
}
