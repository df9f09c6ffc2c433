// Stand-in for com.landicorp.mpos.readerBase.BasicReaderListeners of the Landi M35 mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.landicorp.mpos.readerBase;

/**
 * Types shared by the reader listeners.
 */
public interface BasicReaderListeners {

    /**
     * How a card was read: tapped, swiped or inserted.
     */
    enum CardType {
        RF_CARD,
        MAGNETIC_CARD,
        IC_CARD
    }
}
