/*
 * Subclasses the AndroidX FileProvider and adds a static helper that turns a path string into a
 * content URI.
 */
package com.melritec.manying.shareopen.library.shareextend;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.vellalio.base.MVVM.application.AppContextProvider;

import java.io.File;

/**
 * The file provider that hands shared files to other apps as content URIs (declared in the
 * manifest with the paths of res/xml/share_extend_paths.xml).
 */
public class ShareExtendProvider extends FileProvider {

    /**
     * The content URI of the file at the path under the provider's authority.
     *
     * @throws IllegalArgumentException when the path lies outside the configured paths
     */
    public static Uri getUriForPath(String authority, String path) {
        // Uses the context from AppContextProvider, so it can be called without a caller's
        // context; the path is wrapped in a File as given.
        return getUriForFile(AppContextProvider.getContext(), authority, new File(path));
    }
}
