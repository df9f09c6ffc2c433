/*
 * Builds an RSA public key from the given modulus and the fixed exponent, then encrypts the data
 * once with PKCS#1 v1.5 padding. The data can be at most the key length in bytes minus 11.
 */
package com.pelvetro.shanyinpro.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a raw public-key modulus (big-endian, unsigned) and exponent 65537.
 */
public class PublicKeyCipher {
    private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);

    public static byte[] encrypt(byte[] data, byte[] publicKeyModulus) throws Exception {
        // Signum 1 keeps the modulus positive even when its first byte has the high bit set.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(1, publicKeyModulus), PUBLIC_EXPONENT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
