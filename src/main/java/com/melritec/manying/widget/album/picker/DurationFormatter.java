/*
 * Fills AlbumConfig and opens the album or camera page through the calling activity. create resets
 * the shared settings and returns a builder, setShowCamera picks the first page, and start clears
 * the earlier selection and hands the callback to the activity's holder fragment. Because the
 * settings are static, create must run before start, and a second picker's create replaces the
 * first one's settings.
 */
package com.melritec.manying.widget.album.picker;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melritec.manying.widget.album.callback.PhotoResultCallback;
import com.melritec.manying.widget.album.config.AlbumConfig;
import com.melritec.manying.widget.album.entity.HolderFragment;
import com.melritec.manying.widget.album.entity.HolderFragmentProvider;
import com.melritec.manying.widget.album.entity.SelectedPhotos;

/**
 * Entry to the album picker (the pages call it by this name): {@code create} fills
 * {@link AlbumConfig}, {@code start} opens the camera or the album through a headless
 * {@link HolderFragment} of the calling activity and hands the result to the callback.
 */
public class DurationFormatter {
    /**
     * The activity whose holder fragment runs the page and receives its result.
     */
    private final FragmentActivity activity;
    /**
     * False unless set, so start opens the album.
     */
    private boolean showCamera;

    /**
     * Private, so every instance comes from create and the shared settings are always filled
     * first.
     */
    private DurationFormatter(FragmentActivity activity) {
        this.activity = activity;
    }

    /** A picture picker for up to {@code count} items, titled {@code title}. */
    public static DurationFormatter create(@NonNull FragmentActivity activity, int count, String title) {
        // Always a picture picker.
        return create(activity, true, count, title);
    }

    /**
     * A picker for up to {@code count} items, titled {@code title}: pictures when {@code image},
     * videos otherwise.
     */
    public static DurationFormatter create(@NonNull FragmentActivity activity, boolean image, int count, String title) {
        AlbumConfig.title = title;
        AlbumConfig.cameraTitle = title;
        AlbumConfig.showVideo = !image;
        AlbumConfig.maxCount = count;
        // Only a single-item picker returns on the first pick, e.g. count 9 gives mode 0 and waits
        // for done.
        AlbumConfig.selectMode = count == 1 ? 1 : 0;
        // The static list would otherwise still hold the items from an earlier picker.
        AlbumConfig.selectedList.clear();
        AlbumConfig.selectedOriginal = false;
        return new DurationFormatter(activity);
    }

    /** With true the camera opens first; its album icon leads on to the album. */
    public DurationFormatter setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /**
     * The page that receives the picture crops it, so the picker keeps nothing for this flag.
     */
    public DurationFormatter setCropEnabled(boolean cropEnabled) {
        return this;
    }

    /**
     * Returns the same instance; create and the setters have already applied everything.
     */
    public DurationFormatter build() {
        return this;
    }

    /** Clears any earlier selection and opens the camera or the album. */
    public void start(PhotoResultCallback callback) {
        // Called before the page opens, so selections from a previous run cannot leak into this
        // one.
        SelectedPhotos.clearSelected();
        HolderFragment holder = HolderFragmentProvider.getHolder(activity);
        if (showCamera) {
            holder.startCamera(callback);
        } else {
            holder.startPhotos(callback);
        }
    }
}
