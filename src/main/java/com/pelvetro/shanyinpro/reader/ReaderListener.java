/*
 * Callback interface through which card reader drivers report connection state, card and PIN
 * results, key loading, errors and warnings. MainThreadListener wraps an implementation so that it
 * receives these calls on the main thread.
 */
package com.pelvetro.shanyinpro.reader;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.swiper.SwipResult;

public interface ReaderListener {
    void onReady();
    void onConnected();
    void onDisconnected();
    void onDeviceInfo(DeviceInfo info);
    void onIcCardInserted();
    void onSwipeResult(SwipResult swipResult);
    void onPinEntered(String pin);
    void onTradeData(String cardNo, String track2, String expiryDate, String cardSequenceNumber, String icData);
    void onKeysLoaded();
    void onError(ErrorCode errorCode);
    /**
     * In LandiDevice, downgrade is true for timeouts and user cancellations and false for swipe,
     * read, PIN and pay type errors.
     */
    void onErrorMessage(ErrorCode errorCode, String errorMsg, boolean downgrade);
    void onWarning(ErrorCode warning);
    void onContactlessCard();
    void onTradeResult(String cardNo, String track2, String expiryDate, String cardSequenceNumber, String icData);
    void onDetached();

    /**
     * Codes passed to onError, onErrorMessage and onWarning. payType_Error is the code that
     * DeviceReader.checkPayType reports.
     */
    static enum ErrorCode {
        GENENAL_ERROR,
        PIN_INPUT_ERROR,
        CancelPininput,
        PininputTimeout,
        CONNECT_ERROR,
        SwipeTimeout,
        SwipeError,
        SwipeCancel,
        LoadKeyError,
        LoadMainKeyError,
        FALL_BACK,
        IC_ERROR,
        NE_ERROR,
        seDemoteTrade,
        tradeCancel,
        payType_Error // 支付类型错误
    }

}
