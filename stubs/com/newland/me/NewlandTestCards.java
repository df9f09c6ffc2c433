// Part of the stand-in for the Newland ME11/ME15/ME30 mPOS SDK (hardware device SDK, not served
// by any registry); not an SDK class. The test cards the simulated reader hands back and the
// model it reports, with static setters for tests, and a switch that turns the reader off.
package com.newland.me;

import com.newland.mtype.DeviceType;
import com.newland.mtype.util.ISOUtils;

/**
 * Three test cards with valid Luhn numbers: MAGNETIC (stripe only, swiped, PIN 123456), CHIP
 * (contact chip, inserted, PIN 123456) and PHONE (a phone wallet tapped on the reader, no PIN).
 * Every read hands back the selected card, MAGNETIC until setNextCard picks another.
 */
public final class NewlandTestCards {

    public static final int MAGNETIC = 0;
    public static final int CHIP = 1;
    public static final int PHONE = 2;

    static final class Card {
        final int kind;
        final String pan;
        /** YYMM */
        final String expiry;
        final String sequence;
        /** Digits the cardholder types; empty when the card is read without a PIN. */
        final String pin;
        /** Issuer application data of the chip; null for a stripe-only card. */
        final byte[] iad;
        final String track2;
        /** Null when the card has no stripe. */
        final String track3;

        Card(int kind, String pan, String expiry, String pin, String iadHex) {
            this.kind = kind;
            this.pan = pan;
            this.expiry = expiry;
            this.sequence = kind == MAGNETIC ? null : "001";
            this.pin = pin;
            this.iad = ISOUtils.hex2byte(iadHex);
            // service code 101: stripe only, 201: chip card
            this.track2 = pan + "=" + expiry + (kind == MAGNETIC ? "101" : "201") + "0000000000";
            this.track3 = kind == PHONE ? null : "99" + pan + "=1561560000000000000" + expiry + "=000000000000";
        }
    }

    private static final Card[] CARDS = {
            new Card(MAGNETIC, "6210990000000013", "2812", "123456", null),
            new Card(CHIP, "6210990000000000126", "2912", "123456", "07010103A00000010A010000000000000000"),
            new Card(PHONE, "6210990000000000233", "3012", "", "07010103900007010007010000000000"),
    };

    private static volatile int next = MAGNETIC;
    private static volatile DeviceType model;

    private NewlandTestCards() {
    }

    /**
     * Selects the card every later read hands back: MAGNETIC, CHIP or PHONE.
     */
    public static void setNextCard(int index) {
        if (index < 0 || index >= CARDS.length) {
            throw new IllegalArgumentException("no test card " + index);
        }
        next = index;
    }

    /**
     * Model reported by readers connected from now on. Null (the default) means ME11 over the
     * audio jack and ME30 over Bluetooth.
     */
    public static void setModel(DeviceType deviceType) {
        model = deviceType;
    }

    /**
     * The connected reader is switched off (or out of range): every call to it fails from now on,
     * until the app connects again.
     */
    public static void switchOff() {
        SimDevice device = ConnUtils.getDeviceManager().getDevice();
        if (device != null) {
            device.close();
        }
    }

    static Card current() {
        return CARDS[next];
    }

    /** The 48 bits of a MAC address ("00:11:22:33:44:55"); 1 without one. */
    static long serial(String address) {
        String hex = address == null ? "" : address.replace(":", "");
        return hex.matches("[0-9A-Fa-f]{12}") ? Long.parseLong(hex, 16) : 1;
    }

    static DeviceType model(boolean audio) {
        DeviceType m = model;
        return m != null ? m : (audio ? DeviceType.ME11 : DeviceType.ME30);
    }
}
