package com.pelvetro.shanyinpro.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with a text key; the first 8 bytes of the key are used,
 * a shorter key is padded with zeros. Output is Base64 without line breaks.
 */
public class DesEncrypter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SecretKey secretKey;

    public DesEncrypter(String key) {
        byte[] keyBytes = new byte[8];
        if (key != null) {
            byte[] raw = key.getBytes(UTF_8);
            System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
        }
        try {
            secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        } catch (Exception e) {
            throw new IllegalStateException("DES key setup failed", e);
        }
    }

    public String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal((plain == null ? "" : plain).getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
    }
}
