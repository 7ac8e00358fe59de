/*
 * Reply of the upgrade check: one nested Upgrade whose forceUpdate decides whether UpgradeChecker
 * shows its dialog and in which form.
 */
package com.melritec.manying.manager.upgrade;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class VersionUpgradeInfoResp extends CDataBean {

    /**
     * UpgradeChecker treats only these two forceUpdate values as an upgrade; any other value shows
     * nothing.
     */
    public static final int UPGRADE_RECOMMEND = 5;
    public static final int UPGRADE_FORCED = 6;

    public Upgrade upgrade;

    public static class Upgrade extends CDataBean {
        public String id;
        public String downloadUrl;
        public String updateInfo;
        public int forceUpdate;
        public String title;

        /**
         * Debug text of the upgrade fields, labelled with the outer class name.
         */
        @Override
        public String toString() {
            return "VersionUpgradeInfoResp{" +
                    "id='" + id + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", updateInfo='" + updateInfo + '\'' +
                    ", forceUpdate=" + forceUpdate +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
