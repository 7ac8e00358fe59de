/*
 * Stand-in for EpMedia's OnEditorListener (VideoHandle package, not served by any registry).
 */
package VideoHandle;

/** Hears the end of an edit. */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
