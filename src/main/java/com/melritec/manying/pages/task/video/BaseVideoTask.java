/*
 * Base for a video task bound to an activity. init stores the activity, points both sourcePhoto
 * and outputPhoto at the given PhotoData and creates an ActivityDelegate. Subclasses supply the
 * player, placeholder and confirm steps. All the setters write into outputPhoto, so they need init
 * to run first. Until a subclass gives outputPhoto a new object, they also change sourcePhoto.
 */
package com.melritec.manying.pages.task.video;

import android.net.Uri;

import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.vellalio.base.common.ActivityDelegate;

public abstract class BaseVideoTask {

    protected PhotoData sourcePhoto;
    protected PhotoData outputPhoto;
    protected PhotoData thumbnailPhoto;

    protected BaseActivity activity;
    protected ActivityDelegate videoProcessor;

    public void onInit() {

    }

    public abstract void onVideoUri(Uri uri);

    public abstract void initPlayer();

    public abstract void hidePlaceholder();

    public abstract void showPlaceholder();

    public abstract void onConfirm();

    public void setVideoDuration(long duration) {
        outputPhoto.setDuration(duration);
    }

    public void setSegmentIndex(int index) {
        outputPhoto.setPosition(index);
    }

    public void setFileName(String fileName) {
        outputPhoto.setFileName(fileName);
    }

    public void setFilePath(String path) {
        outputPhoto.setRealPath(path);
    }

    public void setFileSize(long size) {
        outputPhoto.setSize(size);
    }

    public void setUri(Uri uri) {
        outputPhoto.setUri(uri);
    }

    public void setRotation(int degree) {
        outputPhoto.setOrientation(degree);
    }


    /**
     * Both photo fields share one object here. A subclass that must keep the source intact has to
     * replace outputPhoto before it uses the setters.
     */
    public void init(BaseActivity activity, PhotoData photoData) {
        this.activity = activity;
        this.sourcePhoto = this.outputPhoto = photoData;
        this.videoProcessor = new ActivityDelegate(activity);
    }

    public interface ResultCallback {

        void onError(Exception e);

        void onCompleted();
    }
}
