// Stand-in for com.newland.mtype.DeviceType of the Newland mPOS SDK (hardware device SDK, not
// served by any registry). Written from the app's callers only.
package com.newland.mtype;

/**
 * Model of a card reader.
 */
public enum DeviceType {
    ME11,
    ME15,
    ME30,
    UNKNOWN
}
