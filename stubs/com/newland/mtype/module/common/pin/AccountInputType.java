// Stand-in for com.newland.mtype.module.common.pin.AccountInputType of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.pin;

/**
 * Whether the card number goes into the PIN block.
 */
public enum AccountInputType {
    USE_ACCOUNT
}
