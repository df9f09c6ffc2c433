/*
 * Drives a Landi Bluetooth card reader through the LandiReader SDK as a DeviceReader, covering
 * connection, working key loading, card reading with PIN, device info queries and disconnection.
 * Most operations are queued on a ten-thread pool and return at once. Their outcomes arrive
 * through SDK callbacks, which forward them to a ReaderListener wrapped in MainThreadListener, so
 * the caller sees them on the main thread. setListener must be called before any operation. A
 * successful card read stores card data in the shared PayInfoEntity from TransConst and then
 * signals onPinEntered.
 */
package com.pelvetro.shanyinpro.reader.landi;

import android.content.Context;

import com.landicorp.android.mpos.newReader.LandiReader;
import com.landicorp.android.mpos.newReader.MposCardInfo;
import com.landicorp.android.mpos.newReader.MposDeviceInfo;
import com.landicorp.android.mpos.newReader.PublicInterface;
import com.landicorp.mpos.readerBase.BasicReaderListeners;
import com.newland.mtype.DeviceType;
import com.newland.mtype.util.ISOUtils;
import com.pelvetro.shanyinpro.entity.PayInfoEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.reader.MainThreadListener;
import com.pelvetro.shanyinpro.reader.ReaderListener;
import com.pelvetro.shanyinpro.reader.ReaderListener.ErrorCode;
import com.pelvetro.shanyinpro.device.DeviceInfoHolder;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.MoneyUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LandiDevice extends DeviceReader {

    /**
     * Null until setListener is called. Every callback below uses it without a null check, so an
     * operation started before setListener ends in a NullPointerException on a worker thread.
     */
    private ReaderListener listener;
    private String logTag = "Landi";

    /**
     * Obtained in initReader. isConnected recreates it when null, and disconnect returns early
     * when it is null.
     */
    private LandiReader reader;
    private Context context;

    /**
     * With ten worker threads, a later call such as readCard can start while an earlier one is
     * still waiting inside the SDK.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(10);

    public LandiDevice(Context context) {
        this.context = context;
        initReader();
    }

    protected void initReader() {
        reader = LandiReader.getInstance(context);
        // Turns on the SDK's own logging each time the reader is obtained.
        reader.setLogCtrl(true);
    }

    public void setListener(ReaderListener listener) {
        // Wrapping here means each SDK callback, which runs off the main thread, reaches the
        // caller's listener on the main thread.
        this.listener = new MainThreadListener(listener);
    }

    /**
     * 蓝牙连接
     */
    @Override
    public void connect(final ConnectType type, final String address) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The type argument is ignored, and the connection is always made over Bluetooth
                // to address. deviceDisconnect and connectFailed both map to CONNECT_ERROR and the
                // SDK's error text is dropped, so callers cannot tell a lost link from a failed
                // attempt.
                reader.connectDeviceWithBluetooth(address, new PublicInterface.ConnectDeviceListener() {

                    @Override
                    public void deviceDisconnect() {
                        listener.onError(ErrorCode.CONNECT_ERROR);
                    }

                    @Override
                    public void connectSuccess() {
                        listener.onConnected();
                    }

                    @Override
                    public void connectFailed(String errorMessage) {
                        listener.onError(ErrorCode.CONNECT_ERROR);
                    }
                });
            }
        });
    }

    /**
     * 当前是否连接
     */
    @Override
    public boolean isConnected() {
        // Runs on the caller's thread. A null reader is obtained again first, so the query never
        // dereferences null.
        if (null == reader) {
            initReader();
        }
        return reader.isConnect();
    }

    /**
     * 装载密钥
     */
    @Override
    public void loadKeys(final String pinKey, final String pinKeyCheck, final String tdkKey, final String tdkKeyCheck) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] pinKeyArr = ISOUtils.hex2byte(pinKey);
                    // Each check value has "00" appended before hex conversion, so a check of
                    // "A1B2C3" is sent as the four bytes A1 B2 C3 00.
                    byte[] pinKeyCheckArr = ISOUtils.hex2byte(pinKeyCheck + "00");
                    byte[] tdkKeyArr = ISOUtils.hex2byte(tdkKey);
                    byte[] tdkKeyCheckArr = ISOUtils.hex2byte(tdkKeyCheck + "00");
                    // The data key is loaded before the PIN key. Both loads always run, even when
                    // the first fails, because both results are taken before either is tested.
                    boolean tdkKeyLoaded = reader.loadKey(PublicInterface.KeyType.TDK_KEY, tdkKeyArr, tdkKeyCheckArr);
                    boolean pinKeyLoaded = reader.loadKey(PublicInterface.KeyType.PIN_KEY, pinKeyArr, pinKeyCheckArr);
                    // onKeysLoaded fires only when both loads return true. A false result or any
                    // exception gives LoadKeyError instead.
                    if (tdkKeyLoaded && pinKeyLoaded) {
                        listener.onKeysLoaded();
                        LogUtils.logDebug("密钥装载成功");
                    } else {
                        LogUtils.logDebug("密钥装载失败，kcv校验失败");
                        listener.onError(ErrorCode.LoadKeyError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logDebug("密钥装载失败，kcv校验失败");
                    listener.onError(ErrorCode.LoadKeyError);
                }
            }
        });
    }

    /**
     * 读卡
     *
     * @param amount   交易金额
     */
    @Override
    public void readCard(final String amount) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int amtint;
                try {
                    // A conversion failure is reported as CONNECT_ERROR and the card is never
                    // read.
                    amtint = MoneyUtils.yuanStringToCents(amount);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(ErrorCode.CONNECT_ERROR);
                    return;
                }
                // The outcome arrives only through the callbacks below. The arguments after amtint
                // are passed to the SDK as they stand.
                reader.readCard(PublicInterface.TradeType.GOODS_AND_SERVER,
                        amtint,
                        60,
                        "请刷卡/插卡/挥卡",
                        false,
                        true,
                        new PublicInterface.ReadCardListener() {
                            @Override
                            public void requestInputPin(final MposCardInfo mposCardInfo) {
                                // Only logged here; the PIN block is taken from mposCardInfo in
                                // readCardSuccess.
                                LogUtils.logDebug("[M35] requestInputPin");
                            }

                            @Override
                            public void reswipeCard() {
                                LogUtils.logDebug("[M35] reswipeCard");
                                listener.onErrorMessage(ErrorCode.SwipeError, "刷卡失败，请重试", false);
                            }

                            @Override
                            public void readCardSuccess(final MposCardInfo mposCardInfo) {
                                LogUtils.logDebug("[M35] readCardSuccess");

                                // Card data is written into the shared PayInfoEntity before the
                                // pay type checks. A read that is rejected below therefore still
                                // leaves its tracks, card number, expiry and PIN there.
                                PayInfoEntity payInfoEntity = TransConst.getPayInfoEntity();
                                payInfoEntity.setTrack2(mposCardInfo.getTrack2Data());

                                payInfoEntity.setTrack3(mposCardInfo.getTrack3Data() != null ? mposCardInfo.getTrack3Data() :"");

                                payInfoEntity.setCardNum(mposCardInfo.getAccount());
                                // Keeps the first four characters of the expiry date. A shorter or
                                // null value throws inside this callback.
                                payInfoEntity.setCardPeriod(mposCardInfo.getCardExpDate().substring(0, 4));

                                // An all-F PIN block is replaced by sixteen '0' characters; any
                                // other block is stored as its hex string.
                                String encodePin = "";
                                // 读取PIN密文
                                if (ISOUtils.hexString(mposCardInfo.getEncrypPin()).equals("FFFFFFFFFFFFFFFF"))
                                    encodePin = "0000000000000000";
                                else
                                    encodePin = ISOUtils.hexString(mposCardInfo.getEncrypPin());

                                payInfoEntity.setPin(encodePin);

                                // In yunpay mode only an RF card is accepted. Any other card type
                                // gets payType_Error and no onPinEntered.
                                if (TransConst.getTransType() == TransConst.TransType.yunpay && !mposCardInfo.getCardType().equals(BasicReaderListeners.CardType.RF_CARD)) {
                                    LogUtils.logError(logTag, "云闪付收款、支付类型：" + mposCardInfo.getCardType() + "已拦截");
                                    listener.onErrorMessage(ErrorCode.payType_Error, "云闪付中不支持插卡/刷卡/有密挥卡，请在“刷卡收款中”", false);
                                    return;
                                }

                                // Magnetic cards get module type "0", and IC cards get "1" along
                                // with their sequence number and field 55 hex. Any other type is
                                // classified by detectReadType as "2" or "3" and must pass
                                // checkPayType, or the read ends without onPinEntered.
                                if (mposCardInfo.getCardType() == BasicReaderListeners.CardType.MAGNETIC_CARD) {
                                    payInfoEntity.setModuleType("0");
                                } else if (mposCardInfo.getCardType() == BasicReaderListeners.CardType.IC_CARD) {
                                    payInfoEntity.setCardSerial(mposCardInfo.getIcCardSeqNumber());
                                    payInfoEntity.setIcCardData(ISOUtils.hexString(mposCardInfo.getIcTag55Data()));
                                    payInfoEntity.setModuleType("1");
                                } else {
                                    String payType = detectReadType(mposCardInfo.getIcTag55Data());
                                    if(!checkPayType(logTag, payType, listener)) return;
                                    payInfoEntity.setModuleType(payType);
                                }

                                // The PIN string is the success signal. The caller reads the rest
                                // of the card data from PayInfoEntity.
                                listener.onPinEntered(encodePin);
                            }

                            @Override
                            public void notifyReadCard() {
                                LogUtils.logDebug("[M35] notifyReadCard");
                            }

                            @Override
                            public void notifyReadCardAndLowPower() {
                                LogUtils.logDebug("[M35] notifyReadCardAndLowPower");
                            }

                            @Override
                            public void notifyInputPin() {
                                LogUtils.logDebug("[M35] notifyInputPin");
                            }

                            @Override
                            public void notifyInsertCard() {
                                LogUtils.logDebug("[M35] notifyInsertCard");
                            }

                            @Override
                            public void insertICcard() {
                                LogUtils.logDebug("[M35] insertICcard");
                                listener.onErrorMessage(ErrorCode.SwipeError, "片为IC卡,请插入IC卡", false);
                            }

                            @Override
                            public void failReadCard() {
                                LogUtils.logDebug("[M35] failReadCard");
                                listener.onErrorMessage(ErrorCode.SwipeError, "读卡失败", false);
                            }

                            @Override
                            public void failReadPin() {
                                LogUtils.logDebug("[M35] failReadPin");
                                listener.onErrorMessage(ErrorCode.SwipeError, "密码获取失败", false);
                            }

                            // This timeout and the two cancel callbacks below pass downgrade as
                            // true, while the swipe, read and PIN failures above pass false.
                            @Override
                            public void operaTimeOut() {
                                listener.onErrorMessage(ErrorCode.PininputTimeout, "操作超时", true);
                            }

                            // The two second-issuance results are ignored, and no listener call is
                            // made for them.
                            @Override
                            public void emvSecondIssuanceFail(MposCardInfo mposCardInfo) {
                            }

                            @Override
                            public void emvSecondIssuanceSuccess(MposCardInfo mposCardInfo) {
                            }

                            @Override
                            public void cancelReadCard() {
                                LogUtils.logDebug("[M35] cancelReadCard");
                                listener.onErrorMessage(ErrorCode.SwipeCancel, "用户取消了刷卡", true);
                            }

                            @Override
                            public void cancelInputPin() {
                                LogUtils.logDebug("[M35] cancelInputPin");
                                listener.onErrorMessage(ErrorCode.SwipeCancel, "用户取消了密码输入", true);
                            }
                        });
            }
        });
    }

    /**
     * 查询设备信息
     */
    @Override
    public void queryDeviceInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the executor, and the SDK query returns its result directly on that
                    // worker thread.
                    MposDeviceInfo deviceInfo = reader.getDeviceInfo();
                    DeviceInfoHolder holder = new DeviceInfoHolder();
                    holder.sn = deviceInfo.getLandiSn();
                    holder.csn = deviceInfo.getCSN();
                    // The holder carries only sn and csn. If the query throws, the trace is
                    // printed and the listener gets CONNECT_ERROR.
                    listener.onDeviceInfo(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(ErrorCode.CONNECT_ERROR);
                }
            }
        });
    }

    /**
     * 主动断开设备
     */
    @Override
    public void disconnect() {
        // Unlike the other operations, disconnect uses a new thread rather than the executor and
        // makes no listener call itself.
        if (null == reader)
            return;
        (new Thread() {
            public void run() {
                reader.disconnectLink();
            }
        }).start();
    }

    @Override
    public DeviceType getDeviceType() {
        // Callers get null rather than a DeviceType for this reader.
        return null;
    }

    /**
     * The main key, PIN, EMV, QPBOC and cancel methods below do nothing on this device.
     */
    @Override
    public void startQpboc(String amount) {

    }

    @Override
    public void startEmv(String amount) {

    }

    @Override
    public void loadMainKey(String encryptedMainKey, String mainKeyKcv) {

    }

    @Override
    public void submitPin(String pin, String cardNo) {

    }

    @Override
    public void startPinInput(String cardNo) {

    }

    @Override
    public void cancelOperation() {

    }

}
