/*
 * Encrypts a password with public key bytes read from app assets and returns the result as Base64
 * text.
 */
package com.pelvetro.shanyinpro.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PasswordEncoder {

    //加密密码
    public static String encodePassword(Context context, String pass) throws Exception{
        // The asset bytes go to PublicKeyCipher.encrypt along with the trimmed password's bytes.
        // The stream is closed in finally even when encryption throws.
        InputStream inputStream = context.getAssets().open("public_key.dat");
        try{
            byte[] publicKeyModulus = readStreamBytes(inputStream);
            byte[] encryptedBytes = PublicKeyCipher.encrypt(pass.trim().getBytes(), publicKeyModulus);
            return Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT);
        }finally{
            inputStream.close();
        }
    }

    public static byte[] readStreamBytes(InputStream inputStream) throws IOException{
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for(;;){
            // Copies in 1024-byte chunks until read returns -1, and leaves closing the stream to
            // the caller.
            int count = inputStream.read(buffer);
            if(count < 0){
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer,0,count);
        }
    }

}
