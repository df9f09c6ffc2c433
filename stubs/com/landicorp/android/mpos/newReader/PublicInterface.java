// Stand-in for com.landicorp.android.mpos.newReader.PublicInterface of the Landi M35 mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.landicorp.android.mpos.newReader;

/**
 * Listener and constant types of LandiReader.
 */
public interface PublicInterface {

    enum KeyType {
        TDK_KEY,
        PIN_KEY
    }

    enum TradeType {
        GOODS_AND_SERVER
    }

    interface ConnectDeviceListener {
        void deviceDisconnect();

        void connectSuccess();

        void connectFailed(String errorMessage);
    }

    /**
     * Steps and outcomes of LandiReader.readCard.
     */
    interface ReadCardListener {
        void requestInputPin(MposCardInfo cardInfo);

        void reswipeCard();

        void readCardSuccess(MposCardInfo cardInfo);

        void notifyReadCard();

        void notifyReadCardAndLowPower();

        void notifyInputPin();

        void notifyInsertCard();

        void insertICcard();

        void failReadCard();

        void failReadPin();

        void operaTimeOut();

        void emvSecondIssuanceFail(MposCardInfo cardInfo);

        void emvSecondIssuanceSuccess(MposCardInfo cardInfo);

        void cancelReadCard();

        void cancelInputPin();
    }
}
