/*
 * Shows a web page in a WebView for the URL passed in the "web_url" extra, under a header whose
 * back button walks the page history and whose close icon appears once there is history. The
 * chrome client moves full-screen video into a separate container and sends image file-chooser
 * requests to a system picker, whose result comes back through onActivityResult. The web client
 * updates the title, tracks the current page URL and hands WeChat pay links to an outside app. A
 * JavaScript bridge answers PageReady calls with a JSON reply that carries the account token only
 * while the current page shares the launch URL's host. If the optional "redirect_h5" extra is
 * present, a floating action button shows its title.
 */
package com.melritec.manying.mvvm.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.manying.R;
import com.melritec.manying.binding.WebViewLayoutBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.data.WebNativeRouterParams;
import com.melritec.manying.mvvm.view.jsbean.PageReadyParam;
import com.melritec.manying.mvvm.view.jsbean.PageReadyReturn;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.shareopen.library.dialog.ErrorView;
import com.melritec.manying.shareopen.library.utils.JsonUtil;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

import wendu.dsbridge.CompletionHandler;

@RouterUri(path = "/custom/web/view/page")
public class CustomWebViewActivity extends AppBaseActivity<AppViewModel, WebViewLayoutBinding> {
    /**
     * Full-screen view from the chrome client; it is non-null exactly while it sits in the video
     * container with the web view hidden, and onKeyUp checks it first.
     */
    private View customView;


    /**
     * Set together with customView and told the view is gone in hideCustomView.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Ties the picker's result back to the pending chooser in onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 100;
    /**
     * The web view's pending chooser callback, held until the picker returns and then cleared.
     */
    private ValueCallback<Uri[]> fileCallback;

    private WebNativeRouterParams routerParams;

    /**
     * Filled from PageReady on the bridge's thread when the page reports isShare == 1.
     */
    private String shareUrl;
    private String shareCover;
    private String shareTitle;
    private String shareDesc;
    /**
     * Launch URL from the "web_url" extra; its host decides whether PageReady hands out the token.
     */
    private String url;
    // The page now shown; read on the bridge's thread, where the web view itself may not be asked.
    private volatile String pageUrl;

