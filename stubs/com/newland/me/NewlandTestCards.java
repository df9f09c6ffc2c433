// Part of the stand-in for the Newland ME11/ME15/ME30 mPOS SDK (hardware device SDK, not served
// by any registry); not an SDK class. The test cards the simulated reader hands back and the
// model it reports, with static setters for tests.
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

    static Card current() {
        return CARDS[next];
    }

    static DeviceType model(boolean audio) {
        DeviceType m = model;
        return m != null ? m : (audio ? DeviceType.ME11 : DeviceType.ME30);
    }
}
