/*
 * Shape of the switch-configuration reply, from which only switchConfig.startFlash is read and
 * cached.
 */
package com.melritec.manying.pages.launcher;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class SwichConfigStartFlashResp extends CDataBean {
    public SwitchConfig switchConfig;

    public static class SwitchConfig extends CDataBean {
        /**
         * Has the same value, 1, that LauncherActivity compares StartFlashData.state against.
         */
        public static final int SWICHCONFIG_STATE_OPEN = 1;
        public StartFlashData startFlash;
    }
}
