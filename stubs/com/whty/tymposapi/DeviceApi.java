// Stand-in for com.whty.tymposapi.DeviceApi of the WHTY (Tianyu) mPOS SDK (hardware device SDK,
// not served by any registry). Written from the app's callers only; it drives a simulated reader
// instead of doing Bluetooth or audio I/O.
package com.whty.tymposapi;

import com.landicorp.android.mpos.newReader.LandiTestCards;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

/**
 * A simulated reader. It answers at any address (its serial numbers follow from the address) and
 * hands back the card selected in LandiTestCards (the test cards it shares with the Landi
 * stand-in) at once. Delegate calls are posted to the main
 * thread. Keys in hex are accepted without checking their check values (the simulated reader
 * cannot decrypt them), and nothing is encrypted: tracks are plain text, the PIN block a clear
 * format 0 block.
 */
public class DeviceApi implements IDeviceApi {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile IDeviceDelegate delegate;
    private volatile String deviceType;
    private volatile boolean connected;
    /** Serial of the connected reader: the 48 bits of its Bluetooth address (1 on the jack). */
    private volatile long serial;

    public DeviceApi(Context context) {
    }

    private void post(final DelegateCall call) {
        mainHandler.post(() -> {
            IDeviceDelegate d = delegate;
            if (d != null) {
                call.run(d);
            }
        });
    }

    private interface DelegateCall {
        void run(IDeviceDelegate delegate);
    }

    @Override
    public void setDelegate(IDeviceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean initDevice(String deviceType) {
        boolean known = "AudioDevice".equals(deviceType) || "BlueToothDevice".equals(deviceType);
        this.deviceType = known ? deviceType : null;
        return known;
    }

    /**
     * Fails (onConnectedDevice(false)) before initDevice, or over Bluetooth without an address.
     */
    @Override
    public void connectDevice(String address) {
        boolean ok = deviceType != null
                && (deviceType.equals("AudioDevice") || (address != null && !address.isEmpty()));
        connected = ok;
        String hex = address == null ? "" : address.replace(":", "");
        serial = hex.matches("[0-9A-Fa-f]{12}") ? Long.parseLong(hex, 16) : 1;
        post(d -> d.onConnectedDevice(ok));
    }

    /**
     * Nothing to stop: reads of the simulated reader finish at once.
     */
    @Override
    public void resetCard(byte mode) {
    }

    @Override
    public void disconnectDevice() {
        connected = false;
        post(d -> d.onDisconnectedDevice(true));
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Null when not connected.
     */
    @Override
    public String getDeviceSN() {
        return connected ? String.format(Locale.ROOT, "TYMP46%012X", serial) : null;
    }

    /**
     * Null when not connected.
     */
    @Override
    public String getDeviceCSN() {
        return connected ? String.format(Locale.ROOT, "3%019d", serial) : null;
    }

    @Override
    public void updateWorkingKey(String trackKey, String pinKey, String macKey) {
        String[] keys = {trackKey, pinKey, macKey};
        final boolean[] results = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++) {
            results[i] = connected && keys[i] != null && keys[i].matches("([0-9A-Fa-f]{2}){8,}");
        }
        post(d -> d.onUpdateWorkingKey(results));
    }

    /**
     * onWaitingcard, then onReadCard with the selected test card; onHandleError when not
     * connected.
     */
    @Override
    public void readCard(String amount, String time, byte mode, byte timeoutSeconds, Object[] options) {
        if (!connected) {
            final HashMap<String, String> error = new HashMap<>();
            error.put("errorCode", "");
            error.put("errorMsg", "device not connected");
            post(d -> d.onHandleError(error));
            return;
        }
        LandiTestCards.Card card = LandiTestCards.current();
        final HashMap<String, String> data = new HashMap<>();
        data.put("errorCode", "9000");
        data.put("cardNumber", card.pan);
        data.put("expiryDate", card.expiry);
        data.put("encTrack2Ex", card.track2);
        if (card.track3 != null) {
            data.put("encTrack3Ex", card.track3);
        }
        data.put("pin", hex(card.pinBlock()));
        String kind = card.kind == LandiTestCards.MAGNETIC ? "00" : card.kind == LandiTestCards.CHIP ? "01" : "02";
        data.put("swipeMode", kind);
        data.put("cardType", kind);
        data.put("isApplePay", card.kind == LandiTestCards.PHONE ? "01" : "00");
        if (card.iad != null) {
            data.put("cardSeqNum", card.sequence);
            data.put("icData", hex(card.field55(Long.parseLong(amount))));
        }
        post(IDeviceDelegate::onWaitingcard);
        post(d -> d.onReadCard(data));
    }

    private static String hex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
