/*
 * Turns strings into forms ready for sending. encrypt runs AES with a fixed key over the UTF-8
 * bytes and returns lowercase hex, while encode only Base64-encodes the UTF-8 bytes on one line.
 */
package com.torvora.app.sjkh.upload;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The log-in token of the SDK's reminder call: AES under the key shared with the server, then Base64. */
public class CredentialCodec {
    private static final byte[] KEY = "crhsdk-token-key".getBytes(StandardCharsets.UTF_8);

    /** The text encrypted with AES, as hex. */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : out) {
                // Masking with 0xff keeps negative bytes from printing as ffffff.., so each byte
                // gives exactly two digits. With PKCS5 padding, a 5-character text fills one
                // 16-byte block and comes out as 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any cipher failure is rethrown unchecked, so callers have no checked exception to
            // handle.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
