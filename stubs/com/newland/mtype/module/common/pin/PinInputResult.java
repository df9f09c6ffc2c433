// Stand-in for com.newland.mtype.module.common.pin.PinInputResult of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.pin;

/**
 * PIN block of a PIN typed on the phone and handed to the reader.
 */
public class PinInputResult {
    private final byte[] pinblock;

    public PinInputResult(byte[] pinblock) {
        this.pinblock = pinblock;
    }

    public byte[] getPinblock() {
        return pinblock;
    }
}
