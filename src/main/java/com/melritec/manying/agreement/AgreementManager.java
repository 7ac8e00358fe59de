/*
 * AgreementManager is a lazily created singleton that tracks whether the user must still accept
 * the user and privacy agreements. It shows a bottom dialog whose text has a clickable link for
 * each agreement. Agreeing dismisses the dialog, posts true to the status LiveData, initialises
 * the app's SDKs and stores false under a version-specific preference key. Disagreeing posts
 * false, logs out, finishes all activities and ends the process. The required flag is read from
 * preferences only in the constructor, so a change to the stored value is seen on the next process
 * start.
 */
package com.melritec.manying.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.melritec.manying.AppConfig;
import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.melritec.manying.shareopen.library.widget.decorator.AbstractContentDecorator;
import com.melritec.manying.shareopen.library.widget.decorator.ClickableSpanDecorator;
import com.melritec.manying.shareopen.library.widget.decorator.OnClickSpanListener;
import com.melritec.manying.shareopen.library.widget.decorator.SpanStyle;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.manager.ActivityStackManager;
import com.vellalio.base.utils.StringUtils;

public class AgreementManager {
    /**
     * getAgreementItem returns the user item only for 0; every other value, not just 1, returns
     * the privacy item.
     */
    public static final int POSITION_USER = 0;
    public static final int POSITION_PRIVACY = 1;
    /**
     * This is a prefix that getShowStatusKey extends with the version code, so each new version
     * code asks for consent again.
     */
    public static final String KEY_SHOW_STATUS = "key_show_status";
    public static final String INDEX_PAGE = "index_page";

    private AgreementItem userAgreement;
    private AgreementItem privacyAgreement;

    private Dialog dialog;
    private boolean showRequired = true;
    /**
     * postValue sends true on agree and false on disagree; observers receive the value on the main
     * thread.
     */
    private MutableLiveData<Boolean> statusLiveData;

    /**
     * Titles and link texts come from string resources. mKey is the text each
     * ClickableSpanDecorator is given inside the dialog content.
     */
    private void initAgreementItems() {
        userAgreement = new AgreementItem();
        userAgreement.mPosition = POSITION_USER;
        userAgreement.mTitle = com.vellalio.base.MVVM.application.AppContextProvider.getString(R.string.agreement_sub_title_1);
        userAgreement.mKey = com.vellalio.base.MVVM.application.AppContextProvider.getString(R.string.agreement_user);
        userAgreement.mUrl = "https://h5.vendor.example/pages/manying/xieyi/yonghu";

        privacyAgreement = new AgreementItem();
        privacyAgreement.mPosition = POSITION_PRIVACY;
        privacyAgreement.mTitle = com.vellalio.base.MVVM.application.AppContextProvider.getString(R.string.agreement_sub_title_2);
        privacyAgreement.mKey = com.vellalio.base.MVVM.application.AppContextProvider.getString(R.string.agreement_privacy);
        privacyAgreement.mUrl = "https://h5.vendor.example/pages/manying/xieyi/yinsi";
    }

    /**
     * The reference is cleared only when the dialog was showing; a built but hidden dialog stays
     * referenced.
     */
    private void dismissDialog() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The decorators are chained: the first wraps the builder for the user link, the second wraps
     * the first for the privacy link, and the outer build() returns the text carrying both. Each
     * click opens its item's URL through the captured activity.
     */
    private SpannableStringBuilder buildDialogContent(Activity activity) {
        String content = com.vellalio.base.MVVM.application.AppContextProvider.getString(R.string.agreement_dialog_content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        AbstractContentDecorator acd = new ClickableSpanDecorator(ssb, userAgreement.mKey);
        acd.setStyle(SpanStyle.LINK);
        acd.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClick(String text) {
                openUrl(activity, userAgreement.mUrl);
            }
        });

        acd = new ClickableSpanDecorator(acd, privacyAgreement.mKey);
        acd.setStyle(SpanStyle.LINK);
        acd.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClick(String text) {
                openUrl(activity, privacyAgreement.mUrl);
            }
        });
        return acd.build();
    }

    /**
     * The JVM initialises the holder class on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
     */
    private static final class SingletonHolder {
        private static final AgreementManager instance = new AgreementManager();
    }

    public static AgreementManager getInstance() {
        return AgreementManager.SingletonHolder.instance;
    }

    private AgreementManager() {
        // No entry exists on the first launch of a version code, so the default true makes the
        // dialog required.
        showRequired = PreferenceStore.getInstance().getBoolean(getShowStatusKey(), true,false);
        statusLiveData = new MutableLiveData<>();
        initAgreementItems();
    }

    /**
     * For VERSION_CODE 202303070 the key is "key_show_status202303070".
     */
    private String getShowStatusKey() {
        return KEY_SHOW_STATUS + AppConfig.VERSION_CODE;
    }

    public static class AgreementItem extends CDataBean {
        public int mPosition;
        public String mTitle;
        public String mKey;
        public String mUrl;
    }

    /**
     * Only the stored entry is removed; showRequired in memory keeps its value until the singleton
     * is created again.
     */
    public void resetShowStatus() {
        PreferenceStore.getInstance().remove(getShowStatusKey(),false);
    }

    public AgreementItem getAgreementItem(int position) {
        if (position == POSITION_USER) {
            return userAgreement;
        }
        return privacyAgreement;
    }

    public MutableLiveData<Boolean> getStatusLiveData() {
        return statusLiveData;
    }

    public boolean isShowRequired() {
        return showRequired;
    }

    /**
     * The dialog is stored in the field so that agree and exitApp can dismiss it. Both buttons
     * route to private handlers.
     */
    public void showAgreementDialog(FragmentActivity activity) {
        dialog = new DialogBuilder().setPosition(DialogBuilder.DialogPosition.POSITION_BOTTOM).setTitle(R.string.agreement_dialog_title).setContent(buildDialogContent(activity))
                .setContentGravity(3).setPositiveButton(com.vellalio.base.MVVM.application.AppContextProvider.getString(R.string.agreement_dialog_agree),(dialog, view, which) -> onAgreeClicked(dialog,view,which))
                .setNegativeButton(com.vellalio.base.MVVM.application.AppContextProvider.getString(R.string.agreement_dialog_disagree), (dialog, view, which) -> onDisagreeClicked(dialog,view,which))
                .build(activity);
        dialog.show();
    }

    private void onAgreeClicked(Dialog dialog, View v, int which) {
        agree();
    }

    private void onDisagreeClicked(Dialog dialog, View v, int which) {
        exitApp();
    }

    /**
     * The SDKs are initialised only here, after consent. Persisting false last means later
     * launches of this version code skip the dialog.
     */
    private void agree() {
        dismissDialog();
        statusLiveData.postValue(true);
        ((AppApplication)com.vellalio.base.MVVM.application.AppContextProvider.getApp()).initSdks();
        showRequired = false;
        PreferenceStore.getInstance().put(getShowStatusKey(),false,false);
    }

    /**
     * System.exit(0) ends the process, so logout and finishing the activities must come before it.
     */
    private void exitApp() {
        dismissDialog();
        statusLiveData.postValue(false);
        AccountManager.getInstance().logout();
        ActivityStackManager.getInstance().finishAllActivities();
        System.exit(0);
    }

    /**
     * An empty URL is ignored, so a click does nothing.
     */
    private void openUrl(Activity activity, String url) {
        if(!StringUtils.isEmpty(url)) {
            RouterUtils.openWeb(activity, url, false);
        }
    }
}
