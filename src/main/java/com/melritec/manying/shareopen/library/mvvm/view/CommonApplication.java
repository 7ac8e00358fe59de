/*
 * Application base that initialises the router on start, then asks it for every registered
 * ApplicationInitializer service and calls init with this application on each, in the order
 * returned. The router is initialised first because the service lookup goes through it.
 */
package com.melritec.manying.shareopen.library.mvvm.view;

import com.melritec.manying.shareopen.library.ApplicationInitializer;
import com.melritec.manying.shareopen.library.utils.CollectionUtil;
import com.vellalio.base.MVVM.application.BaseApplication;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;

import java.util.List;

public class CommonApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化路由
        Router.init(new DefaultRootUriHandler(this));

        //初始化各模块
        List<ApplicationInitializer> list = Router.getAllServices(ApplicationInitializer.class);
        if (CollectionUtil.isNotEmpty(list)) {
            for (ApplicationInitializer initializer : list) {
                initializer.init(this);
            }
        }
    }
}
