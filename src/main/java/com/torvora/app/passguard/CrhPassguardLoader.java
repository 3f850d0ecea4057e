/*
 * Encrypts and decrypts text with AES under one fixed key, carrying the cipher text as unwrapped
 * Base64. Both directions return null instead of throwing when anything fails.
 */
package com.torvora.app.passguard;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secure password entry's cipher: AES with the key shared with the account-opening server, the
 * cipher text in Base64. The page's partner apps put numbers on the clipboard in the same form.
 */
public class CrhPassguardLoader {
    private static final CrhPassguardLoader instance = new CrhPassguardLoader();
    /**
     * Sixteen UTF-8 bytes, so the cipher runs as AES-128.
     */
    private static final byte[] KEY = "crh-passguard-16".getBytes(StandardCharsets.UTF_8);

    public static CrhPassguardLoader getInstance() {
        return instance;
    }

    public String encrypt(String text) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The plain text; null when the text is not this cipher's. */
    public String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong length or padding that does not check all end here as null.
            return null;
        }
    }

    /**
     * A new Cipher for each call, since a Cipher keeps state and is not meant to be shared between
     * threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
