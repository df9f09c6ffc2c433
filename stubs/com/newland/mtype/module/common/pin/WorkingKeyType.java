// Stand-in for com.newland.mtype.module.common.pin.WorkingKeyType of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.pin;

/**
 * Use of a working key.
 */
public enum WorkingKeyType {
    PININPUT,
    DATAENCRYPT
}
