/*
 * Adds two switches and a cache-aware photo loader to ChangeLayout's before/after layout.
 * setRevealForPercentage shows or hides the before container at a fixed 50% split and toggles the
 * change button to match, while setOnlyAfter clears that split before changing mode. Photos load
 * through a Glide request manager taken from ActivityDelegate and can bypass both of Glide's
 * caches.
 */
package com.melritec.manying.shareopen.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jem.easyreveal.layouts.EasyRevealFrameLayout;
import com.melritec.manying.shareopen.library.R;
import com.vellalio.base.common.ActivityDelegate;

/**
 * The before/after view of ChangeLayout with switches for showing the after photo alone and for
 * keeping the before photo revealed over the left half.
 */
public class DiffLayout extends ChangeLayout {
    /**
     * Share of the before container left revealed in split mode; 100 is used when the split is
     * off.
     */
    private static final float SPLIT_PERCENT = 50f;
    private final ActivityDelegate imageLoader;

    public DiffLayout(@NonNull Context context) {
        this(context, null);
    }

    public DiffLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiffLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageLoader = new ActivityDelegate(context);
    }

    /**
     * True: only the after photo shows (flags and change button hidden, no split); false: the
     * comparison is offered again.
     */
    public void setOnlyAfter(boolean onlyAfter) {
        if (onlyAfter) {
            // The split is turned off first, so capture mode starts with the before container
            // hidden at 100%.
            setRevealForPercentage(false);
            setCatpureMode();
        } else {
            setNormalMode();
        }
    }

    /**
     * True: the before photo stays shown over the left half (an animated 50% reveal) and the change
     * button hides; false: the before photo shows only while the change button is held.
     */
    public void setRevealForPercentage(boolean reveal) {
        EasyRevealFrameLayout container = findViewById(R.id.diff_container);
        // Cancels any running animation on the container so it cannot overwrite the alpha set
        // next.
        container.animate().cancel();
        container.setAlpha(reveal ? 1f : 0f);
        // Passes reveal as the second argument, so the move to 50% is animated and the return to
        // 100% is not.
        container.revealForPercentage(reveal ? SPLIT_PERCENT : 100f, reveal);
        if (reveal) {
            findViewById(R.id.change_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.change_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads both photos like setUrlSource(String, String); a false flag loads that photo past
     * Glide's memory and disk caches (a local file that may have been rewritten under its name).
     */
    public void setUrlSource(String beforeUrl, String afterUrl, boolean cacheBefore, boolean cacheAfter) {
        load(beforeUrl, cacheBefore, findViewById(R.id.view_before));
        load(afterUrl, cacheAfter, findViewById(R.id.view_after));
    }

    private void load(String url, boolean cache, ImageView target) {
        RequestBuilder<Drawable> request = imageLoader.getRequestManager().load(url);
        // Both caches are skipped, so each call reads the source again instead of an older copy
        // stored under the same URL.
        if (!cache) {
            request = request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }
        request.into(target);
    }
}
