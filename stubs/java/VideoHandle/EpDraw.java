/*
 * Stand-in for EpMedia's EpDraw (VideoHandle package, not served by any registry).
 */
package VideoHandle;

/**
 * A picture to draw over a video, at a position and size, optionally between two times. EpEditor
 * cannot draw, so it only looks at whether a video has drawings.
 */
public class EpDraw {
    /**
     * Drops every argument; EpMedia's EpDraw keeps them.
     */
    public EpDraw(String picFilePath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation,
                  int start, int end) {
    }
}
