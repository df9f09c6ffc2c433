// Part of the stand-in for the Newland ME11/ME15/ME30 mPOS SDK (hardware device SDK, not served
// by any registry): the connected reader that DeviceManager.getDevice returns, simulated. Written
// from the app's callers only.
package com.newland.me;

import android.os.Handler;

import com.newland.mtype.DeviceInfo;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A simulated reader. The card (see NewlandTestCards) is presented at once, so no call waits; a card the
 * offered readers cannot take ends the wait at once as a timeout. Key loads are accepted and
 * answered with the check value given, since the simulated reader cannot decrypt the keys. PIN
 * blocks are clear ISO 9564 format 0 blocks and tracks are plain text: nothing is encrypted.
 * Every module call throws DeviceOutofLineException once the link is closed.
 */
public class SimDevice {

    /** Execution result of a chip or contactless read that goes online. */
    private static final int RESULT_ONLINE = 15;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "newland-reader");
        t.setDaemon(true);
        return t;
    });

    private final DeviceType model;
    private final String sn;
    private final String csn;
    private volatile boolean alive = true;
    private volatile boolean mainKeyLoaded;
    private volatile boolean workingKeyLoaded;
    private volatile NewlandTestCards.Card presented;

    /**
     * Each reader has its own serial numbers, which follow from its Bluetooth address (one
     * reader when there is none, on the audio jack).
     */
    SimDevice(DeviceType model, String address) {
        this.model = model;
        long serial = NewlandTestCards.serial(address);
        this.sn = String.format(Locale.ROOT, "N%s%012X", model.name(), serial);
        this.csn = String.format(Locale.ROOT, "1%019d", serial);
    }

    /**
     * Events go to the listener's UI handler when it has one, else to the reader's worker thread.
     */
    static <T> void deliver(final DeviceEventListener<T> listener, final T event) {
        final Handler handler = listener.getUIHandler();
        Runnable task = () -> {
            try {
                listener.onEvent(event, handler);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
        if (handler != null) {
            handler.post(task);
        } else {
            WORKER.execute(task);
        }
    }

    void close() {
        alive = false;
    }

    /**
     * Nothing to stop: no call of the simulated reader waits.
     */
    public void cancelCurrentExecute() {
        checkAlive();
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * The date is ignored here, so no reader clock is set, as a real reader's would be.
     */
    public void setDeviceDate(Date date) {
        checkAlive();
    }

    /**
     * PinInput, CardReader, Swiper, EmvModule or QPBOCModule; null for other types.
     */
    public Object getStandardModule(ModuleType type) {
        checkAlive();
        switch (type) {
            case COMMON_PININPUT:
                return pinInput;
            case COMMON_CARDREADER:
                return cardReader;
            case COMMON_SWIPER:
                return swiper;
            case COMMON_EMV:
                return emvModule;
            case COMMON_QPBOC:
                return qpbocModule;
            default:
                return null;
        }
    }

    private void checkAlive() {
        if (!alive) {
            throw new DeviceOutofLineException("reader not connected");
        }
    }

    private NewlandTestCards.Card presentedCard() {
        NewlandTestCards.Card card = presented;
        return card != null ? card : NewlandTestCards.current();
    }

    private static ModuleType moduleOf(NewlandTestCards.Card card) {
        switch (card.kind) {
            case NewlandTestCards.MAGNETIC:
                return ModuleType.COMMON_SWIPER;
            case NewlandTestCards.CHIP:
                return ModuleType.COMMON_ICCARD;
            default:
                return ModuleType.COMMON_RFCARD;
        }
    }

    private static RuntimeException timeout() {
        return new IllegalStateException("no card read", new ProcessTimeoutException("timeout"));
    }

    private static byte[] echo(byte[] checkValue) {
        return Arrays.copyOf(checkValue, Math.max(8, checkValue.length));
    }

    private static void checkKey(byte[] key, byte[] checkValue) {
        if (key == null || (key.length != 8 && key.length != 16 && key.length != 24)
                || checkValue == null || checkValue.length == 0) {
            throw new IllegalArgumentException("bad key or check value");
        }
    }

    /**
     * ISO 9564 format 0: "0", PIN length, PIN digits, F padding, XOR "0000" and the twelve account
     * digits left of the check digit.
     */
    private static byte[] pinBlock(String account, String pin) {
        if (pin == null || !pin.matches("\\d{4,12}") || account == null || !account.matches("\\d{13,19}")) {
            throw new IllegalArgumentException("bad PIN or card number");
        }
        StringBuilder pinField = new StringBuilder("0").append(Integer.toHexString(pin.length())).append(pin);
        while (pinField.length() < 16) {
            pinField.append('F');
        }
        byte[] block = ISOUtils.hex2byte(pinField.toString());
        byte[] pan = ISOUtils.hex2byte("0000" + account.substring(account.length() - 13, account.length() - 1));
        for (int i = 0; i < block.length; i++) {
            block[i] ^= pan[i];
        }
        return block;
    }

    private EmvTransInfo emvInfo(NewlandTestCards.Card card, BigDecimal amount) {
        long cents = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        // A fixed day of 31 is appended to the card's stored expiry, so this value never comes
        // from a chip.
        String expiry = card.expiry + "31";
        return new EmvTransInfo(card.pan, card.sequence, expiry, card.iad.clone(), RESULT_ONLINE,
                cents, sn.substring(sn.length() - 8));
    }

    private SwipResult swipResult(NewlandTestCards.Card card, boolean withTracks) {
        return new SwipResult(SwipResultType.SUCCESS, moduleOf(card), new SwipResult.Account(card.pan),
                withTracks ? card.track2.getBytes(StandardCharsets.US_ASCII) : null,
                withTracks && card.track3 != null ? card.track3.getBytes(StandardCharsets.US_ASCII) : null,
                card.expiry);
    }

    private final PinInput pinInput = new PinInput() {
        @Override
        public byte[] loadWorkingKeyAndVerify(WorkingKeyType type, int mainKeyIndex, int workingKeyIndex,
                                              byte[] encryptedKey, byte[] checkValue) {
            checkAlive();
            checkKey(encryptedKey, checkValue);
            // Key type and both slot indexes are ignored here: one flag stands for every working
            // key, and a load into any slot marks the reader as loaded.
            workingKeyLoaded = true;
            return echo(checkValue);
        }

        @Override
        public byte[] loadMainKeyAndVerify(KekUsingType kek, int mainKeyIndex, byte[] encryptedKey,
                                           byte[] checkValue, int kekIndex) {
            checkAlive();
            checkKey(encryptedKey, checkValue);
            mainKeyLoaded = true;
            return echo(checkValue);
        }

        @Override
        public PinInputResult startPinInputWithoutKeyboard(WorkingKey key, PinManageType manageType,
                                                           AccountInputType accountType, String account,
                                                           byte[] reserved, int maxLength, byte[] fill,
                                                           byte[] pin) {
            checkAlive();
            String digits = new String(pin, StandardCharsets.US_ASCII);
            if (digits.length() > maxLength) {
                throw new IllegalArgumentException("PIN too long");
            }
            return new PinInputResult(pinBlock(account, digits));
        }

        @Override
        public PinInputResult startPinInputWithoutKeyboard(WorkingKey key, PinManageType manageType,
                                                           AccountInputType accountType, String account,
                                                           byte[] pin) {
            checkAlive();
            return new PinInputResult(pinBlock(account, new String(pin, StandardCharsets.US_ASCII)));
        }

        /**
         * The cardholder types the presented card's PIN; for a card without one, entry is
         * cancelled.
         */
        @Override
        public PinInputEvent startStandardPinInput(WorkingKey key, PinManageType manageType,
                                                   AccountInputType accountType, String account,
                                                   int length, byte[] fill, boolean confirm, String prompt,
                                                   long timeout, TimeUnit unit) {
            checkAlive();
            // This stub ignores the prompt, length, fill, confirm and timeout arguments. Nothing
            // is shown, no key press is awaited, and the PIN comes from the presented card, not
            // from a cardholder.
            String pin = presentedCard().pin;
            return pin.isEmpty() ? null : new PinInputEvent(pinBlock(account, pin));
        }
    };

    private final CardReader cardReader = new CardReader() {
        @Override
        public SwipResult openCardReaderWithAudio(ModuleType[] modules, int timeoutSeconds, String amount,
                                                  byte option, String encryptMode, WorkingKey key,
                                                  byte[] time, byte[] random, String extra, byte[] extraData) {
            checkAlive();
            // The timeout, amount, encryption mode, working key and the random and extra data are
            // ignored. The current test card is checked against the modules straight away.
            NewlandTestCards.Card card = NewlandTestCards.current();
            if (!Arrays.asList(modules).contains(moduleOf(card))) {
                throw timeout();
            }
            presented = card;
            return swipResult(card, card.kind == NewlandTestCards.MAGNETIC);
        }

        @Override
        public void openCardReader(OpenCardType[] types, long timeout, TimeUnit unit, String prompt,
                                   CardRule rule, DeviceEventListener<OpenCardReaderEvent> listener) {
            checkAlive();
            NewlandTestCards.Card card = NewlandTestCards.current();
            ModuleType module = moduleOf(card);
            boolean accepted = false;
            for (OpenCardType type : types) {
                accepted |= (type == OpenCardType.SWIPER && module == ModuleType.COMMON_SWIPER)
                        || (type == OpenCardType.ICCARD && module == ModuleType.COMMON_ICCARD)
                        || (type == OpenCardType.NCCARD && module == ModuleType.COMMON_RFCARD);
            }
            OpenCardReaderEvent event;
            if (accepted) {
                presented = card;
                event = new OpenCardReaderEvent(new ModuleType[]{module}, null);
            } else {
                event = new OpenCardReaderEvent(new ModuleType[0], timeout());
            }
            deliver(listener, event);
        }
    };

    /**
     * Reads from the presented card; a track it does not have gives SWIP_FAILED.
     */
    private final Swiper swiper = new Swiper() {
        @Override
        public SwipResult readEncryptResult(SwiperReadModel[] models, WorkingKey key, String encryptMode) {
            checkAlive();
            NewlandTestCards.Card card = presentedCard();
            boolean third = false;
            for (SwiperReadModel model : models) {
                // the chip gives track 2, the stripe (all but the phone have one) tracks 2 and 3
                boolean present = model == SwiperReadModel.READ_IC_SECOND_TRACK
                        ? card.iad != null : card.kind != NewlandTestCards.PHONE;
                if (!present) {
                    return new SwipResult(SwipResultType.SWIP_FAILED, moduleOf(card), null, null, null, null);
                }
                third |= model == SwiperReadModel.READ_THIRD_TRACK;
            }
            SwipResult all = swipResult(card, true);
            return third ? all : new SwipResult(SwipResultType.SUCCESS, all.getModuleType(), all.getAccount(),
                    all.getSecondTrackData(), null, all.getValidDate());
        }
    };

    /**
     * Runs on the calling thread: a chip card goes online (onRequestOnline) and finishes;
     * anything else ends in onError.
     */
    private final EmvModule emvModule = new EmvModule() {
        @Override
        public EmvTransController getEmvTransController(final EmvControllerListener listener) {
            return new EmvTransController() {
                @Override
                public void startEmv(BigDecimal amount, BigDecimal otherAmount, boolean forceOnline) {
                    try {
                        checkAlive();
                        // The other amount and forceOnline are ignored. Only onRequestOnline and
                        // onEmvFinished are raised; the confirm, application-selection, PIN-entry
                        // and fallback stages of the listener never are.
                        NewlandTestCards.Card card = presentedCard();
                        if (card.kind != NewlandTestCards.CHIP) {
                            throw new IllegalStateException("no chip card inserted");
                        }
                        EmvTransInfo info = emvInfo(card, amount);
                        listener.onRequestOnline(this, info);
                        listener.onEmvFinished(true, info);
                    } catch (Exception e) {
                        listener.onError(this, e);
                    }
                }
            };
        }
    };

    private final QPBOCModule qpbocModule = new QPBOCModule() {
        @Override
        public EmvTransInfo startQPBOC(int transType, int mode, BigDecimal amount, long timeout, TimeUnit unit) {
            checkAlive();
            // Transaction type, mode and timeout are ignored. Only a card of kind PHONE is taken
            // for a tap; other cards fail at once.
            NewlandTestCards.Card card = NewlandTestCards.current();
            if (card.kind != NewlandTestCards.PHONE) {
                throw timeout();
            }
            presented = card;
            return emvInfo(card, amount);
        }
    };

    public DeviceInfo getDeviceInfo() {
        checkAlive();
        // The values here are fixed or derived from the model instead of being read from a reader.
        // Versions are constant, capabilities follow the DeviceType, and the KSN is null with no
        // DUKPT key, whatever was loaded.
        return new DeviceInfo() {
            @Override
            public String getFirmwareVer() {
                return "1.0.0";
            }

            @Override
            public String getVID() {
                return "NL";
            }

            @Override
            public String getSN() {
                return sn;
            }

            @Override
            public String getCustomSN() {
                return sn;
            }

            @Override
            public String getUdid() {
                return "UDID" + sn;
            }

            @Override
            public DeviceType getPID() {
                return model;
            }

            @Override
            public byte[] getPIDNums() {
                return new byte[]{(byte) model.ordinal()};
            }

            @Override
            public String getKSN() {
                return null;
            }

            @Override
            public boolean isFactoryModel() {
                return false;
            }

            @Override
            public boolean isWorkingkeyLoaded() {
                return workingKeyLoaded;
            }

            @Override
            public boolean isMainkeyLoaded() {
                return mainKeyLoaded;
            }

            @Override
            public boolean isDUKPTkeyLoaded() {
                return false;
            }

            @Override
            public boolean isSupportOffLine() {
                return false;
            }

            @Override
            public boolean isSupportAudio() {
                return model == DeviceType.ME11;
            }

            @Override
            public boolean isSupportBlueTooth() {
                return model != DeviceType.ME11;
            }

            @Override
            public boolean isSupportUSB() {
                return false;
            }

            @Override
            public boolean isSupportLCD() {
                return model == DeviceType.ME30;
            }

            @Override
            public boolean isSupportQuickPass() {
                return model != DeviceType.ME11;
            }

            @Override
            public boolean isSupportMagCard() {
                return true;
            }

            @Override
            public boolean isSupportICCard() {
                return true;
            }

            @Override
            public boolean isSupportPrint() {
                return false;
            }

            @Override
            public String getCSN() {
                return csn;
            }

            @Override
            public String getAppVer() {
                return "1.0.0";
            }

            @Override
            public String getBootVersion() {
                return "1.0.0";
            }
        };
    }
}
