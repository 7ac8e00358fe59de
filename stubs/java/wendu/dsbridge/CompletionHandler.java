/*
 * Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, not served by any registry).
 */
package wendu.dsbridge;

/** Returns the result of a JavaScript-called method to the page. */
public interface CompletionHandler<T> {
    /** Returns the result; the call is done. */
    void complete(T retValue);

    /** Ends the call without a result. */
    void complete();

    /** Sends an intermediate result; the call stays open. */
    void setProgressData(T value);
}
