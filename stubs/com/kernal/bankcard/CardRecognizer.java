// Stand-in for com.kernal.bankcard.CardRecognizer of the Kernal bank-card OCR SDK (a vendor's
// native recognition kernel, not served by any registry). Written from the app's callers only.
// It does no optical recognition: a frame "shows" a card when its bytes hold the card number as
// ASCII digits (what a test writes into a preview frame), see recognize.
package com.kernal.bankcard;

import android.content.Context;

/**
 * Finds a bank card number in NV21 preview frames.
 */
public class CardRecognizer {

    /** Length of the ARGB strip (400 x 80) of the number area that recognize fills. */
    private static final int STRIP_WIDTH = 400;
    private static final int STRIP_HEIGHT = 80;

    public CardRecognizer(Context context) {
    }

    /** The licence code as recognize takes it; the stand-in does not check it. */
    public String resolveDevcode(String devcode) {
        return devcode == null ? "" : devcode;
    }

    /**
     * Looks for a run of 16 to 19 ASCII digits in the frame, optionally followed by spaces and the
     * expiry as "MM/YY". When one is found, all
     * four card edges count as found (edge[0..3] = 1), txtResult[0] = 1, picNum gets a grey
     * 400 x 80 picture of the frame's middle band, and the answer is {"0", the number in groups
     * of four, null, expiry}. A number that fails the Luhn check answers {"1", "", error, ""}.
     * No number: {"-1", "", null, ""} with no edges.
     */
    public String[] recognize(byte[] nv21, int width, int height, int[] edge, int[] txtResult,
                              int[] picNum, String devcode) {
        String digits = null;
        String expiry = "";
        StringBuilder run = new StringBuilder();
        int end = nv21 == null ? 0 : Math.min(nv21.length, width * height);
        for (int i = 0; i <= end && digits == null; i++) {
            byte b = i < end ? nv21[i] : 0;
            if (b >= '0' && b <= '9') {
                run.append((char) b);
            } else {
                String number = run.toString();
                if (number.length() >= 16 && number.length() <= 19) {
                    digits = number;
                    expiry = expiryAfter(nv21, i, end);
                }
                run.setLength(0);
            }
        }
        for (int i = 0; i < 4 && edge != null && i < edge.length; i++) {
            edge[i] = digits == null ? 0 : 1;
        }
        if (digits == null) {
            return new String[]{"-1", "", null, ""};
        }
        if (txtResult != null && txtResult.length > 0) {
            txtResult[0] = 1;
        }
        if (!luhn(digits)) {
            return new String[]{"1", "", "卡号校验失败", ""};
        }
        fillStrip(nv21, width, height, picNum);
        return new String[]{"0", groups(digits), null, expiry};
    }

    /** "MM/YY" right after the number (after spaces), or "". */
    private static String expiryAfter(byte[] data, int from, int end) {
        int i = from;
        while (i < end && data[i] == ' ') {
            i++;
        }
        if (i + 5 > end) {
            return "";
        }
        String text = new String(data, i, 5, java.nio.charset.StandardCharsets.US_ASCII);
        return text.matches("(0[1-9]|1[0-2])/\\d\\d") ? text : "";
    }

    private static String groups(String digits) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Scales the middle fifth of the frame's luma rows into the strip as opaque greys. */
    private static void fillStrip(byte[] nv21, int width, int height, int[] strip) {
        if (strip == null || width <= 0 || height <= 0) {
            return;
        }
        int top = height * 2 / 5;
        int bandHeight = Math.max(1, height / 5);
        for (int y = 0; y < STRIP_HEIGHT; y++) {
            int row = Math.min(height - 1, top + y * bandHeight / STRIP_HEIGHT);
            for (int x = 0; x < STRIP_WIDTH; x++) {
                int index = y * STRIP_WIDTH + x;
                if (index >= strip.length) {
                    return;
                }
                int grey = nv21[row * width + x * width / STRIP_WIDTH] & 0xff;
                strip[index] = 0xff000000 | (grey << 16) | (grey << 8) | grey;
            }
        }
    }
}
