// Stand-in for com.landicorp.android.mpos.newReader.LandiReader of the Landi M35 mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only; it
// drives a simulated reader instead of doing Bluetooth I/O.
package com.landicorp.android.mpos.newReader;

import android.content.Context;
import android.util.Log;

import com.landicorp.mpos.readerBase.BasicReaderListeners;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A simulated M35 reader. It answers at any Bluetooth address (its serial numbers follow from the
 * address) and hands back the card selected in LandiTestCards at once. Listener callbacks run on
 * the reader's own worker thread. Keys of a valid length are accepted without checking their
 * check values (the simulated reader cannot decrypt them), and nothing is encrypted: the PIN
 * block is a clear format 0 block.
 */
public class LandiReader {

    private static final String TAG = "LandiReader";
    private static LandiReader instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "landi-reader");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean connected;
    /** Serial of the connected reader: the 48 bits of its Bluetooth address. */
    private volatile long serial;
    private volatile boolean logOn;

    private LandiReader() {
    }

    public static synchronized LandiReader getInstance(Context context) {
        if (instance == null) {
            instance = new LandiReader();
        }
        return instance;
    }

    public void setLogCtrl(boolean on) {
        logOn = on;
    }

    private void log(String message) {
        if (logOn) {
            Log.d(TAG, message);
        }
    }

    /**
     * Returns at once; connectSuccess follows, or connectFailed for an empty address.
     */
    public void connectDeviceWithBluetooth(final String address,
                                           final PublicInterface.ConnectDeviceListener listener) {
        worker.execute(() -> {
            if (address == null || address.isEmpty()) {
                log("connect failed: no address");
                listener.connectFailed("no device address");
                return;
            }
            connected = true;
            String hex = address.replace(":", "");
            serial = hex.matches("[0-9A-Fa-f]{12}") ? Long.parseLong(hex, 16) : 1;
            log("connected to " + address);
            listener.connectSuccess();
        });
    }

    public boolean isConnect() {
        return connected;
    }

    /**
     * True when connected and the key is 8, 16 or 24 bytes with a check value.
     */
    public boolean loadKey(PublicInterface.KeyType type, byte[] key, byte[] checkValue) {
        boolean ok = connected && key != null && (key.length == 8 || key.length == 16 || key.length == 24)
                && checkValue != null && checkValue.length > 0;
        log("load " + type + ": " + ok);
        return ok;
    }

    /**
     * Returns at once. When connected the listener gets notifyReadCard, notifyInputPin when a PIN
     * is taken (withPin and a card that has one), then readCardSuccess; otherwise failReadCard.
     */
    public void readCard(PublicInterface.TradeType tradeType, final int amountCents, int timeoutSeconds,
                         String prompt, boolean option, final boolean withPin,
                         final PublicInterface.ReadCardListener listener) {
        worker.execute(() -> {
            if (!connected) {
                listener.failReadCard();
                return;
            }
            LandiTestCards.Card card = LandiTestCards.current();
            listener.notifyReadCard();
            byte[] pinBlock = withPin ? card.pinBlock() : null;
            if (pinBlock != null) {
                listener.notifyInputPin();
            } else {
                pinBlock = LandiTestCards.hex("FFFFFFFFFFFFFFFF");
            }
            BasicReaderListeners.CardType type = card.kind == LandiTestCards.MAGNETIC
                    ? BasicReaderListeners.CardType.MAGNETIC_CARD
                    : card.kind == LandiTestCards.CHIP
                    ? BasicReaderListeners.CardType.IC_CARD
                    : BasicReaderListeners.CardType.RF_CARD;
            log("card read: " + type);
            listener.readCardSuccess(new MposCardInfo(type, card.pan, card.track2, card.track3, card.expiry,
                    card.sequence, pinBlock, card.field55(amountCents)));
        });
    }

    /**
     * Throws IllegalStateException when not connected.
     */
    public MposDeviceInfo getDeviceInfo() {
        if (!connected) {
            throw new IllegalStateException("reader not connected");
        }
        return new MposDeviceInfo(String.format(Locale.ROOT, "LDM35%012X", serial),
                String.format(Locale.ROOT, "2%019d", serial));
    }

    public void disconnectLink() {
        connected = false;
        log("disconnected");
    }
}
