/*
 * Checks the two ways OpenAccountActivity offers to open an account. The SDK way goes through
 * Module and CRHMainActivity; the H5 way starts a CfWebViewActivity with a link. Both links are
 * built from server.baseUrl() and the manager's code QR10001, and each one is fetched to prove the
 * server answers 200. A manager without the SDK way gets an empty SDK button that starts nothing.
 */
package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.widget.ImageView;

import com.torvora.app.sjkh.CRHMainActivity;
import com.torvora.app.sjkh.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountActivityTest extends StandInTest {
    @Test
    public void sdkWayOpensTheModuleForTheManagerOnItsIndexPage() throws Exception {
        logIn("zhangwei", "abc12345");
        Module.grantAll();
        CRHMainActivity module = Module.open();
        // The default of -1 makes a missing type extra fail, so the extra must be present and
        // equal 0.
        assertEquals(0, module.getIntent().getIntExtra("type", -1));
        String page = Module.lastUrl(module);
        assertTrue(page, page.startsWith(server.baseUrl() + "crh/indexnew.html?accessKey="));
        // The page must carry the manager's code as lcs_uid with parameters on both sides, and it
        // must end with the clientFlag parameter.
        assertTrue(page, page.contains("&lcs_uid=QR10001&") && page.endsWith("&clientFlag=android"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(page).openConnection()).getResponseCode());
    }

    @Test
    public void h5WayShowsTheManagersShortLink() throws Exception {
        logIn("zhangwei", "abc12345");
        Intent started = clickUntilSomethingOpens(R.id.iv_hfive_open);
        assertEquals(CfWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The short link is the base URL, then s/, then the manager's code.
        assertEquals(server.baseUrl() + "s/QR10001", started.getStringExtra("url"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(started.getStringExtra("url")).openConnection()).getResponseCode());
    }

    @Test
    public void managerWithoutTheSdkWayCanOnlyOpenByH5() {
        logIn("lina", "123456");
        OpenAccountActivity screen = launch(OpenAccountActivity.class);
        // Waiting until the H5 button starts something proves the manager info has arrived, so the
        // SDK button's later silence is not just slow loading.
        clickUntilSomethingOpens(screen, R.id.iv_hfive_open);
        tap(screen.findViewById(R.id.iv_sdk_open));
        // The H5 intent was already taken off the queue by clickUntilSomethingOpens, so null here
        // means the SDK tap started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(((ImageView) screen.findViewById(R.id.iv_sdk_open)).getDrawable());
    }

    private Intent clickUntilSomethingOpens(int button) {
        return clickUntilSomethingOpens(launch(OpenAccountActivity.class), button);
    }

    /** The button does nothing until the manager's info has arrived; the user taps again. */
    private Intent clickUntilSomethingOpens(final OpenAccountActivity screen, final int button) {
        // Each pass taps again and only peeks, so the started intent stays queued for
        // getNextStartedActivity to return after the wait.
        waitUntil(() -> {
            tap(screen.findViewById(button));
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return shadowOf(screen).getNextStartedActivity();
    }
}
