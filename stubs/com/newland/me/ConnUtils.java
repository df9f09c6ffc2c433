// Stand-in for com.newland.me.ConnUtils of the Newland ME11/ME15/ME30 mPOS SDK (hardware device
// SDK, not served by any registry). Written from the app's callers only.
package com.newland.me;

/**
 * Entry point: the one device manager of the process.
 */
public class ConnUtils {

    private static final DeviceManager MANAGER = new DeviceManager();

    private ConnUtils() {
    }

    public static DeviceManager getDeviceManager() {
        return MANAGER;
    }
}
