/*
 * Holds the album and camera settings as static fields, so every page reads the same process-wide
 * values without passing them in intents. The picker's create call overwrites the titles, the
 * video switch, the count, the mode and the selection; every other switch keeps whatever value was
 * last assigned until someone sets it again.
 */
package com.melritec.manying.widget.album.config;

import com.melritec.manying.widget.album.entity.PhotoData;

import java.util.ArrayList;

/**
 * Settings of the album and camera pages, filled by the picker builder before a page starts.
 */
public class AlbumConfig {
    /** Title of the album page. */
    public static String title;
    /** Title of the camera page. */
    public static String cameraTitle;
    /** Whether the camera starts with the front lens. */
    public static boolean frontCamera = true;
    /** Whether the camera page stays open when it stops (otherwise it finishes). */
    public static boolean keepAliveOnStop;
    /** Most items the user may select; -1 for no limit. */
    public static int maxCount = 1;
    /** 1 returns the selection as soon as one item is picked; other values wait for "done". */
    public static int selectMode = 1;
    /** Items handed in as already selected. */
    public static ArrayList<PhotoData> selectedList = new ArrayList<>();
    /** Whether the user chose to send originals. */
    public static boolean selectedOriginal;
    /** Whether the album offers sending originals. */
    public static boolean originalEnabled;
    /** Whether GIFs are shown animated in the grid. */
    public static boolean showGif;
    /** Whether the pages deal with videos instead of pictures. */
    public static boolean showVideo;
    /** Whether picked images without a width get their size decoded from the file. */
    public static boolean fixSizeEnabled;
    /** Second switch of that decoding; both must be on. */
    public static boolean decodeSizeEnabled;
    /** Set when the template list was opened from a video task. */
    public static boolean fromVideoTask;

    /**
     * Only static members, so no instance is ever made.
     */
    private AlbumConfig() {
    }

    /** True when the album lists videos and the camera records them. */
    public static boolean isVideo() {
        // Reads the same flag that the picker's create sets from the inverse of its image
        // argument.
        return showVideo;
    }
}
