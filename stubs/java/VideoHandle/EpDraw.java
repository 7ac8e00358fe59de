/*
 * Stand-in for EpMedia's EpDraw (VideoHandle package, not served by any registry).
 */
package VideoHandle;

/** A picture to draw over a video, at a position and size, optionally between two times. */
public class EpDraw {
    private final String picFilePath;
    private final int picX;
    private final int picY;
    private final float picWidth;
    private final float picHeight;
    private final boolean isAnimation;
    private final int start;
    private final int end;

    public EpDraw(String picFilePath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation) {
        this(picFilePath, picX, picY, picWidth, picHeight, isAnimation, 0, 0);
    }

    public EpDraw(String picFilePath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation,
                  int start, int end) {
        this.picFilePath = picFilePath;
        this.picX = picX;
        this.picY = picY;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.isAnimation = isAnimation;
        this.start = start;
        this.end = end;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public int getPicX() {
        return picX;
    }

    public int getPicY() {
        return picY;
    }

    public float getPicWidth() {
        return picWidth;
    }

    public float getPicHeight() {
        return picHeight;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
