// Stand-in for com.newland.mtype.util.Dump of the Newland mPOS SDK (hardware device SDK, not
// served by any registry). Only what reader/DeviceReader calls, as a small working helper.
package com.newland.mtype.util;

/**
 * Byte dumps for logs and comparisons.
 */
public class Dump {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Dump() {
    }

    /**
     * Upper-case hex of each byte, separated by single spaces, e.g. {0x07, 0xA1} gives "07 A1".
     * A null array gives "".
     */
    public static String getHexDump(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return sb.toString();
    }
}
