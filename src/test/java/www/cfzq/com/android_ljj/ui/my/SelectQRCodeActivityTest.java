/*
 * Covers picking a default QR code from the list. The test registers itself on the default
 * EventBus to capture both the DataEvent message and the plain String event the screen posts.
 * Tapping a row other than the current default enables the save button. Saving updates the user's
 * code id and QR URL in the store, sets a preference flag, shows a toast and finishes. When opened
 * from account opening, saving goes on to start OpenAccountActivity.
 */
package www.cfzq.com.android_ljj.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.ui.work.OpenAccountActivity;
import www.cfzq.com.android_ljj.util.PreferenceCache;

/** Picking the default QR code, opened as the "me" tab (long press on the code) and the work tab's account opening open it. */
@RunWith(RobolectricTestRunner.class)
public class SelectQRCodeActivityTest extends StandInTest {
    /**
     * Both subscribers add to this list, so the test can check for either kind of event with one
     * contains call.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * EventBus picks subscribers by parameter type: DataEvent posts land here, and plain String
     * posts go to onUserInfoChanged.
     */
    @Subscribe
    public void onQrCodeChanged(DataEvent event) {
        posted.add(event.getMsg());
    }

    @Subscribe
    public void onUserInfoChanged(String event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so unregistering stops this test instance
        // from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The code list loads asynchronously; waiting for a known code's name makes every row
     * available to row().
     */
    private static SelectQRCodeActivity open(Intent intent) {
        SelectQRCodeActivity screen = launch(SelectQRCodeActivity.class, intent);
        waitUntil(() -> shows(screen.getWindow().getDecorView(), "张伟的活动码"));
        return screen;
    }

    private static View row(SelectQRCodeActivity screen, String name) {
        View view = findText(screen.getWindow().getDecorView(), name);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void anotherCodeBecomesTheDefault() {
        // The codeID extra names the current default, and the screen uses it to decide which pick
        // counts as a change.
        SelectQRCodeActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), SelectQRCodeActivity.class)
                .putExtra("codeID", "QR10001"));
        assertFalse(rightButton(screen).isEnabled());
        tap(row(screen, "张伟的活动码"));
        assertTrue(rightButton(screen).isEnabled());
        tap(row(screen, "张伟的开户码"));
        // Picking the row that matches the codeID passed in disables the button again, even after
        // another row enabled it.
        assertFalse("the current default is no change", rightButton(screen).isEnabled());

        tap(row(screen, "张伟的活动码"));
        tap(rightButton(screen));
        // The String event is awaited first, because the screen may finish before the event
        // arrives and the store checks depend on the save being done.
        waitUntil(() -> posted.contains("changeUserInfo"));
        assertTrue(screen.isFinishing());
        assertEquals("QR10003", server.store().user("zhangwei").codeId);
        assertEquals("https://app.example/kh?code=QR10003", server.store().user("zhangwei").qrcodeUrl);
        // The CRM name is checked to show that changing the QR code left the user's other fields
        // unchanged.
        assertEquals("zhangwei_crm", server.store().user("zhangwei").crmName);
        assertTrue(posted.contains("更新二维码"));
        // PreferenceCache holds the flag as the string "true", not a boolean.
        assertEquals("true", PreferenceCache.get("is_on_long_click_qrcode"));
        waitForToast("修改默认二维码成功");
    }

    @Test
    public void fromTheAccountOpeningEntryItGoesOnToOpenAnAccount() {
        SelectQRCodeActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), SelectQRCodeActivity.class)
                .putExtra("codeID", (String) null).putExtra("isOpen", true));
        tap(row(screen, "张伟的活动码"));
        tap(rightButton(screen));
        waitUntil(screen::isFinishing);
        // started() checks that the finished screen started OpenAccountActivity, as the next step
        // of the account-opening flow.
        started(screen, OpenAccountActivity.class);
        assertEquals("QR10003", server.store().user("zhangwei").codeId);
    }
}
