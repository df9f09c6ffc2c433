/*
 * Receives IDeviceApi events and turns them into ReaderListener calls. DeviceController registers
 * it with the SDK and passes it the listener through setCallback, which must happen before any
 * event arrives. Most of the work is in onReadCard. On code "9000" it fills the shared
 * PayInfoEntity from TransConst and reports the PIN, and it maps other codes to error messages.
 * Several events are only logged.
 */
package com.pelvetro.shanyinpro.device;

import com.pelvetro.shanyinpro.entity.PayInfoEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.reader.ReaderListener;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.whty.tymposapi.IDeviceDelegate;

import java.util.HashMap;

public class DeviceDelegate implements IDeviceDelegate {
    private ReaderListener callback;
    /**
     * Used only by the single logError call in onReadCard.
     */
    private String tag = "tianyu";

    public DeviceDelegate() {

    }

    public void setCallback(ReaderListener callback) {
        this.callback = callback;
    }

    @Override
    public void onConnectedDevice(boolean isConnect) {
        // true maps to onConnected and false to CONNECT_ERROR.
        if (isConnect)
            callback.onConnected();
        else
            callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
    }

    @Override
    public void onDisconnectedDevice(boolean isDisconnect) {
        // A successful disconnect is reported as a tradeCancel error, and false reports nothing.
        if (isDisconnect)
            callback.onError(ReaderListener.ErrorCode.tradeCancel);
    }

    @Override
    public void onReadCardData(HashMap hashMap) {

    }

    @Override
    public void onDownGradeTransaction(HashMap hashMap) {
        // The map's contents are unused; every such event gives the same seDemoteTrade prompt to
        // insert or tap an IC card.
        callback.onErrorMessage(ReaderListener.ErrorCode.seDemoteTrade, "该卡为IC卡，请插卡/挥卡", false);
    }

    @Override
    public void onUpdateWorkingKey(boolean[] isKeySuccess) {
        // Both of the first two flags must be true, matching the two keys loadKeys sends (data
        // key, then PIN key). A null array counts as failure.
        if (isKeySuccess != null && isKeySuccess[0] && isKeySuccess[1]) {
            callback.onKeysLoaded();
            LogUtils.logDebug("密钥装载成功");
        } else {
            LogUtils.logDebug("密钥装载失败");
            callback.onError(ReaderListener.ErrorCode.LoadKeyError);
        }
    }

    @Override
    public void onGetMacWithMKIndex(byte[] bytes) {
        // Only logs; no listener event follows either way.
        if (bytes != null)
            LogUtils.logDebug("\ufffd\ufffd\u0221mackey\ufffd\u0279\ufffd");
        else
            LogUtils.logDebug("\ufffd\ufffd\u0221mackey\u02a7\ufffd\ufffd");

    }

    @Override
    public void onWaitingcard() {
        // Only logs; the listener is not told the device is waiting.
        LogUtils.logDebug("\ufffd\u0234\ufffd\u02e2\ufffd\ufffd");
    }

