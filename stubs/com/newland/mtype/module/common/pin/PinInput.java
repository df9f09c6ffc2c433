// Stand-in for com.newland.mtype.module.common.pin.PinInput of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.pin;

import java.util.concurrent.TimeUnit;

/**
 * The reader's key store and PIN pad. Key loads return the check value the reader computed.
 */
public interface PinInput {

    byte[] loadWorkingKeyAndVerify(WorkingKeyType type, int mainKeyIndex, int workingKeyIndex,
                                   byte[] encryptedKey, byte[] checkValue);

    byte[] loadMainKeyAndVerify(KekUsingType kek, int mainKeyIndex, byte[] encryptedKey,
                                byte[] checkValue, int kekIndex);

    /**
     * PIN typed on the phone: pin holds its digits as text bytes, at most maxLength of them.
     */
    PinInputResult startPinInputWithoutKeyboard(WorkingKey key, PinManageType manageType,
                                                AccountInputType accountType, String account,
                                                byte[] reserved, int maxLength, byte[] fill,
                                                byte[] pin);

    /**
     * PIN typed on the phone: pin holds its digits as text bytes.
     */
    PinInputResult startPinInputWithoutKeyboard(WorkingKey key, PinManageType manageType,
                                                AccountInputType accountType, String account,
                                                byte[] pin);

    /**
     * PIN typed on the reader's keypad. Returns null when the cardholder cancels.
     */
    PinInputEvent startStandardPinInput(WorkingKey key, PinManageType manageType,
                                        AccountInputType accountType, String account,
                                        int length, byte[] fill, boolean confirm, String prompt,
                                        long timeout, TimeUnit unit);
}
