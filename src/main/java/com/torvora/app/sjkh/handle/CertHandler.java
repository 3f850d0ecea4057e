/*
 * Works on one private preferences file. setPassword stores a new private key as pending_key,
 * saveCert moves that key under key_<sn> together with cert_<sn>, and sign and checkSn read those
 * entries. The calls must come in that order: setPassword, then saveCert for the certificate
 * issued on that public key, before another setPassword replaces the pending key.
 */
package com.torvora.app.sjkh.handle;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * The client's signing certificate on this phone: a key pair is made when the page sets the
 * certificate password, the certificate the server issues for its public key is saved under its
 * serial number, and texts are signed with the key of a saved certificate.
 */
public class CertHandler {
    private final SharedPreferences store;

    public CertHandler(Context context) {
        store = context.getApplicationContext().getSharedPreferences("crh_cert", Context.MODE_PRIVATE);
    }

    /** Makes the key pair the next certificate will be issued for; returns its public key (Base64). */
    public String setPassword(String pass) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            // A second call before saveCert overwrites the pending key, so a certificate issued
            // for the earlier public key would then be stored with a key that does not match it.
            store.edit().putString("pending_key", b64(pair.getPrivate().getEncoded())).apply();
            return b64(pair.getPublic().getEncoded());
        } catch (Exception e) {
            // Any failure gives "" rather than an exception.
            return "";
        }
    }

    /** Keeps the issued certificate with the pending key under its serial number. */
    public void saveCert(String sn, String cert) throws Exception {
        String key = store.getString("pending_key", null);
        if (key == null || sn == null || sn.isEmpty()) {
            throw new IllegalStateException("no key waits for certificate " + sn);
        }
        // One edit stores the key and the certificate and drops pending_key together, so a second
        // saveCert without a new setPassword throws.
        store.edit().putString("key_" + sn, key).putString("cert_" + sn, cert).remove("pending_key").apply();
    }

    /** The text signed (SHA256withRSA, Base64) with the key of certificate sn; "" without one. */
    public String sign(String sn, String text) {
        String key = store.getString("key_" + sn, null);
        if (key == null || text == null) {
            return "";
        }
        try {
            // The stored key holds PKCS#8 bytes in Base64, as setPassword wrote them with
            // getEncoded.
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return b64(signature.sign());
        } catch (Exception e) {
            return "";
        }
    }

    /** "1" when certificate sn is saved on this phone, else "0". */
    public String checkSn(String sn) {
        // Looks only for the certificate entry, not the key.
        return store.contains("cert_" + sn) ? "1" : "0";
    }

    private static String b64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