    @Override
    public void onReadCard(HashMap hashMap) {

        if (hashMap != null) {
            // Putting the literal first means a missing errorCode gets no NPE and falls through to
            // the final branch, whose message then ends in "null".
            if ("9000".equals(hashMap.get("errorCode"))) {

                // TransConst supplies one shared entity, filled in place here for whatever reads
                // it after onPinEntered.
                PayInfoEntity payInfoEntity = TransConst.getPayInfoEntity();

                // encTrack2Ex, cardNumber, pin and swipeMode are read without null checks, while
                // encTrack3Ex, expiryDate and isApplePay default to "".
                payInfoEntity.setTrack2(hashMap.get("encTrack2Ex").toString());
                payInfoEntity.setTrack3(hashMap.get("encTrack3Ex") != null ? hashMap.get("encTrack3Ex").toString() : "");
                payInfoEntity.setCardNum(hashMap.get("cardNumber").toString());
                payInfoEntity.setCardPeriod(hashMap.get("expiryDate") != null ? hashMap.get("expiryDate").toString() : "");
                if (hashMap.get("pin").toString().equals("")) {
                    payInfoEntity.setPin("0000000000000000");
                } else {
                    payInfoEntity.setPin(hashMap.get("pin").toString());
                }

                String swipeMode = hashMap.get("swipeMode").toString();
                String isApplePay = hashMap.get("isApplePay") != null ? hashMap.get("isApplePay").toString() : "";
                // swipeMode "02" with isApplePay "01" is accepted only in the yunpay transaction
                // type, with module type "3". Conversely, yunpay rejects every other read. Either
                // rejection returns before onPinEntered.
                if (swipeMode.equals("02") && isApplePay.equals("01")) {
                    if (TransConst.getTransType() != TransConst.TransType.yunpay) {
                        LogUtils.logError(tag, "云闪付收款、支付类型：贴卡");
                        callback.onErrorMessage(ReaderListener.ErrorCode.payType_Error, "请在云闪付功能中使用", false);
                        return;
                    }
                    payInfoEntity.setModuleType("3");
                } else if (TransConst.getTransType() == TransConst.TransType.yunpay) {
                    callback.onErrorMessage(ReaderListener.ErrorCode.payType_Error, "云闪付中不支持插卡/刷卡/有密挥卡，请在“刷卡收款中”", false);
                    return;
                } else {
                    // cardType "01", "00" and "02" map to "1", "0" and "2", and any other value
                    // leaves "". Only "01" also copies the card sequence number and icData.
                    String cardType = "";
                    if (hashMap.get("cardType").equals("01")) {
                        cardType = "1";
                    } else if (hashMap.get("cardType").equals("00")) {
                        cardType = "0";
                    } else if (hashMap.get("cardType").equals("02")) {
                        cardType = "2";
                    }

                    payInfoEntity.setModuleType(cardType);

                    if (hashMap.get("cardType").equals("01")) {
                        payInfoEntity.setCardSerial(hashMap.get("cardSeqNum").toString());
                        payInfoEntity.setIcCardData(hashMap.get("icData").toString());
                    }
                }

                // The only path to onPinEntered, reached by successful reads that no branch above
                // rejected.
                callback.onPinEntered(hashMap.get("pin").toString().equals("") ? "0000000000000000" : hashMap.get("pin").toString());
            } else if ("8005".equals(hashMap.get("errorCode"))
                    || "0015".equals(hashMap.get("errorCode"))) {
                // "8005" and "0015" both map to tradeCancel.
                callback.onErrorMessage(ReaderListener.ErrorCode.tradeCancel, "用户取消了交易", true);
            } else if ("8002".equals(hashMap.get("errorCode"))) {
                // "8002" and "8004" give the same timeout code and message.
                callback.onErrorMessage(ReaderListener.ErrorCode.PininputTimeout, "操作超时", true);
            } else if ("8004".equals(hashMap.get("errorCode"))) {
                callback.onErrorMessage(ReaderListener.ErrorCode.PininputTimeout, "操作超时", true);
            } else if ("8006".equals(hashMap.get("errorCode"))) {
                // seDemoteTrade is reused for several unrelated codes from here on, so listeners
                // can tell them apart only by the message text.
                callback.onErrorMessage(ReaderListener.ErrorCode.seDemoteTrade, "卡片为IC卡,请插入IC卡", false);
            } else if ("8510".equals(hashMap.get("errorCode"))) {
                callback.onErrorMessage(ReaderListener.ErrorCode.seDemoteTrade, "超过限额", true);
            } else if ("8012".equals(hashMap.get("errorCode"))) {
                callback.onErrorMessage(ReaderListener.ErrorCode.seDemoteTrade, "IC卡交易认证失败，需要冲正", true);
            } else if ("9005".equals(hashMap.get("errorCode"))) {
                callback.onErrorMessage(ReaderListener.ErrorCode.seDemoteTrade, "校验失败", true);
            } else if ("6D00".equals(hashMap.get("errorCode"))) {
                callback.onErrorMessage(ReaderListener.ErrorCode.seDemoteTrade, "不支持", true);
            } else {
                // Any unlisted code is appended to the message, e.g. "6A82" yields the text ending
                // in "6A82".
                callback.onErrorMessage(ReaderListener.ErrorCode.seDemoteTrade, "其他错误，错误码：" + hashMap.get("errorCode"), true);
            }
        } else {
            // A null map gives SwipeError rather than a message.
            callback.onError(ReaderListener.ErrorCode.SwipeError);
        }
    }

    @Override
    public void onHandleError(HashMap hashMap) {
        // Only logged; no listener event follows.
        LogUtils.logWarnWithTag("TYError", hashMap.toString());
    }
}
