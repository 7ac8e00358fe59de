/*
 * Helpers for sharing files with other apps. toProviderUri turns a file path into a content Uri
 * under an authority built from the app's package name plus a fixed suffix. grantUriPermissions
 * gives read and write access on each Uri to every activity package that resolves the share
 * intent. hasExternalPath reports whether any path lies on external storage on Android 6.0 or
 * later.
 */
package com.melritec.manying.shareopen.library.shareextend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ShareFileUtils {
    public static Uri toProviderUri(Context context, File file) {
        return ShareExtendProvider.getUriForPath(context.getPackageName() + ".shareextend.fileprovider", file.getAbsolutePath());
    }

    static void grantUriPermissions(Context context, List<Uri> uris, Intent intent) {
        // Any exception is swallowed, so the method returns normally even if only some grants were
        // made.
        try {
            Iterator uriIterator = uris.iterator();

            while(uriIterator.hasNext()) {
                Uri uri = (Uri)uriIterator.next();
                // The activity list depends only on the intent, so every Uri is granted to the
                // same set of packages.
                List resolveInfos = context.getPackageManager().queryIntentActivities(intent, 65536);
                Iterator infoIterator = resolveInfos.iterator();

                while(infoIterator.hasNext()) {
                    ResolveInfo info = (ResolveInfo)infoIterator.next();
                    context.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
        } catch (Exception ignore) {
        }
    }

    private static boolean isExternalStoragePath(String path) {
        // This is a plain string-prefix test against the external storage root, so only absolute
        // paths under that root match.
        return path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private static boolean requiresExternalCheck(String path) {
        //在6.0以上，并且是外部存储路径
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isExternalStoragePath(path);
    }

    /**
     * Returns true at the first matching path; an empty list, or any list on versions below 6.0,
     * gives false.
     */
    static boolean hasExternalPath(List<String> paths) {
        for (String path : paths) {
            if (requiresExternalCheck(path)) {
                return true;
            }
        }
        return false;
    }
}
