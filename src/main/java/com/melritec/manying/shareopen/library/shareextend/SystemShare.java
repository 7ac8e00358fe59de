/*
 * Builds an ACTION_SEND intent for text or for one media URI and starts it through the system
 * chooser. Media paths go through ShareFileUtils, which decides whether storage permission is
 * needed, converts the path to a provider URI and grants read access to the receivers.
 */
package com.melritec.manying.shareopen.library.shareextend;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Collections;

/**
 * Shares text, an image or a video through the system chooser.
 */
public class SystemShare {

    /**
     * Request code handed back to the activity's onRequestPermissionsResult for this permission
     * request.
     */
    private static final int STORAGE_REQUEST_CODE = 0x5e;

    /**
     * Used both to start the chooser and, when it is an Activity, to request permission.
     */
    private final Context context;

    public SystemShare(Context context) {
        this.context = context;
    }

    /**
     * Shares the content: for type "text" the text itself; for "image" or "video" a file path or
     * a content/file Uri string. A file on external storage needs the storage permission first;
     * without it the permission is requested and nothing is shared.
     */
    public void share(String content, String type) {
        // Null or empty content shares nothing and reports nothing.
        if (content == null || content.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Any type other than "text" is treated as media.
        if ("text".equals(type)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
        } else {
            Uri uri;
            // A content URI is shared as it is, without a permission check.
            if (content.startsWith("content://")) {
                uri = Uri.parse(content);
            } else {
                String path = content.startsWith("file://") ? Uri.parse(content).getPath() : content;
                // Runs when ShareFileUtils.hasExternalPath reports the path and the read
                // permission is not held.
                if (ShareFileUtils.hasExternalPath(Collections.singletonList(path)) && !hasStoragePermission()) {
                    // With a non-Activity context no permission request can be made; the share is
                    // still dropped, so the caller must share again once the permission is
                    // granted.
                    if (context instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                    }
                    return;
                }
                uri = ShareFileUtils.toProviderUri(context, new File(path));
            }
            intent.setType("video".equals(type) ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Also grants the URI through ShareFileUtils, with the intent passed along.
            ShareFileUtils.grantUriPermissions(context, Collections.singletonList(uri), intent);
        }
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
