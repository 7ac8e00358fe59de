/*
 * Adds nothing: it behaves exactly like VideoSelectSegmentMultimedia.
 */
package com.melritec.manying.pages.task.video;

class VideoSelectSegmentDefault extends VideoSelectSegmentMultimedia {
    public VideoSelectSegmentDefault() {
    }
}
