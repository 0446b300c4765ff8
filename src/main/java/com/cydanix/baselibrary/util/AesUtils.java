/*
 * Encrypts a string with a fixed built-in key using AES in ECB mode with PKCS5 padding, taking
 * UTF-8 bytes as input and returning Base64 without line breaks.
 */
package com.cydanix.baselibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密（AES/ECB/PKCS5Padding），密文以Base64输出，不含引号与反斜杠
 */
public class AesUtils {

    private static final String KEY = "cydanixAesKey#16";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String getEncryptData(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null input, yields an empty string instead of an exception;
            // a successful result is never empty, because padding always adds at least one block.
            e.printStackTrace();
            return "";
        }
    }
}
