/*
 * Drives the certificate and secure-password calls the page makes, reading each answer from the
 * last script the module loaded. answer idles the main looper before reading, so posted callbacks
 * have run; group demands that the whole script match the pattern and returns its first capture.
 * The certificate test chains calls in order: the public key from callbackCertPass later verifies,
 * as SHA256withRSA, a signature made for the saved serial, showing that signing uses the key pair
 * created in that first step.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torvora.app.passguard.CrhPassguardLoader;
import com.torvora.app.sjkh.handle.SafeJtoJHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.cfzq.com.android_ljj.StandInTest;

/** The client's certificate on the phone, and secure password entry, as the page uses them. */
@RunWith(RobolectricTestRunner.class)
public class CertAndPasswordTest extends StandInTest {
    private CRHMainActivity module;
    private WebView page;

    @Before
    public void openModule() {
        logIn("zhangwei", "abc12345");
        Module.grantAll();
        module = Module.open();
        page = module.getWebView();
    }

    private String answer() {
        idle();
        return Module.lastUrl(module);
    }

    private static String group(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // matches requires the entire script to fit the pattern, not just part of it; on failure
        // the script itself becomes the message.
        assertTrue(text, m.matches());
        return m.group(1);
    }

    @Test
    public void certificateIsMadeSavedCheckedAndSignsWithItsKey() throws Exception {
        SafeJtoJHandle.callbackCertPass(page, "112233", "onPass");
        String publicKey = group("javascript:onPass\\(0,'(.+)'\\)", answer());
        SafeJtoJHandle.callFunctionCertSaveCert(page, "SN001", "CERT-OF-SN001", "onSaved");
        assertEquals("javascript:onSaved(0)", answer());
        SafeJtoJHandle.checkLocalSn(page, "SN001", "onSn");
        assertEquals("javascript:onSn('1')", answer());
        SafeJtoJHandle.checkLocalSn(page, "SN404", "onSn");
        assertEquals("javascript:onSn('0')", answer());

        SafeJtoJHandle.callFunctionCertSign(page, "SN001", "同意开户协议", "onSigned");
        String signature = group("javascript:onSigned\\(0,'','(.+)'\\)", answer());
        Signature verify = Signature.getInstance("SHA256withRSA");
        verify.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))));
        verify.update("同意开户协议".getBytes("UTF-8"));
        assertTrue(verify.verify(Base64.decode(signature, Base64.NO_WRAP)));

        SafeJtoJHandle.callFunctionCertSign(page, "SN404", "同意开户协议", "onSigned");
        // An unknown serial still answers with status 0 but with an empty signature.
        assertEquals("javascript:onSigned(0,'','')", answer());
    }

    @Test
    public void passwordTypedInTheSecureBoxReachesThePageOnlyEncrypted() {
        SafeJtoJHandle.openPassGuard(page, "onPassword", "请输入交易密码", "6位数字");
        idle();
        PopupWindow box = shadowOf(Module.app()).getLatestPopupWindow();
        EditText digits = box.getContentView().findViewById(R.id.password);
        // Five digits leave the box open; the sixth digit appended below sends the callback and
        // closes it.
        digits.setText("13579");
        assertTrue(box.isShowing());
        digits.append("0");
        // The first argument is the cipher; the second must be 32 lowercase hex characters.
        String cipher = group("javascript:onPassword\\('(.+)','[0-9a-f]{32}'\\)", answer());
        assertEquals("135790", CrhPassguardLoader.getInstance().decrypt(cipher));
        assertFalse(box.isShowing());

        SafeJtoJHandle.AESEncryptPassword(page, "135790");
        // Encrypting the same digits through AESEncryptPassword must give exactly the cipher the
        // box produced.
        assertEquals("javascript:AESEncryptPasswordCallback('" + cipher + "')", answer());
    }
}
