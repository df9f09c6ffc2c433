/*
 * Drives a card-reader device through the vendor SDK's DeviceManager for a payment app: connecting
 * over the audio port or Bluetooth, loading master and working keys, reading swiped, inserted or
 * tapped cards, taking PIN blocks and running EMV or QPBOC IC-card flows. Most operations post a
 * Runnable to a shared ten-thread pool and report outcomes only through the ReaderListener given
 * to setCallback, while loadMainKey, disconnect, isConnected, getDeviceType and startQpboc run on
 * the caller's thread. Every operation goes through the single deviceManager, so setCallback and
 * then connect must come first; before that, device calls throw and become error codes. startEmv
 * hands control to emvListener, whose onRequestOnline packs field 55 and the encrypted IC second
 * track into onTradeData.
 */
package com.pelvetro.shanyinpro.device.newland;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceManager;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinInputResult;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.reader.EmvDataPacker;
import com.pelvetro.shanyinpro.reader.MainThreadListener;
import com.pelvetro.shanyinpro.reader.ReaderListener;
import com.pelvetro.shanyinpro.utils.LogUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NewlandDeviceService extends DeviceReader {
    /**
     * Obtained once when the object is built and shared by every task. isConnected guards against
     * it being null, but the other methods call it directly.
     */
    private DeviceManager deviceManager = ConnUtils.getDeviceManager();
    /**
     * Ten worker threads let queued tasks run at the same time, so a cancel, a key load and a card
     * read can reach the device concurrently; nothing in this class orders them.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(10);
    private Context context;
    /**
     * Null until setCallback runs. Tasks call it without a null check, so an operation started
     * before setCallback fails inside its pool thread, including inside its own catch block.
     */
    private ReaderListener callback;

    public NewlandDeviceService(Context context) {
        this.context = context;
    }

    public void setCallback(ReaderListener listener) {
        // Every report in this class goes through this wrapper rather than the raw listener, so
        // all outcomes pass through MainThreadListener.
        this.callback = new MainThreadListener(listener);
    }

    @Override
    public void cancelOperation() {
        // Posted to the pool so the caller does not block. cancelCurrentExecute targets whatever
        // the device is running, such as a 60-second card wait in another task. Failures are only
        // printed, and no callback reports the cancel.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (deviceManager != null && deviceManager.getDevice() != null)
                        deviceManager.getDevice().cancelCurrentExecute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void connect(final ConnectType connectType, final String bluetoothAddress) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // ConnectType.Audio selects audio-port parameters. Any other value takes the
                    // Bluetooth branch, the only place bluetoothAddress is used. Both branches
                    // load the same driver class.
                    if (connectType == ConnectType.Audio) {
                        deviceManager.init(context, "com.newland.me.ME3xDriver", new AudioPortV100ConnParams(), connectionListener);
                    } else {
                        deviceManager.init(context, "com.newland.me.ME3xDriver", new BlueToothV100ConnParams(bluetoothAddress), connectionListener);
                    }
                    // onConnected fires only when init and connect both return normally. Any
                    // exception from either becomes CONNECT_ERROR, so the listener gets exactly
                    // one of the two outcomes.
                    deviceManager.connect();
                    callback.onConnected();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                }
            }
        });
    }

    /**
     * Close events are received and dropped, so a lost link is never pushed to the callback. Code
     * here sees the state only by calling isConnected or by a later device call failing.
     */
    private DeviceEventListener<ConnectionCloseEvent> connectionListener = new DeviceEventListener<ConnectionCloseEvent>() {
        @Override
        @Deprecated
        public Handler getUIHandler() {
            // Returns null instead of a handler for this deprecated SDK hook.
            return null;
        }

        @Override
        public void onEvent(ConnectionCloseEvent event, Handler handle) {
        }
    };

    @Override
    public void disconnect() {
        try {
            // Runs synchronously on the caller's thread and reports nothing on success or failure.
            // Afterwards getDevice-based calls fail and map to their usual error codes.
            deviceManager.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        // Returns false for a null manager, a null device, a device that is not alive, or any
        // exception. Only a live device gives true. submitPin calls this from a pool thread before
        // it touches the PIN module.
        try {
            if (deviceManager == null) {
                return false;
            }
            if (deviceManager.getDevice() == null) {
                return false;
            }
            if (deviceManager.getDevice().isAlive()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public DeviceType getDeviceType() {
        try {
            // Returns the product id that readCard and submitPin branch on. If no device is
            // present, the NullPointerException is caught and null is returned.
            return deviceManager.getDevice().getDeviceInfo().getPID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void queryDeviceInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread and returns the SDK's device info object unchanged.
                try {
                    // Failures are logged and reported as CONNECT_ERROR.
                    callback.onDeviceInfo(deviceManager.getDevice().getDeviceInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                }
            }
        });
    }

    @Override
    public void loadKeys(final String pinkey, final String pinkcv, final String datakey, final String datakcv) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the check values are logged, never the key material itself.
                    LogUtils.logDebug("service pinkey kcv=" + pinkcv);
                    LogUtils.logDebug("service datakey kcv=" + datakcv);

                    // Loads two working keys in sequence, PIN then data. If the first throws, the
                    // second is never attempted and LoadKeyError is reported.
                    PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
                    // The 2 passed here matches new WorkingKey(2) in submitPin and startPinInput.
                    // The 4 passed for the data key matches new WorkingKey(4) in every
                    // readEncryptResult call, so those methods depend on this load having
                    // succeeded.
                    byte[] pinreslut = pinInput.loadWorkingKeyAndVerify(WorkingKeyType.PININPUT,
                            1, 2, ISOUtils.hex2byte(pinkey),
                            ISOUtils.hex2byte(pinkcv));
                    byte[] dataresult = pinInput.loadWorkingKeyAndVerify(WorkingKeyType.DATAENCRYPT,
                            1, 4, ISOUtils.hex2byte(datakey),
                            ISOUtils.hex2byte(datakcv));

                    // The device returns its own computed check values as bytes. They are turned
                    // into hex so they can be compared with the caller's strings.
                    String pinresultStr = ISOUtils.hexString(pinreslut);
                    String datasultStr = ISOUtils.hexString(dataresult);
                    LogUtils.logDebug("pos cal pin kcv=" + pinresultStr);
                    LogUtils.logDebug("pos cal data kcv=" + datasultStr);

                    // A prefix match lets the caller send a shorter check value: a device result
                    // "1A2B3C4D" matches pinkcv "1A2B3C". startsWith is case-sensitive, so the
                    // caller's hex must use the same letter case as hexString. Both keys must
                    // match, or LoadKeyError is reported.
                    if (pinresultStr.startsWith(pinkcv)
                            && datasultStr.startsWith(datakcv)) {
                        callback.onKeysLoaded();
                        LogUtils.logInfo("", "工作密钥密钥装载成功");
                    } else {
                        LogUtils.logInfo("", "工作密钥密钥装载失败，kcv校验失败");
                        callback.onError(ReaderListener.ErrorCode.LoadKeyError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logInfo("", "工作密钥密钥装载异常");
                    callback.onError(ReaderListener.ErrorCode.LoadKeyError);
                }
            }
        });
    }

    @Override
    public void loadMainKey(String masterkeyStr, String kcv) {
        try {
            byte[] encryptedMasterkey = ISOUtils.hex2byte(
                    masterkeyStr);
            byte[] checkvalue = ISOUtils.hex2byte(kcv);
            PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
            // The encrypted master key is loaded together with its check value. The device's
            // computed check value comes back for the prefix test below.
            byte[] result = pinInput.loadMainKeyAndVerify(KekUsingType.MAIN_KEY,
                    1, encryptedMasterkey, checkvalue, 9);
            String resultStr = ISOUtils.hexString(result);
            byte[] realresult = new byte[4];
            System.arraycopy(result, 0, realresult, 0, realresult.length);
            // Uses the same prefix rule as loadKeys. A match calls onDisconnected. A mismatch or
            // an exception calls onWarning with LoadMainKeyError, where loadKeys uses onError.
            if (resultStr.startsWith(kcv)) {
                callback.onDisconnected();
                LogUtils.logInfo("", "加载主密钥成功");
            } else {
                LogUtils.logInfo("", "加载主密钥失败");
                callback.onWarning(ReaderListener.ErrorCode.LoadMainKeyError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWarning(ReaderListener.ErrorCode.LoadMainKeyError);
            LogUtils.logDebug("加载主密钥时异常");
            LogUtils.logError("", "加载主密钥时异常");
        }
    }

    @Override
    public void readCard(final String amount) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Sets the device clock before reading. Failures are swallowed inside
                // syncDeviceDate, so the read goes on even if the clock could not be set.
                syncDeviceDate();
                try {
                    // The product id picks the flow: ME11 uses a blocking audio read, and ME30 or
                    // ME15 use an event listener. Any other id matches neither branch, so no
                    // callback ever fires.
                    DeviceType deviceType = deviceManager.getDevice().getDeviceInfo().getPID();
                    CardReader cardReader = (CardReader) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_CARDREADER);
                    ModuleType[] cardInModuleTyps = new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD};
                    // yyMMddHHmmss gives 12 digits, and hex2byte packs each pair into one byte,
                    // giving the 6-byte date handed to the ME11 call.
                    String dateFormat = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
                    byte[] date = ISOUtils.hex2byte(dateFormat);
                    String random = "12345";
                    byte[] randomBytes = random.getBytes();

                    if (deviceType == DeviceType.ME11) {
                        // Blocks this pool thread until the ME11 reports a swipe or an insert.
                        // Swiped track data comes back already encrypted with working key 4.
                        final SwipResult swipResult = cardReader.openCardReaderWithAudio(cardInModuleTyps, 60, "", (byte) -1, "BY_UNIONPAY_MODEL", new WorkingKey(4), date, null, null, null);
                        System.out.println(swipResult.getRsltType());
                        System.out.println(swipResult.getModuleType());

                        // A failed swipe, or a result with no module, is reported as SwipeError. A
                        // result from any module other than the swiper or IC reader produces no
                        // callback at all.
                        if (swipResult.getRsltType() == SwipResultType.SWIP_FAILED) {
                            callback.onError(ReaderListener.ErrorCode.SwipeError);
                            return;
                        }

                        final ModuleType usedModule = swipResult.getModuleType();
                        if (usedModule == null) {
                            callback.onError(ReaderListener.ErrorCode.SwipeError);
                        } else if (usedModule == ModuleType.COMMON_SWIPER) {
                            // The whole SwipResult goes to the listener, which reads the track
                            // data from it.
                            callback.onSwipeResult(swipResult);
                        } else if (usedModule == ModuleType.COMMON_ICCARD) {
                            // An inserted IC card only reports onIcCardInserted, and no track data is
                            // read on this path.
                            callback.onIcCardInserted();
                        }
                    } else if (deviceType == DeviceType.ME30 || deviceType == DeviceType.ME15) {
                        // Only the ME30 gets a prompt. Balance queries show a connected message,
                        // and other transaction types show the amount string as passed. The ME15
                        // gets an empty prompt.
                        String promptText = "";
                        if (deviceType == DeviceType.ME30) {
                            if(TransConst.getTransType()==TransConst.TransType.balance){
                                promptText = "设备连接成功\n请刷卡,插卡或挥卡";
                            }else {
                                promptText = "交易金额为:" + amount + "\n请刷卡,插卡或挥卡";
                            }
                        } //ME15 不公播

                        // Returns at once. The outcome arrives later in onEvent, after a card is
                        // presented or the 60-second wait ends. Swipe, contact and contactless
                        // readers are opened together.
                        cardReader.openCardReader(new OpenCardType[]{OpenCardType.SWIPER, OpenCardType.ICCARD, OpenCardType.NCCARD},
                                60L, TimeUnit.SECONDS, promptText, CardRule.UN_ALLOW_LOWER, new DeviceEventListener<OpenCardReaderEvent>() {
                                    @Override
                                    @Deprecated
                                    public Handler getUIHandler() {
                                        return null;
                                    }

                                    @Override
                                    public void onEvent(OpenCardReaderEvent event, Handler handler) {
                                        try {
                                            LogUtils.logDebugWithTag("NewlandMopsController", "onEvent-->is Fail:" + event.isFailed());
                                            LogUtils.logDebugWithTag("NewlandMopsController", "onEvent-->is success:" + event.isSuccess());

                                            // On success, only the first entry of the
                                            // opened-reader list decides the path. An empty list
                                            // is treated as a cancel and reported as SwipeCancel.
                                            if (event.isSuccess()) {
                                                ModuleType[] moduleTypes = event.getOpenedCardReaders();
                                                if (moduleTypes.length == 0) {
                                                    LogUtils.logDebugWithTag("NewlandMopsController", "onEvent-->moduleTypes.length==0");
                                                    callback.onError(ReaderListener.ErrorCode.SwipeCancel);
                                                    return;
                                                }
                                                //check pay type 云闪付只支持挥卡
                                                if(TransConst.getTransType() == TransConst.TransType.yunpay
                                                        &&!moduleTypes[0].equals(ModuleType.COMMON_RFCARD)){
                                                    LogUtils.logError("NewlandMopsController","云闪付收款、支付类型："+moduleTypes[0]+"已拦截");
                                                    callback.onErrorMessage(ReaderListener.ErrorCode.payType_Error,"云闪付中不支持插卡/刷卡/有密挥卡，请在“刷卡收款中”使用",false);
                                                    return;
                                                }
                                                switch (moduleTypes[0]) {
                                                    case COMMON_ICCARD:
                                                        LogUtils.logInfo("NewlandMopsController", "onEvent-->COMMON_ICCARD");
                                                        callback.onIcCardInserted();
                                                        break;
                                                    case COMMON_RFCARD:
                                                        LogUtils.logInfo("NewlandMopsController", "onEvent-->COMMON_RFCARD");
                                                        // A contactless tap is reported through onContactlessCard,
                                                        // and no card data is read here.
                                                        callback.onContactlessCard();
                                                        break;
                                                    case COMMON_SWIPER:
                                                        LogUtils.logInfo("NewlandMopsController", "onEvent-->COMMON_SWIPER");
                                                        // On these models the swipe event carries no track
                                                        // data. The tracks are fetched afterwards with a
                                                        // separate readEncryptResult call that asks for
                                                        // tracks 2 and 3.
                                                        Swiper swiper = (Swiper) deviceManager
                                                                .getDevice()
                                                                .getStandardModule(
                                                                        ModuleType.COMMON_SWIPER);
                                                        SwiperReadModel[] models = new SwiperReadModel[2];
                                                        models[0] = SwiperReadModel.READ_SECOND_TRACK;
                                                        models[1] = SwiperReadModel.READ_THIRD_TRACK;
                                                        //使用数据密钥加密
                                                        SwipResult swipResult = swiper.readEncryptResult(models,
                                                                new WorkingKey(4),
                                                                "BY_UNIONPAY_MODEL");
                                                        LogUtils.logInfo("刷卡结果:", swipResult.getRsltType().toString());
                                                        // Any result other than SUCCESS becomes SwipeError.
                                                        // Once past this check the result is SUCCESS, so the
                                                        // block below always reports it.
                                                        if (swipResult.getRsltType() != SwipResultType.SUCCESS) {
                                                            callback.onError(ReaderListener.ErrorCode.SwipeError);
                                                            return;
                                                        }
                                                        if (swipResult.getRsltType() == SwipResultType.SUCCESS) {
                                                            callback.onSwipeResult(swipResult);
                                                            return;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } else {
                                                // Only the cause is checked: a
                                                // ProcessTimeoutException cause means SwipeTimeout,
                                                // and anything else means SwipeError. If
                                                // getException returns null, the
                                                // NullPointerException lands in the catch below and
                                                // becomes SwipeError.
                                                if (event.getException().getCause() instanceof ProcessTimeoutException) {
                                                    callback.onError(ReaderListener.ErrorCode.SwipeTimeout);
                                                } else {
                                                    callback.onError(ReaderListener.ErrorCode.SwipeError);
                                                }
                                            }
                                        } catch (Exception e) {
                                            LogUtils.logError("NewlandMopsController", "onEvent-->error");
                                            e.printStackTrace();

                                            // Exceptions thrown while handling the event, such as
                                            // from readEncryptResult, get the same
                                            // timeout-or-error mapping from their cause.
                                            if (e.getCause() instanceof ProcessTimeoutException) {
                                                callback.onError(ReaderListener.ErrorCode.SwipeTimeout);
                                                LogUtils.logError("NewlandMopsController", "onEvent-->超时");
                                            } else {
                                                callback.onError(ReaderListener.ErrorCode.SwipeError);
                                                LogUtils.logError("NewlandMopsController", "onEvent-->刷卡错误");
                                            }
                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logError("NewlandMopsController", "onEvent-->读卡异常");
                    // Covers failures before the read starts, such as a missing device or module.
                    // The exception is mapped by its cause, as in the listener.
                    if (e.getCause() instanceof ProcessTimeoutException)
                        callback.onError(ReaderListener.ErrorCode.SwipeTimeout);
                    else
                        callback.onError(ReaderListener.ErrorCode.SwipeError);
                }
            }
        });
    }

    @Override
    public void submitPin(final String pin, final String cardNo) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checking the link first turns a dead device into CONNECT_ERROR, not a PIN
                    // error.
                    if (!isConnected()) {
                        callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                        return;
                    }
                    PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
                    DeviceType pid = deviceManager.getDevice().getDeviceInfo().getPID();
                    // Only ME11 and ME15 are handled. For any other product id, ME30 included, the
                    // task ends without any callback; keypad devices use startPinInput instead.
                    if (pid == DeviceType.ME11) {
                        // PIN entry without a keypad on ME11 uses key index 2, a PIN length of 6
                        // and the given fill bytes. The PIN is encoded with the platform default
                        // charset.
                        PinInputResult result = pinInput.startPinInputWithoutKeyboard(new WorkingKey(2), PinManageType.MKSK,
                                AccountInputType.USE_ACCOUNT, cardNo, new byte[]{}, 6
                                , new byte[]{70, 70, 70, 70, 70, 70, 70, 70, 70, 70}, pin.getBytes());
                        // The PIN block is sent to the listener as a hex string.
                        callback.onPinEntered(ISOUtils.hexString(result.getPinblock()));
                    } else if (pid == DeviceType.ME15) {
                        // The ME15 overload takes no length or fill bytes, unlike the ME11 call
                        // above. The PIN is again encoded with the platform default charset.
                        PinInputResult result = pinInput.startPinInputWithoutKeyboard(new WorkingKey(2), PinManageType.MKSK,
                                AccountInputType.USE_ACCOUNT, cardNo, pin.getBytes());
                        callback.onPinEntered(ISOUtils.hexString(result.getPinblock()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only DeviceOutofLineException maps to CONNECT_ERROR. Every other failure,
                    // including a NullPointerException from a null result, becomes
                    // PIN_INPUT_ERROR.
                    if (e instanceof DeviceOutofLineException) {
                        callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                    } else {
                        callback.onError(ReaderListener.ErrorCode.PIN_INPUT_ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void startPinInput(final String cardNo) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cardholder enters the PIN on the device keypad. This pool thread blocks
                    // for up to the 60-second timeout.
                    PinInput pinInput = (PinInput) deviceManager
                            .getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
                    // Eight fill bytes, each 0xFF, are passed as the placeholder data argument.
                    byte[] autoFillData = new byte[8];
                    Arrays.fill(autoFillData, (byte) 0xFF);

                    PinInputEvent pinInputEvent = pinInput.startStandardPinInput(new WorkingKey(2),
                            PinManageType.MKSK,
                            AccountInputType.USE_ACCOUNT,
                            cardNo, //卡号字符串
                            6, //输入长度
                            autoFillData, //占位数据
                            true,
                            "请输入密码", //提示语
                            60L, //超时的具体值
                            TimeUnit.SECONDS);
                    // A null event, with no exception thrown, is reported as CancelPininput.
                    if (pinInputEvent != null) {
                        callback.onPinEntered(ISOUtils.hexString(pinInputEvent.getEncrypPin()));
                    } else {
                        callback.onError(ReaderListener.ErrorCode.CancelPininput);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A timeout is recognised only through the exception's cause and becomes
                    // PininputTimeout. Any other failure becomes PIN_INPUT_ERROR.
                    if (e.getCause() instanceof ProcessTimeoutException) {
                        callback.onError(ReaderListener.ErrorCode.PininputTimeout);
                    } else {
                        callback.onError(ReaderListener.ErrorCode.PIN_INPUT_ERROR);
                    }

                }
            }
        });

    }

    @Override
    public void startEmv(final String amount) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                //开始EMV流程
                LogUtils.logWarnWithTag("NewlandMopsController", "startEmv");
                // The amount must be a decimal string. A bad one or a device error while starting
                // is reported as IC_ERROR.
                try {
                    EmvModule emvModule = (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_EMV);
                    // The controller is bound to emvListener before startEmv. Every later EMV step
                    // reports through that listener, not through this task.
                    emvController = emvModule.getEmvTransController(emvListener);
                    // The second amount is zero. The task returns as soon as startEmv does, and
                    // results arrive through emvListener callbacks.
                    emvController.startEmv(new BigDecimal(amount), new BigDecimal(0), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(ReaderListener.ErrorCode.IC_ERROR);
                }
            }
        });

    }

    /**
     * Runs on the calling thread and blocks for up to the 60-second QPBOC timeout. An exception
     * from startQPBOC or a non-decimal amount is reported as IC_ERROR, as in startEmv.
     */
    @Override
    public void startQpboc(String amount) {
        EmvTransInfo emvTransInfo;
        try {
            // A missing device or module throws here and is reported as IC_ERROR before any card
            // data is read.
            QPBOCModule qpbocModule = (QPBOCModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_QPBOC);
                    /* 启动QPBOC流程 */
            emvTransInfo = qpbocModule.startQPBOC(0x00, 0x01, new BigDecimal(amount), 60L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(ReaderListener.ErrorCode.IC_ERROR);
            return;
        }
        // A missing issuer application data field is reported as a general error with a retry
        // message, before the pay-type check.
        byte[] icc = emvTransInfo.getIssuerApplicationData();
        if (icc == null) {
            callback.onErrorMessage(ReaderListener.ErrorCode.GENENAL_ERROR, "挥卡异常请重试",false);
            return;
        }
        // detectReadType and checkPayType come from DeviceReader. When checkPayType returns false,
        // this method returns without calling the callback itself.
        String moduleType= detectReadType(icc);
        if(!checkPayType("NewlandMopsController",moduleType,callback)){
            return;
        }
        //记录本次交易类型
        TransConst.getPayInfoEntity().setModuleType(moduleType);
        // Only an execute result of 15 goes on to build trade data. Every other value is reported
        // as NE_ERROR.
        if (emvTransInfo.getExecuteRslt().intValue() == 15) {
            try {
                // Field 55 is packed before the track read. A failure in either step is reported
                // as NE_ERROR.
                byte[] field55 = EmvDataPacker.packEmvData(emvTransInfo).pack();

                Swiper swiper = (Swiper) deviceManager
                        .getDevice()
                        .getStandardModule(
                                ModuleType.COMMON_SWIPER);
                SwiperReadModel[] models = new SwiperReadModel[1];
                models[0] = SwiperReadModel.READ_IC_SECOND_TRACK;
                SwipResult swipResult = swiper.readEncryptResult(models,
                        new WorkingKey(4), "BY_UNIONPAY_MODEL");
                // The IC second track is read encrypted with working key 4. Its bytes become a
                // String through the platform default charset, and the expiry is taken from the
                // swipe result.
                callback.onTradeResult(emvTransInfo.getCardNo(), new String(swipResult.getSecondTrackData()),
                        swipResult.getValidDate(), emvTransInfo.getCardSequenceNumber(), ISOUtils.hexString(field55));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(ReaderListener.ErrorCode.NE_ERROR);
            }
        } else {
            callback.onError(ReaderListener.ErrorCode.NE_ERROR);
        }
    }

    /**
     * Holds the controller from the most recent startEmv, replaced on each call; nothing else in
     * this class reads it.
     */
    private EmvTransController emvController;

    /**
     * Only the online, fallback, error and finished callbacks report to the listener. The
     * transfer-confirm, application-select and PIN-entry requests only log and make no call on the
     * controller.
     */
    EmvControllerListener emvListener = new EmvControllerListener() {

        @Override
        public void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) throws Exception {
            LogUtils.logDebugWithTag("NewlandMopsController", "EmvControllerListener:onRequestTransferConfirm");

        }

        @Override
        public void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) throws Exception {
            LogUtils.logDebugWithTag("NewlandMopsController", "EmvControllerListener:onRequestSelectApplication");
        }

        @Override
        public void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) throws Exception {
            LogUtils.logDebugWithTag("NewlandMopsController", "EmvControllerListener:onRequestPinEntry");
        }

        @Override
        public void onRequestOnline(EmvTransController controller, EmvTransInfo info) {
            LogUtils.logDebugWithTag("NewlandMopsController", "EmvControllerListener:onRequestOnline");
            try {
                // Builds the online message data from the EMV info, then reads the encrypted IC
                // second track the same way startQpboc does.
                byte[] field55 = EmvDataPacker.packEmvData(info).pack();
                Swiper swiper = (Swiper) deviceManager
                        .getDevice()
                        .getStandardModule(
                                ModuleType.COMMON_SWIPER);
                SwiperReadModel[] models = new SwiperReadModel[1];
                models[0] = SwiperReadModel.READ_IC_SECOND_TRACK;

                // The expiry passed on is the first four characters of the card expiration date,
                // so a six-character value keeps its first four. A shorter or null value throws
                // and is reported as IC_ERROR.
                SwipResult swipResult = swiper.readEncryptResult(models,
                        new WorkingKey(4), "BY_UNIONPAY_MODEL");
                //online trans
                callback.onTradeData(info.getCardNo(), new String(swipResult.getSecondTrackData()),
                        info.getCardExpirationDate().substring(0, 4),
                        info.getCardSequenceNumber()
                        , ISOUtils.hexString(field55));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(ReaderListener.ErrorCode.IC_ERROR);
            }
        }

        @Override
        public void onFallback(EmvTransInfo info) throws Exception {
            LogUtils.logWarnWithTag("NewlandMopsController", "EmvControllerListener:onFallback");
            // Fallback is passed through as FALL_BACK, so the listener can decide how to continue.
            callback.onError(ReaderListener.ErrorCode.FALL_BACK);
        }

        @Override
        public void onError(EmvTransController controller, Exception e) {
            LogUtils.logWarnWithTag("NewlandMopsController", "EmvControllerListener:onError");
            e.printStackTrace();
            callback.onError(ReaderListener.ErrorCode.IC_ERROR);
        }

        @Override
        public void onEmvFinished(boolean success, EmvTransInfo info) throws Exception {
            LogUtils.logDebugWithTag("NewlandMopsController", "EmvControllerListener:onEmvFinished");
            // Only failure is reported here. On success the card data has already gone out through
            // onTradeData in onRequestOnline.
            if (!success) {
                callback.onError(ReaderListener.ErrorCode.IC_ERROR);
            }
        }
    };

    /**
     * Maps the headset-plug broadcast's "state" extra: 1 calls onDetached, and any other value
     * calls onReady, including 0 and a missing extra.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", 0);
                int microphone = intent.getIntExtra("microphone", 0);
                if (state == 1) {
                    callback.onDetached();
                } else {
                    callback.onReady();
                }
            }
        }
    };

    /**
     * Copies the phone's current time to the device. Errors are printed and swallowed, so callers
     * such as readCard carry on whether or not the clock was set.
     */
    private void syncDeviceDate() {
        try {
            deviceManager.getDevice().setDeviceDate(new java.util.Date());
            System.out.println(">>>>pos设置时间完成");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
