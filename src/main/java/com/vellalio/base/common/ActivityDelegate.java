/*
 * Wraps Glide for one owner: the constructor used decides whether requests follow a fragment, an
 * activity, a plain context or the application. The request manager is made lazily on first use
 * and then reused. Each load method first checks that the owner is still alive, then builds a
 * request from it and delivers the result into a view or a callback.
 */
package com.vellalio.base.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.io.File;

/**
 * Image loading bound to a page: Glide requests made through it follow the lifecycle of the
 * activity or fragment it was made for (or the application, when made without one).
 */
public class ActivityDelegate {

    /**
     * Receives a bitmap loaded by {@link #loadBitmap}; null when the load failed.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Each constructor sets at most one of these; if more were set, getRequestManager would prefer
     * fragment, then activity, then context.
     */
    private Activity activity;
    private Fragment fragment;
    private Context context;
    private RequestManager requestManager;

    /**
     * Bound to the application.
     */
    public ActivityDelegate() {
    }

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public ActivityDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    public ActivityDelegate(Context context) {
        this.context = context;
    }

    /**
     * The Glide request manager of the page, made on first use.
     */
    public RequestManager getRequestManager() {
        if (requestManager == null) {
            if (fragment != null) {
                requestManager = Glide.with(fragment);
            } else if (activity != null) {
                requestManager = Glide.with(activity);
            } else if (context != null) {
                requestManager = Glide.with(context);
            } else {
                // With no owner, the request manager follows the application context and is not
                // tied to any page.
                requestManager = Glide.with(AppContextProvider.getContext());
            }
        }
        return requestManager;
    }

    /**
     * A request that downloads into Glide's disk cache and yields the file.
     */
    public RequestBuilder<File> asFile() {
        return getRequestManager().asFile();
    }

    /**
     * Loads a URL or path into the view; placeholder 0 means none. The placeholder also shows
     * when the load fails.
     */
    public void loadImage(String url, int placeholder, ImageView view) {
        // Returns before building a request once the owner is going away, so nothing is started
        // for a dead page.
        if (!isAlive()) {
            return;
        }
        into(getRequestManager().load(url), placeholder, view);
    }

    /**
     * Loads a content or file Uri into the view; placeholder 0 means none.
     */
    public void loadImage(Uri uri, int placeholder, ImageView view) {
        if (!isAlive()) {
            return;
        }
        into(getRequestManager().load(uri), placeholder, view);
    }

    private void into(RequestBuilder<Drawable> request, int placeholder, ImageView view) {
        // A null view is checked after the alive test, so the request manager may be created but
        // no load starts.
        if (view == null) {
            return;
        }
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }

    /**
     * Loads a URL as a bitmap and hands it to the callback on the main thread.
     */
    public void loadBitmap(String url, BitmapCallback callback) {
        if (!isAlive()) {
            return;
        }
        // The no-argument CustomTarget asks Glide for the bitmap at its original size, not scaled
        // to any view.
        getRequestManager().asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onBitmapReady(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    // Failure is reported as a null bitmap, so callers tell the two cases apart by
                    // checking for null.
                    callback.onBitmapReady(null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * False once the bound activity is finishing or destroyed, or the fragment is detached.
     */
    private boolean isAlive() {
        if (fragment != null) {
            // For a fragment only its host activity is checked: it must be present and not
            // finishing.
            return fragment.getActivity() != null && !fragment.getActivity().isFinishing();
        }
        if (activity != null) {
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Context-only and application-bound delegates are always treated as alive.
        return true;
    }
}
