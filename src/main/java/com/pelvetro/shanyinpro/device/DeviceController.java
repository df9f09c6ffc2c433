/*
 * Adapts the DeviceReader interface to the IDeviceApi card-reader SDK. The constructor creates a
 * DeviceApi and registers a DeviceDelegate as its event sink. setCallback must run before any
 * operation, because both this class and the delegate call the listener without a null check.
 * connect, cancelOperation, disconnect, queryDeviceInfo and readCard queue work on a thread pool.
 * Their outcomes mostly come back through the delegate's callbacks, while this class itself
 * reports init failures and exceptions as CONNECT_ERROR.
 */
package com.pelvetro.shanyinpro.device;

import android.content.Context;
import android.os.Looper;

import com.newland.mtype.DeviceType;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.reader.MainThreadListener;
import com.pelvetro.shanyinpro.reader.ReaderListener;
import com.pelvetro.shanyinpro.utils.MoneyUtils;
import com.whty.tymposapi.DeviceApi;
import com.whty.tymposapi.IDeviceApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceController extends DeviceReader {
    private ReaderListener callback;
    private Context context;
    /**
     * Ten threads let queued tasks run at the same time, so a later disconnect or readCard may
     * start while an earlier connect is still running.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(10);
    private IDeviceApi deviceApi;
    private DeviceDelegate delegate;


    public DeviceController(Context context) {
        this.context = context;
        delegate = new DeviceDelegate();
        // The field has no initializer, so this branch runs on every construction and the delegate
        // is registered before any task can be queued.
        if (deviceApi == null) {
            deviceApi = new DeviceApi(context);
            deviceApi.setDelegate(delegate);
        }
    }


    public void setCallback(ReaderListener readerListener) {
        // This class's own reports go through the MainThreadListener wrapper, but the delegate
        // gets the listener as passed, so its events reach the listener on whatever thread the SDK
        // calls it from.
        this.callback = new MainThreadListener(readerListener);
        this.delegate.setCallback(readerListener);
    }

    @Override
    public void connect(final ConnectType type, final String address) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any type other than Audio, null included, selects the Bluetooth device name.
                    String deviceName = (type == DeviceReader.ConnectType.Audio) ? "AudioDevice" : "BlueToothDevice";
                    // Gives the worker thread a Looper. Looper.prepare throws on a thread that
                    // already has one, so a pooled thread that has one keeps it.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    // Only init failure is reported here; a successful connect or a failed link is
                    // reported later through DeviceDelegate.onConnectedDevice.
                    if (!deviceApi.initDevice(deviceName)) {
                        System.out.print("初始化失败");
                        callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                    } else {
                        deviceApi.connectDevice(address);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                }
            }
        });
    }

    @Override
    public void cancelOperation() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (deviceApi != null) {
                        // Runs on the pool, and any exception is only printed, so the listener
                        // gets no event from a failed cancel.
                        deviceApi.resetCard((byte)2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void disconnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A completed disconnect reaches the listener through
                    // DeviceDelegate.onDisconnectedDevice as tradeCancel; exceptions here are only
                    // printed.
                    deviceApi.disconnectDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isConnected() {
        // Runs synchronously on the caller's thread; a missing API or any exception yields false.
        try {
            if (deviceApi == null)
                return false;
            return deviceApi.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public DeviceType getDeviceType() {
        try {
            // Always reports UNKNOWN, whatever device is connected.
            return DeviceType.UNKNOWN;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These overrides have empty bodies, so callers get no listener event from them.
     */
    @Override
    public void submitPin(String pin, String cardNo) {
    }

    @Override
    public void startEmv(String amount) {

    }

    @Override
    public void startQpboc(String amount) {

    }

    @Override
    public void startPinInput(String cardNo) {

    }

    @Override
    public void queryDeviceInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only sn and csn are filled; the other DeviceInfo getters return fixed
                    // defaults. An SDK exception is reported as CONNECT_ERROR.
                    DeviceInfoHolder deviceInfo = new DeviceInfoHolder();
                    deviceInfo.sn = deviceApi.getDeviceSN();
                    deviceInfo.csn = deviceApi.getDeviceCSN();
                    callback.onDeviceInfo(deviceInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                }
            }
        });
    }

    /**
     * Unlike the other device calls, this runs on the caller's thread with no try/catch, so an SDK
     * exception propagates to the caller.
     */
    @Override
    public void loadKeys(String pinKey, String pinKeyKcv, String dataKey, String dataKeyKcv) {
        // The data key goes first and the PIN key second, each with its check value and "00". Success
        // or failure is reported through DeviceDelegate.onUpdateWorkingKey.
        deviceApi.updateWorkingKey(dataKey + dataKeyKcv + "00", pinKey + pinKeyKcv + "00", null);
    }

    /**
     * Empty body, so no key is sent to the device and no listener event follows.
     */
    @Override
    public void loadMainKey(String encryptedMainKey, String mainKeyKcv) {


    }

    @Override
    public void readCard(final String transamount) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds a 14-digit local timestamp running from the year down to the seconds.
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String transTime = dateformat.format(new Date());
                    // MoneyUtils converts the yuan amount string to cents before it goes to the
                    // SDK.
                    String transAmount = MoneyUtils.yuanStringToCentsString(transamount);
                    Object[] cardTypeObj = new Object[2];
                    cardTypeObj[0] = (byte) 0x07;
                    cardTypeObj[1] = "1";
                    // When not connected, the error is reported at once; otherwise the result
                    // arrives later through DeviceDelegate.onReadCard.
                    if (deviceApi.isConnected()) {
                        deviceApi.readCard(transAmount, transTime, (byte) 0x00, (byte) 60, cardTypeObj);
                    } else {
                        callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(ReaderListener.ErrorCode.CONNECT_ERROR);
                }
            }
        });
    }
}
