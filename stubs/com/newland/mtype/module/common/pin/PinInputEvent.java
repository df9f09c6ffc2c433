// Stand-in for com.newland.mtype.module.common.pin.PinInputEvent of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.pin;

/**
 * PIN block of a PIN typed on the reader's keypad.
 */
public class PinInputEvent {
    private final byte[] encrypPin;

    public PinInputEvent(byte[] encrypPin) {
        this.encrypPin = encrypPin;
    }

    public byte[] getEncrypPin() {
        return encrypPin;
    }
}
