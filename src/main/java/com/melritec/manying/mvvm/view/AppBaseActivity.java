/*
 * Wraps each subclass screen in a shared frame with a header, a content container and two other
 * panels, one for an empty state and one for no network, and can attach a view model to it.
 * onCreate inflates the frame first, then the subclass binding, then builds the view model and
 * observes its three streams for the activity's lifetime. Page-state events pick exactly one
 * visible panel through showEmpty, showError or showLoading. Message events go to the one-argument
 * show methods declared outside this class. NetworkChangeReceiver registration in onCreate is
 * undone in onDestroy, and StatisticsManager hears of page start and end on resume and pause.
 */
package com.melritec.manying.mvvm.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.binding.BaseLayoutBinding;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.mvvm.viewmodel.UiEvent;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.base.manager.NetworkChangeReceiver;
import com.vellalio.base.manager.PageStateView;
import com.vellalio.thirdplatform.statistics.StatisticsManager;

/**
 * VM is the view model for this screen and VB the subclass's own content binding. The matching
 * fields stay null when the subclass returns null from getViewModelClass or inflateBinding.
 */
public abstract class AppBaseActivity<VM extends AppViewModel, VB extends ViewBinding> extends BaseActivity
        implements PageStateView {

    /**
     * Null when getViewModelClass returns null, and every use below checks for that.
     */
    protected VM viewModel;
    protected VB binding;
    /**
     * Outer frame shared by all subclasses. It is assigned in onCreate, so the background setters
     * below must not run before super.onCreate.
     */
    protected BaseLayoutBinding layoutBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame is inflated before the subclass binding, so the header and the state panels
        // exist even if the subclass supplies no binding.
        layoutBinding = BaseLayoutBinding.inflate(getLayoutInflater());
        layoutBinding.header.setOnClickBackListener(this::handleBackClick);
        binding = inflateBinding(getLayoutInflater());
        // When inflateBinding returns null, setContentView is never called here, and every show
        // method below does nothing because each one checks binding.
        if (binding != null) {
            layoutBinding.contentContainer.addView(binding.getRoot());
            setContentView(layoutBinding.getRoot());
        }
        layoutBinding.emptyLayout.setOnClickListener(this::handleEmptyClick);
        layoutBinding.noNetLayout.setOnClickListener(this::handleErrorClick);
        // A non-null view model becomes a lifecycle observer of this activity and is removed again
        // in onDestroy.
        viewModel = createViewModel();
        if (viewModel != null) {
            getLifecycle().addObserver(viewModel);
        }
        // These two calls pair with removeListener and unregister in onDestroy and must stay
        // paired.
        NetworkChangeReceiver.register(this);
        NetworkChangeReceiver.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            getLifecycle().removeObserver(viewModel);
        }
        NetworkChangeReceiver.removeListener(this);
        NetworkChangeReceiver.unregister(this);
    }

    /**
     * 处理返回按钮点击事件
     *
     * @param v view
     */
    private void handleBackClick(View v) {
        finish();
    }


    /**
     * Returning null leaves the frame unattached and turns the page-state methods into no-ops.
     */
    protected abstract VB inflateBinding(LayoutInflater layoutInflater);

    /**
     * Returning null skips view model creation entirely, as CustomWebViewActivity does.
     */
    protected abstract Class<VM> getViewModelClass();

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onReloadRequested() {

    }

    /**
     * 处理空页面点击事件，已处理请拦截
     */
    protected void onEmptyClick() {

    }

    private void handleEmptyClick(View v) {
        onEmptyClick();
    }

    /**
     * 处理错误页面点击事件，已处理请拦截
     */
    protected void onErrorClick() {

    }

    private void handleErrorClick(View v) {
        onErrorClick();
    }

    @Override
    public void showEmpty(String state, String arg) {
        // Shows only the empty panel. A null or empty arg falls back to empty_desc, so
        // showEmpty(s, "") and showEmpty(s, null) display the same text, and the state argument is
        // not used.
        if (binding != null) {
            layoutBinding.emptyLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(arg)) {
                arg = getString(R.string.empty_desc);
            }
            layoutBinding.emptyDesc.setText(arg);
            layoutBinding.contentContainer.setVisibility(View.GONE);
            layoutBinding.noNetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String state) {
        // Loading draws nothing of its own; it only makes the content container the visible panel
        // again.
        if (binding != null) {
            layoutBinding.contentContainer.setVisibility(View.VISIBLE);
            layoutBinding.emptyLayout.setVisibility(View.GONE);
            layoutBinding.noNetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String state, String desc) {
        // Same pattern as showEmpty, but for the no-network panel, with no_net_desc as the
        // fallback text when desc is null or empty.
        if (binding != null) {
            if (StringUtils.isEmpty(desc)) {
                desc = getString(R.string.no_net_desc);
            }
            layoutBinding.noNetDesc.setText(desc);
            layoutBinding.noNetLayout.setVisibility(View.VISIBLE);
            layoutBinding.contentContainer.setVisibility(View.GONE);
            layoutBinding.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The ViewModelProvider is scoped to this activity, so the same instance comes back after a
     * configuration change. The three streams are observed with this activity as lifecycle owner,
     * so observation ends when it is destroyed.
     */
    public VM createViewModel() {
        Class<VM> vmClass = getViewModelClass();
        if (vmClass == null) {
            return null;
        }
        VM vm = new ViewModelProvider(this).get(vmClass);
        // Dialog events switch panels, alert events show a message, and toast strings go to
        // onMessage.
        vm.getDialog().observe(this, event -> dispatchStateEvent(event));
        vm.getAlert().observe(this, event -> dispatchLoadEvent(event));
        vm.getToast().observe(this, message -> handleMessage(message));
        return vm;
    }

    /**
     * Codes are matched exactly: 10002 shows the empty panel, 10001 the no-network panel and 10003
     * the content, and any other code is ignored. The event title becomes the unused state
     * argument and the message becomes the displayed text.
     */
    private void dispatchStateEvent(UiEvent event) {
        if (event.code == 10002) {
            showEmpty(event.title, event.message);
        } else if (event.code == 10001) {
            showError(event.title, event.message);
        } else if (event.code == 10003) {
            showLoading(event.title);
        }
    }

    /**
     * 10004 goes to showInfoMessage, 10005 to showSuccessMessage and 10006 to showErrorMessage;
     * any other code is dropped.
     */
    private void dispatchLoadEvent(UiEvent event) {
        if (event.code == 10004) {
            showInfoMessage(event.title, event.message);
        } else if (event.code == 10005) {
            showSuccessMessage(event.title, event.message);
        } else if (event.code == 10006) {
            showErrorMessage(event.title, event.message);
        }
    }

    /**
     * The first argument is ignored. Only result is shown, replaced by empty_desc when null or
     * empty, and it goes to the one-argument showError rather than the two-argument page-state
     * showError above.
     */
    public void showInfoMessage(String message, String result) {
        if (StringUtils.isEmpty(result)) {
            result = getString(R.string.empty_desc);
        }
        showError(result);
    }

    /**
     * Same fallback as above; the text is passed to showSuccess.
     */
    public void showSuccessMessage(String message, String result) {
        if (StringUtils.isEmpty(result)) {
            result = getString(R.string.empty_desc);
        }
        showSuccess(result);
    }

    /**
     * Same fallback again; the text is passed to showNotice.
     */
    public void showErrorMessage(String message, String result) {
        if (StringUtils.isEmpty(result)) {
            result = getString(R.string.empty_desc);
        }
        showNotice(result);
    }

    private void handleMessage(String message) {
        onMessage(message);
    }

    /**
     * Empty hook: override it to receive each string posted on the view model's toast stream.
     */
    public void onMessage(String message) {
    }

    /**
     * Passing 0 to setOverlayBackground removes the overlay's background, so only the content
     * layout's drawable shows.
     */
    public void setRootBackground(@DrawableRes int resId) {
        layoutBinding.contentLayout.setBackgroundResource(resId);
        setOverlayBackground(0);
    }

    public void setOverlayBackground(@DrawableRes int resId) {
        layoutBinding.pageBackground.setBackgroundResource(resId);
    }

    /**
     * Colors the content container and hides the overlay view, after which setOverlayBackground
     * has no visible effect until pageBackground is shown again.
     */
    public void setContentBackground(@ColorRes int resId) {
        layoutBinding.contentContainer.setBackgroundColor(getResources().getColor(resId));
        layoutBinding.pageBackground.setVisibility(View.GONE);
    }


    /**
     * The panel switches only change visibility, so a color set here stays across later state
     * changes.
     */
    public void setEmptyBackground(@ColorRes int resId) {
        layoutBinding.emptyLayout.setBackgroundColor(AppContextProvider.getColor(resId));
    }

    public void setErrorBackground(@ColorRes int resId) {
        layoutBinding.noNetLayout.setBackgroundColor(AppContextProvider.getColor(resId));
    }

    public void setEmptyTextBackground(@ColorRes int resId) {
        layoutBinding.emptyDesc.setBackgroundResource(resId);
    }

    public void setEmptyTextGravity(int gravity) {
        layoutBinding.emptyDesc.setGravity(gravity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are paired across onResume and onPause, so each visible stretch of the
        // activity is reported once.
        StatisticsManager.getInstance().onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPageEnd(this);
    }
}
