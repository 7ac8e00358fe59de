/*
 * Base for uploaders whose settings come in as a config of type T: subclasses supply upload,
 * cancel and waitUntilDone, and all share buildObjectKey to name the stored object.
 */
package com.vellalio.thirdplatform.core;

import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * An uploader of local files to a cloud store configured by T.
 */
public abstract class BaseUploader<T> {

    /** Uploads the file at path; userId goes into the object key. */
    public abstract void upload(T config, String path, String userId);

    public abstract void cancel();

    /** Blocks until the current upload has ended. */
    public abstract void waitUntilDone();

    /**
     * A new, unique object key: prefix/userId/random name with the file's extension. For example
     * ("video", "/a/b.mp4", "7") gives "video/7/3f2a....mp4".
     */
    protected String buildObjectKey(String prefix, String path, String userId) {
        StringBuilder key = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            // A prefix ending in "/" is used as it is, so "video" and "video/" both give "video/".
            key.append(prefix.endsWith("/") ? prefix : prefix + "/");
        }
        if (!TextUtils.isEmpty(userId)) {
            // An empty userId drops its segment entirely rather than leaving "//".
            key.append(userId).append('/');
        }
        // Only the last path component is read, so a dot in a directory name never becomes the
        // extension.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // A random UUID without its hyphens is 32 hex characters, so two uploads of one file get
        // different keys.
        key.append(UUID.randomUUID().toString().replace("-", ""));
        // A name without a dot gets no extension, and "a.tar.gz" keeps only ".gz".
        if (dot >= 0) {
            key.append(name.substring(dot));
        }
        return key.toString();
    }
}
