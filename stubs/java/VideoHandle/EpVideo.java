/*
 * Stand-in for EpMedia's EpVideo (VideoHandle package, not served by any registry).
 */
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

/** A video file to edit: an optional clip range and pictures to draw. */
public class EpVideo {
    private final String videoPath;
    private boolean clip;
    private float clipStart;
    private float clipDuration;
    private final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** Keeps only duration seconds from start (seconds). */
    public EpVideo clip(float start, float duration) {
        this.clip = true;
        this.clipStart = start;
        this.clipDuration = duration;
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }

    public boolean isClip() {
        return clip;
    }

    public float getClipStart() {
        return clipStart;
    }

    public float getClipDuration() {
        return clipDuration;
    }

    public List<EpDraw> getEpDraws() {
        return draws;
    }
}
