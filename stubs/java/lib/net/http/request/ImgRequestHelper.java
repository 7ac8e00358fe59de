/*
 * Stand-in for ImgRequestHelper (lib.net.http.request, origin not identified, not served by any
 * registry). The app only cancels requests by tag and never starts one through this class, so
 * there is never anything to cancel.
 */
package lib.net.http.request;

/** Image requests grouped by a tag, cancelled together. */
public final class ImgRequestHelper {
    private ImgRequestHelper() {
    }

    /** Cancels the requests started under tag; none are started through this class. */
    public static void cancelRequests(String tag, boolean mayInterruptIfRunning) {
    }
}
