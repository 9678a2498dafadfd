package com.britevik.common.md5;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the session key (32 chars) and IV (16 chars) kept in the preferences.
 * The ciphertext travels as Base64 without line breaks.
 */
public class AESOperator {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static AESOperator instance;

    public static synchronized AESOperator getInstance() {
        if (instance == null) {
            instance = new AESOperator();
        }
        return instance;
    }

    public String encrypt(String text, String iv, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(text.getBytes(UTF8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text, String iv, String key) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(out, UTF8);
    }

    private Cipher cipher(int mode, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"), new IvParameterSpec(iv.getBytes(UTF8)));
        return cipher;
    }
}
