/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

/** Images to share, by path. */
public class ImageObject implements IMediaObject {
    public ArrayList<String> mImagePaths;
}
