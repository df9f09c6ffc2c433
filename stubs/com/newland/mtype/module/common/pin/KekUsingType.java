// Stand-in for com.newland.mtype.module.common.pin.KekUsingType of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.pin;

/**
 * Key that protects a main key while it is loaded.
 */
public enum KekUsingType {
    MAIN_KEY
}
