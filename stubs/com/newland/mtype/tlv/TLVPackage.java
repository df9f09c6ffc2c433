// Stand-in for com.newland.mtype.tlv.TLVPackage of the Newland mPOS SDK (hardware device SDK, not
// served by any registry). Written from the app's callers only, as a working BER-TLV builder.
package com.newland.mtype.tlv;

import com.newland.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tag-length-value items, packed in the order their tags were first appended. Appending a tag
 * again replaces its value; a null value is skipped.
 */
public class TLVPackage {

    private final Map<Integer, byte[]> items = new LinkedHashMap<>();

    public TLVPackage() {
    }

    public void append(int tag, byte[] value) {
        if (value != null) {
            items.put(tag, value.clone());
        }
    }

    /**
     * The value is hex text, e.g. "0156" for the two bytes 01 56.
     */
    public void append(int tag, String value) {
        if (value != null) {
            items.put(tag, ISOUtils.hex2byte(value));
        }
    }

    /**
     * Tag bytes (0x9F26 gives 9F 26, 0x95 gives 95), then the length (one byte below 128, else
     * 81 or 82 and the length), then the value.
     */
    public byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> item : items.entrySet()) {
            int tag = item.getKey();
            int shift = 24;
            while (shift > 0 && (tag >>> shift) == 0) {
                shift -= 8;
            }
            for (; shift >= 0; shift -= 8) {
                out.write((tag >>> shift) & 0xFF);
            }
            byte[] value = item.getValue();
            if (value.length < 0x80) {
                out.write(value.length);
            } else if (value.length <= 0xFF) {
                out.write(0x81);
                out.write(value.length);
            } else {
                out.write(0x82);
                out.write(value.length >> 8);
                out.write(value.length & 0xFF);
            }
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }
}