    /**
     * Reverses showCustomView; the early return makes a second call (from the back key and from
     * the chrome client) do nothing.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // The flag is inverted here: true clears FLAG_FULLSCREEN, bringing the status bar back.
        setFullscreen(true);
        binding.flFullVideoContainer.removeView(customView);
        binding.flFullVideoContainer.setVisibility(View.GONE);

        customView = null;
        customViewCallback.onCustomViewHidden();

        binding.webView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onCreate before loadUrl, so clients, settings and the bridge apply to the first
     * load.
     */
    private void setupWebView() {

        setupChromeClient();

        setupWebViewClient();


        getWindow().setFlags(android.view.WindowManager.LayoutParams.
                        FLAG_HARDWARE_ACCELERATED,
                android.view.WindowManager.LayoutParams.
                        FLAG_HARDWARE_ACCELERATED);

        binding.webView.getSettings().setGeolocationEnabled(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.getSettings().setSupportMultipleWindows(true);//多窗体
        binding.webView.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕的大小
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setAllowFileAccess(true);

        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Pages can detect this app from the suffix added to the default user agent.
        binding.webView.getSettings().setUserAgentString(binding.webView.getSettings().getUserAgentString() + ":Android nwdn");

        // Registers JsBridge with no namespace, so page script calls PageReady by its bare name.
        binding.webView.addJavascriptObject(new JsBridge(), null);

        // Mixed-content mode exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Reload asks for the current page again; onPageStarted then hides the error view.
        binding.webError.setOnReloadListener(new ErrorView.OnReloadListener() {
            @Override
            public void onReload() {
                binding.webView.reload();
            }
        });
    }

    private void setupChromeClient() {
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                hideCustomView();
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                showCustomView(view, callback);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView, android.webkit.ValueCallback<android.net.Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true promises the web view a result, so this callback must be
                // completed once, which handleFileChooserResult does.
                fileCallback = filePathCallback;
                CustomWebViewActivity.this.openFileChooser();
                return true;
            }

        });
    }

    private void setupWebViewClient() {
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // A title starting with "http" is a bare address shown when the page has no title,
                // so the header is left blank instead.
                String title = binding.webView.getTitle();
                if (StringUtils.isNotEmpty(title) && title.startsWith("http")) {
                    binding.header.setTitle("");
                } else {
                    binding.header.setTitle(title);
                }
                // The close icon only matters when back would step through history rather than
                // close.
                binding.header.setRightMenuIconVisible(binding.webView.canGoBack());
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Stored for the bridge thread, which compares its host with the launch URL's.
                pageUrl = s;

                // Each new load clears any earlier error display.
                binding.webError.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                Logger.d("web load error", error.getDescription().toString());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

                Logger.d("web load error", error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // This scheme can't load in a WebView, so it goes to an outside app; with no such
                // app the error is only logged, and true is still returned so the web view does
                // not try it.
                if (url.startsWith("weixin://wap/pay?")) { //调起微信支付
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(android.net.Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.d("web load error", e.toString());
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * enable true gives 0, clearing FLAG_FULLSCREEN; false sets it. The mask limits the change to
     * that one flag.
     */
    private void setFullscreen(boolean enable) {
        int fullscreen = enable ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(fullscreen, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second view while one is shown is refused by reporting it hidden at once.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        binding.flFullVideoContainer.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);

        binding.flFullVideoContainer.addView(view);

        // Read after addView, since the FrameLayout container converts any other layout-params
        // type to its own, so the cast holds.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);

        this.customView = view;
        this.customViewCallback = callback;
        // false sets FLAG_FULLSCREEN, hiding the status bar during video.
        setFullscreen(false);
    }

    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Only images are offered; FILE_CHOOSER_REQUEST_CODE routes the result back here.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * A single picked URI is wrapped in a one-element array; any result other than RESULT_OK, or
     * one with no URI, gives null, which the web view treats as nothing chosen.
     */
    private void handleFileChooserResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] uris = new Uri[]{uri};
                    fileCallback.onReceiveValue(uris);
                } else {
                    fileCallback.onReceiveValue(null);
                }
            }
        } else {
            fileCallback.onReceiveValue(null);
        }
        // Clearing lets onActivityResult's null check ignore later stray results.
        fileCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another code, or with no chooser waiting, are left to the base class.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && fileCallback != null) {
            handleFileChooserResult(resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Header back steps through page history before closing the screen.
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    finish();
                }
            }
        });

        setupWebView();

        binding.header.setTitle("");
        binding.header.setRightMenuIconDrawable(R.drawable.icon_close_black_nav);

        binding.header.setRightMenuIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.header.setRightMenuIconVisible(false);

        // A missing extra makes "" + url below the string "null", whose host is null, so PageReady
        // then gives no token.
        url = getIntent().getStringExtra("web_url");
        // Seeds pageUrl so the bridge check works even before onPageStarted fires.
        pageUrl = url;
        // Optional; its presence alone decides whether the floating action button shows.
        routerParams = (WebNativeRouterParams) getIntent().getSerializableExtra("redirect_h5");
        binding.webView.loadUrl("" + url);

        if (routerParams != null) {

            binding.webTaskAction.setVisibility(View.VISIBLE);
            // Keeps the layout's default label when no title is given.
            if (!StringUtils.isEmpty(routerParams.title)) {
                binding.tvFloat.setText(routerParams.title);
            }

            binding.webTaskAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //"url" or "native"
                    if (!"native".equals(routerParams.redirect)) {
                        "url".equals(equals(routerParams.redirect));
                    }

                }
            });

        } else {
            binding.webTaskAction.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // binding is nulled at the end, so this guard stops a second teardown from touching a
        // released web view.
        if (binding == null || binding.webView == null) {
            return;
        }

        // Releases the web view's resources before the binding reference is dropped.
        binding.webView.destroy();

        customView = null;

        binding = null;

    }

    @Override
    protected WebViewLayoutBinding inflateBinding(LayoutInflater layoutInflater) {
        return WebViewLayoutBinding.inflate(layoutInflater);
    }


    @Override
    protected Class<AppViewModel> getViewModelClass() {
        return null;
    }


    /**
     * Back on key-up: leave full-screen video first, then page history, then close; true consumes
     * the key in all three cases.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                hideCustomView();
            } else if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Its methods are called from page script on the bridge's thread, not the main thread.
     */
    public class JsBridge {
        private void verifyActivity() {
            if (binding == null) {
                return;
            }

        }

        @JavascriptInterface
        public void PageReady(Object msg, CompletionHandler handler) {
            if (msg != null) {
                PageReadyParam pageReadyParam = JsonUtil.fromJson(msg.toString(), PageReadyParam.class);
                if (pageReadyParam != null && pageReadyParam.isShare == 1) {

                    shareUrl = pageReadyParam.getShareUrl();
                    shareCover = pageReadyParam.shareCover;
                    shareTitle = pageReadyParam.shareTitle;
                    shareDesc = pageReadyParam.shareDesc;

                    postOnMainThread(this::verifyActivity);
                }

            }

            // Only a page on the host this screen was opened with gets the token, not one navigated to.
            String host = Uri.parse("" + url).getHost();
            // Example: launched on host A, with the page now on host A, it gets the token; after
            // navigating to host B, it gets "".
            String token = host != null && host.equals(Uri.parse("" + pageUrl).getHost()) ? AccountManager.getInstance().getToken() : "";

            String callback = JsonUtil.toJson(new PageReadyReturn(200, "", token));

            // Sends the JSON string back to the page's waiting callback.
            handler.complete(callback);
        }


    }
}
