/*
 * Gives the camera page the shared PictureSelectionConfig, a loading dialog and an image loader
 * that are each built on first use, and a closing helper. dispatchHandleCamera reads the file
 * named by a capture's result Intent and fills one LocalMedia with its name, size, MIME type and
 * dimensions or video metadata. It then passes a one-item list to the static result listener. A
 * missing path closes the page instead of reporting.
 */
package com.melritec.manying.widget.album;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellalio.base.common.ActivityDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera page: holds the selector config, a loading dialog, an image loader, and
 * turns a capture ("mediaPath" in the result Intent) into a {@link LocalMedia} for the config's
 * result listener.
 */
public abstract class PictureSelectorCameraEmptyRActivity extends AppCompatActivity {
    protected PictureSelectionConfig config;
    private Dialog loadingDialog;
    private TextView loadingText;
    private ActivityDelegate imageLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so code that runs during it already finds the config set.
        config = PictureSelectionConfig.getInstance();
        super.onCreate(savedInstanceState);
    }

    protected Context getContext() {
        return this;
    }

    /** Shows a modal loading dialog with the text. */
    protected void showPleaseDialog(String message) {
        // No dialog is shown on a finishing page, whose window is going away.
        if (isFinishing()) {
            return;
        }
        // Built once and reused; later calls only change the text.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingText = new TextView(this);
            loadingText.setGravity(Gravity.CENTER);
            // 24dp in pixels, e.g. 72px at density 3.0.
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            loadingText.setPadding(padding, padding, padding, padding);
            loadingDialog.setContentView(loadingText);
            loadingDialog.setCancelable(false);
        }
        loadingText.setText(message);
        loadingDialog.show();
    }

    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Image loading bound to this page. */
    protected ActivityDelegate getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ActivityDelegate(this);
        }
        return imageLoader;
    }

    /** Whether the page draws under the status bar; the camera does not. */
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    /** Called when a needed permission was refused. */
    protected void showPermissionsDialog(boolean isDisplayRationale, String permission) {
    }

    /** Closes the page. */
    protected void closeActivity() {
        // Dismissed before finish so the dialog does not outlive the page's window.
        dismissDialog();
        finish();
    }

    /**
     * Reads the captured file named by "mediaPath" and hands it to the config's result listener
     * as one {@link LocalMedia} with its type, size and, where readable, dimensions and duration.
     */
    protected void dispatchHandleCamera(Intent intent) {
        String path = intent == null ? null : intent.getStringExtra("mediaPath");
        // Without a path there is nothing to report: the page closes and the listener is not
        // called.
        if (TextUtils.isEmpty(path)) {
            closeActivity();
            return;
        }
        File file = new File(path);
        // Anything but a video camera mode, including a null config, is treated as a JPEG photo.
        boolean video = config != null && config.cameraMimeType == PictureMimeType.ofVideo();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setFileName(file.getName());
        // File.length gives 0 when the file does not exist.
        media.setSize(file.length());
        media.setMimeType(video ? "video/mp4" : "image/jpeg");
        if (video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The duration is in milliseconds; a missing or non-numeric value becomes 0
                // through parseLong.
                media.setDuration(parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                media.setWidth((int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                media.setHeight((int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (RuntimeException ignored) {
                // an unreadable file keeps zero sizes
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing to release
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the size is read and no bitmap is allocated; on
            // failure the out sizes are -1, which the next lines clamp to 0.
            BitmapFactory.decodeFile(path, options);
            media.setWidth(Math.max(options.outWidth, 0));
            media.setHeight(Math.max(options.outHeight, 0));
        }
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // With no listener registered the result is dropped; the page is not closed here in either
        // case.
        if (PictureSelectionConfig.listener != null) {
            PictureSelectionConfig.listener.onResult(result);
        }
    }

    /**
     * Null and non-numeric text both give 0, e.g. "1920" gives 1920 and "abc" gives 0.
     */
    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
