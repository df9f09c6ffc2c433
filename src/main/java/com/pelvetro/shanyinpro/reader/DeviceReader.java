/*
 * Base class for card reader drivers. It declares the device operations each driver implements and
 * provides two shared helpers. One classifies a card read from its IC field 55 bytes. The other
 * rejects a read whose type does not fit the current TransConst mode and reports the rejection
 * through a ReaderListener.
 */
package com.pelvetro.shanyinpro.reader;

import com.newland.mtype.DeviceType;
import com.newland.mtype.util.Dump;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.utils.LogUtils;

public abstract class DeviceReader {

    public enum ConnectType {
        Audio,
        Bluetooth
    }

    /**
     * 根据IC卡55域数据判断支付类型
     */
    public String detectReadType(byte[] body) {
        // The body needs at least 12 bytes, otherwise "2" is returned, and a null body throws.
        // Bytes 9 and 10 form flag and byte 10 alone forms cardtype, each taken as Dump hex with
        // spaces stripped. So bytes 0x07 0x02 at those positions give flag "0702" and the result
        // "3".
        if (body.length > 11) {
            byte[] dst = new byte[2];
            System.arraycopy(body, 9, dst, 0, 2);
            String flag = Dump.getHexDump(dst);
            flag = flag.replace(" ", "");

            dst = new byte[1];
            System.arraycopy(body, 10, dst, 0, 1);
            String cardtype = Dump.getHexDump(dst);
            cardtype = cardtype.replace(" ", "");

            if ("0701".equals(flag) || "0702".equals(flag) || "A1".equals(cardtype)) {
                return "3";
            }
        }
        return "2";
    }

    /**
     * 校验支付类型
     */
    public Boolean checkPayType(String logTag, String payType, ReaderListener readerListener) {
        // In yunpay mode a read of type "3" passes. Another type passes only when
        // TransConst.isOmitPassword() is true; otherwise the listener gets payType_Error and false
        // is returned. Outside yunpay mode a type "3" read is rejected the same way, and every
        // other case returns true.
        if (TransConst.getTransType() == TransConst.TransType.yunpay && payType != "3") {
            if (TransConst.isOmitPassword()) {
                LogUtils.logError(logTag, "【拦截】云闪付收款、支付类型：" + payType + "免密");
                return true;
            }
            LogUtils.logError(logTag, "【拦截】云闪付收款、支付类型：" + payType);
            readerListener.onErrorMessage(ReaderListener.ErrorCode.payType_Error, "云闪付中不支持插卡/刷卡/有密挥卡，请在“刷卡收款中”", false);
            return false;
        }else if (TransConst.getTransType() != TransConst.TransType.yunpay && payType == "3") {
            LogUtils.logError(logTag, "【拦截】普通收款、支付类型：3");
            readerListener.onErrorMessage(ReaderListener.ErrorCode.payType_Error, "请在云闪付功能中使用", false);
            return false;
        }
        return true;
    }


    /**
     * Subclasses implement the operations below. LandiDevice queues most of them on worker threads
     * and reports results through its listener rather than through return values.
     */
    public abstract void connect(ConnectType type, String identifier);

    public abstract void readCard(String amount);

    public abstract boolean isConnected();

    public abstract void startQpboc(String amount);

    public abstract void queryDeviceInfo();

    public abstract void startEmv(String amount);

    public abstract void loadKeys(String pinKey, String pinKeyKcv, String dataKey, String dataKeyKcv);

    public abstract void loadMainKey(String encryptedMainKey, String mainKeyKcv);

    public abstract void submitPin(String pin, String cardNo);

    public abstract void startPinInput(String cardNo);

    public abstract void disconnect();

    public abstract void cancelOperation();

    public abstract DeviceType getDeviceType();
}
