/*
 * Shows a popup built from the crh_pass_guard layout, with the two tips and a PayEditText. When
 * the field reports the input finished, the popup closes and onPasswordEntered gets the
 * CrhPassguardLoader cipher text and the MD5 hex of the same digits. The base onPasswordEntered
 * does nothing, so a subclass must override it to receive them.
 */
package com.torvora.app.sjkh.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvora.app.passguard.CrhPassguardLoader;
import com.torvora.app.passguard.PayEditText;
import com.torvora.app.sjkh.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Secure password entry over the page: the two tips and a six-digit field. The digits never reach
 * the page: onPasswordEntered gets them encrypted, with the MD5 of the digits to compare entries by.
 */
public class PassGuardDialog extends PopupWindow {

    public PassGuardDialog(Activity activity, String tip1, String tip2) {
        // Full width and wrapped height; the true last argument makes the popup focusable, so the
        // field can take keyboard input.
        super(View.inflate(activity, R.layout.crh_pass_guard, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An opaque white background. A PopupWindow needs a background for outside touches to
        // dismiss it on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        View root = getContentView();
        ((TextView) root.findViewById(R.id.tv_tip1)).setText(tip1);
        ((TextView) root.findViewById(R.id.tv_tip2)).setText(tip2);
        ((PayEditText) root.findViewById(R.id.pay_edit)).setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onFinished(String pwd) {
                // dismiss comes before the callback, so the popup is already closed when
                // onPasswordEntered runs.
                dismiss();
                onPasswordEntered(CrhPassguardLoader.getInstance().encrypt(pwd), md5(pwd));
            }
        });
    }

    /** The password is entered: pass is its cipher text, key the MD5 of the digits. */
    protected void onPasswordEntered(String pass, String key) {
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte, so the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure gives an empty key rather than an exception.
            return "";
        }
    }
}
