// Stand-in for com.newland.mtype.module.common.pin.PinManageType of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.pin;

/**
 * Key scheme for PIN encryption (master key / session key).
 */
public enum PinManageType {
    MKSK
}
