// Stand-in for com.whty.tymposapi.IDeviceDelegate of the WHTY (Tianyu) mPOS SDK (hardware device
// SDK, not served by any registry). Written from the app's callers only.
package com.whty.tymposapi;

import java.util.HashMap;

/**
 * Receives the results of IDeviceApi calls, on the main thread.
 */
public interface IDeviceDelegate {
    void onConnectedDevice(boolean isConnect);

    void onDisconnectedDevice(boolean isDisconnect);

    void onReadCardData(HashMap<String, String> data);

    void onDownGradeTransaction(HashMap<String, String> data);

    /**
     * One entry per key given to updateWorkingKey, in the same order.
     */
    void onUpdateWorkingKey(boolean[] isKeySuccess);

    void onGetMacWithMKIndex(byte[] mac);

    void onWaitingcard();

    /**
     * Keys: errorCode ("9000" on success), cardNumber, expiryDate (YYMM), encTrack2Ex,
     * encTrack3Ex (absent without a stripe), pin (PIN block hex, "" when none was entered),
     * swipeMode ("00" swiped, "01" inserted, "02" tapped), isApplePay ("01" for a phone wallet,
     * else "00"), cardType ("00" stripe, "01" chip, "02" contactless) and, for chip and
     * contactless reads, cardSeqNum and icData (field 55 hex).
     */
    void onReadCard(HashMap<String, String> data);

    void onHandleError(HashMap<String, String> data);
}
