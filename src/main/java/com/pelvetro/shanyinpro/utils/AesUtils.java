/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, turning text into uppercase hex
 * ciphertext and back. Both directions build the key from a string through buildKey and run the
 * cipher in encryptBytes or decryptBytes. Plaintext passes through UTF-8 and ciphertext through
 * hex, so decryptTextWithKey only undoes what encryptTextWithKey produced with the same key.
 * Cipher failures are printed and become null.
 */
package com.pelvetro.shanyinpro.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {


    /**
     * Pads the key string with '0' characters to 32 characters or cuts it to 32, then takes its
     * UTF-8 bytes. For example "abc" becomes "abc" followed by 29 zeros: 32 bytes, an AES-256 key.
     * A null key is treated as empty and gives 32 '0' characters.
     */
    private static SecretKeySpec buildKey(String key) {
        key = key == null ? "" : key;

        StringBuffer sb = new StringBuffer(32);
        sb.append(key);
        while (sb.length() < 32) {
            sb.append("0");
        }
        if (sb.length() > 32) {
            sb.setLength(32);
        }

        byte[] keyBytes = null;
        try {
            keyBytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static String encryptText(String content) {
        return encryptTextWithKey(content, "YOUR_AES_KEY");
    }

    public static byte[] encryptBytes(byte[] data, String key) {
        try {
            SecretKeySpec skeySpec = buildKey(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptTextWithKey(String content, String key) {
        byte[] bytes = null;
        try {
            bytes = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hex doubles the length and PKCS5 pads to whole 16-byte blocks, so a 5-byte plaintext
        // gives 16 bytes of ciphertext and 32 hex characters.
        bytes = encryptBytes(bytes, key);
        return bytesToHex(bytes);
    }

    public static String decryptText(String content) {
        return decryptTextWithKey(content, "YOUR_AES_KEY");
    }

    /**
     * A wrong key, corrupted data or a length that is not a multiple of 16 bytes makes doFinal
     * throw; the exception is printed and null is returned.
     */
    public static byte[] decryptBytes(byte[] data, String key) {
        try {
            SecretKeySpec skeySpec = buildKey(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptTextWithKey(String content, String key) {
        byte[] bytes = null;
        try {
            bytes = hexToBytes(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] result = decryptBytes(bytes, key);
        // Null from decryptBytes means the cipher failed and is passed on as null instead of being
        // decoded.
        if (result == null) {
            return null;
        }
        String strResult = null;
        try {
            strResult = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    public static String bytesToHex(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff"; a one-digit value gets a leading zero, so 0x0A becomes "0a".
            String s = Integer.toHexString(data[i] & 0xFF);
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
        }
        return sb.toString().toUpperCase();
    }

    private static byte[] hexToBytes(String hexString) {
        // Null or text shorter than two characters yields an empty array.
        if (hexString == null || hexString.length() < 2) {
            return new byte[0];
        }
        hexString = hexString.toLowerCase();
        // Each pair of characters makes one byte, and integer division drops an odd trailing
        // character, so "ABC" yields the single byte 0xAB.
        int l = hexString.length() / 2;
        byte[] result = new byte[l];
        for (int i = 0; i < l; ++i) {
            String tmp = hexString.substring(2 * i, 2 * i + 2);
            result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
        }
        return result;
    }
}
