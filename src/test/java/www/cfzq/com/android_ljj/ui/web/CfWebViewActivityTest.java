/*
 * Opens CfWebViewActivity with title and url extras and inspects it through Robolectric's WebView
 * shadow. One test calls the JsBridge registered as Ljj directly. It reads the logged-in user as
 * JSON, copies text to the clipboard, and gets an empty object once the user bean is cleared. The
 * other test checks that the given title holds until the page reports a non-empty one. It also
 * checks that back steps through history while any is left, then finishes the screen.
 */
package www.cfzq.com.android_ljj.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.view.TitleBar;

/** The H5 page screen (CfWebViewActivity) as the home tab's consoles open it: its title, its back button, and the "Ljj" interface pages call. */
@RunWith(RobolectricTestRunner.class)
public class CfWebViewActivityTest extends StandInTest {
    private static final String URL = "https://app.example/h5/console0.html";

    /**
     * Every test loads the same URL; only the title extra varies.
     */
    private static CfWebViewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CfWebViewActivity.class)
                .putExtra("title", title).putExtra("url", URL);
        return launch(CfWebViewActivity.class, intent);
    }

    @Test
    public void thePageGetsTheUserAndCopiesText() throws Exception {
        logIn("zhangwei", "abc12345");
        CfWebViewActivity screen = open(null);
        WebView web = screen.findViewById(R.id.wv_body);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // The shadow returns the object registered under the name Ljj, so bridge methods run
        // without any JavaScript.
        CfWebViewActivity.JsBridge ljj = (CfWebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("Ljj");
        assertTrue(web.getSettings().getJavaScriptEnabled());

        JSONObject user = new JSONObject(ljj.ljj_getUserInfo());
        assertEquals("10001", user.getString("userId"));
        assertEquals("张伟", user.getString("userName"));
        assertTrue(ljj.ljj_copyText("QR10001"));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QR10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With no user bean, the bridge returns an empty JSON object.
        APP.getInstance().setUserBean(null);
        assertEquals("{}", ljj.ljj_getUserInfo());
    }

    /** The title given first, then the page's own; back goes to the previous page, and leaves on the first. */
    @Test
    public void titleAndBack() {
        CfWebViewActivity screen = open("总部管理台");
        TitleBar bar = screen.findViewById(R.id.titlebar);
        assertEquals("总部管理台", bar.getTitle());
        WebView web = screen.findViewById(R.id.wv_body);
        // An empty received title keeps the title from the extra.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("总部管理台", bar.getTitle());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "考核报表");
        assertEquals("考核报表", bar.getTitle());

        // Two entries leave a page to go back to, so the first tap goes back once instead of
        // finishing.
        shadowOf(web).pushEntryToHistory(URL);
        shadowOf(web).pushEntryToHistory(URL + "#detail");
        tap(bar.getLeftTv());
        assertFalse(screen.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The second tap finishes the screen.
        tap(bar.getLeftTv());
        assertTrue(screen.isFinishing());
    }
}
