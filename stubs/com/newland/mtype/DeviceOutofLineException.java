// Stand-in for com.newland.mtype.DeviceOutofLineException of the Newland mPOS SDK (hardware
// device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype;

/**
 * Thrown by a device call when the reader is not connected.
 */
public class DeviceOutofLineException extends RuntimeException {
    public DeviceOutofLineException(String message) {
        super(message);
    }
}
