/*
 * Kinds of media a DownloadTask can fetch, each mapped to a save type.
 */
package com.melritec.manying.download;

public enum MediaType2 {
    VIDEO, IMAGE, GIF
}
