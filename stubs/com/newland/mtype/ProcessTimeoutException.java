// Stand-in for com.newland.mtype.ProcessTimeoutException of the Newland mPOS SDK (hardware device
// SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype;

/**
 * The cause of a failed device call when no card or key press came in time.
 */
public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String message) {
        super(message);
    }
}
