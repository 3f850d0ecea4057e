/*
 * Calls each SafeJtoJHandle entry point against the module's WebView and checks the javascript:
 * URL it loads back. Each test first logs in, grants permissions and opens the module. answer()
 * runs queued work and then reads the last URL, so every call is followed by it before the
 * assertion. Device state such as network type, device id and clipboard is set through Robolectric
 * shadows before the call.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.torvora.app.passguard.CrhPassguardLoader;
import com.torvora.app.sjkh.handle.SafeJtoJHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import www.cfzq.com.android_ljj.StandInTest;

/** The bridge answering the page's calls, each made as the page's JS does. */
@RunWith(RobolectricTestRunner.class)
public class CRHBridgeTest extends StandInTest {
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
        // Queued work runs first, so an answer posted for later has reached the page before the
        // last URL is read.
        idle();
        return Module.lastUrl(module);
    }

    /** The phone is on Wi-Fi, as most account-opening clients are. */
    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) module.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available Wi-Fi network becomes the active one; TYPE_WIFI is 1, which the
        // net-info answer starts with.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void deviceInfoGivesTheImeiAppTypeAndNetwork() {
        onWifi();
        shadowOf((TelephonyManager) module.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        SafeJtoJHandle.getDeviceInfo(page, "onDevice");
        String js = answer();
        // Only the part up to the MAC value is fixed and checked.
        assertTrue(js, js.startsWith("javascript:onDevice('{\"deviceId\":\"860000000000001\","
                + "\"apptype\":\"android\",\"appnettype\":\"wifi\",\"mac\":\""));
    }

    @Test
    public void netInfoTellsTheActiveNetwork() {
        onWifi();
        SafeJtoJHandle.getNetInfo(page, "onNet");
        String js = answer();
        // The middle fields are not checked; the answer must start with type 1 and end with the
        // connected state and two true flags.
        assertTrue(js, js.startsWith("javascript:onNet('1','"));
        assertTrue(js, js.endsWith("','CONNECTED','true','true')"));
    }

    @Test
    public void clipboardMobileIsDecryptedOnceAndTheClipboardCleared() {
        ClipboardManager clipboard = (ClipboardManager) module.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the number encrypted by the same loader, and the answer must carry
        // it decrypted.
        clipboard.setPrimaryClip(ClipData.newPlainText("", CrhPassguardLoader.getInstance().encrypt("13912345678")));
        SafeJtoJHandle.getClipMobile(page);
        assertEquals("javascript:getClipMobileCallback('13912345678')", answer());
        // The clipboard's first item is now empty text, so a second call would not find the number
        // again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shortUrlIsTheManagersUntilThePageSavesAnother() {
        SafeJtoJHandle.getShortUrl(page);
        // Before any save, the answer is the manager's own short link.
        assertEquals("javascript:getShortUrlCallback('https://app.example/s/QR10001')", answer());
        SafeJtoJHandle.saveShortUrl(page, "https://app.example/s/QR20002");
        // Lets the save finish before reading again.
        idle();
        SafeJtoJHandle.getShortUrl(page);
        assertEquals("javascript:getShortUrlCallback('https://app.example/s/QR20002')", answer());
    }

    @Test
    public void savedBranchGivesTheBrokerCode() {
        SafeJtoJHandle.saveBranchInfo(page, "D0101", "JL9527");
        SafeJtoJHandle.getBrokerCode(page, "onBroker");
        // The broker code is the second of the two saved values; this answer ends with a
        // semicolon, unlike the others.
        assertEquals("javascript:onBroker('JL9527');", answer());
    }

    @Test
    public void appVersionIsTheInstalledVersionCode() throws Exception {
        // The expected code is read from the installed package, so the test holds for any build.
        int code = module.getPackageManager().getPackageInfo(module.getPackageName(), 0).versionCode;
        SafeJtoJHandle.checkAppVersion(page, "onVersion");
        assertEquals("javascript:onVersion('1','" + code + "')", answer());
    }
}
