// Stand-in for com.landicorp.android.mpos.newReader.MposCardInfo of the Landi M35 mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.landicorp.android.mpos.newReader;

import com.landicorp.mpos.readerBase.BasicReaderListeners;

/**
 * A card as read: tracks are text, the expiry date YYMM, the PIN block eight bytes (all FF when
 * no PIN was entered) and the chip data field 55 (null for a swiped card).
 */
public class MposCardInfo {
    private final BasicReaderListeners.CardType cardType;
    private final String account;
    private final String track2Data;
    private final String track3Data;
    private final String cardExpDate;
    private final String icCardSeqNumber;
    private final byte[] encrypPin;
    private final byte[] icTag55Data;

    MposCardInfo(BasicReaderListeners.CardType cardType, String account, String track2Data,
                 String track3Data, String cardExpDate, String icCardSeqNumber, byte[] encrypPin,
                 byte[] icTag55Data) {
        this.cardType = cardType;
        this.account = account;
        this.track2Data = track2Data;
        this.track3Data = track3Data;
        this.cardExpDate = cardExpDate;
        this.icCardSeqNumber = icCardSeqNumber;
        this.encrypPin = encrypPin;
        this.icTag55Data = icTag55Data;
    }

    public BasicReaderListeners.CardType getCardType() {
        return cardType;
    }

    public String getAccount() {
        return account;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public String getIcCardSeqNumber() {
        return icCardSeqNumber;
    }

    public byte[] getEncrypPin() {
        return encrypPin;
    }

    public byte[] getIcTag55Data() {
        return icTag55Data;
    }
}
