/*
 * Tests the function pages inside the home tab: a child ViewPager of the home fragment, whose page
 * 0 is the function grid and page 1 lists the user's platform consoles. page logs in as the given
 * user, launches MainActivity and finds that page's list through the child fragment manager.
 * Because page reassigns main, every later started call reads the newest activity. Grid cell 3,
 * the account helper, depends on camera and storage permissions and on the user's QR code, which
 * the last two tests drive.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.MoreAccountActivity;
import www.cfzq.com.android_ljj.ui.clock.ClockActivity;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;
import www.cfzq.com.android_ljj.ui.my.MyAchmentActivity;
import www.cfzq.com.android_ljj.ui.my.SelectQRCodeActivity;
import www.cfzq.com.android_ljj.ui.my.setting.FeedBackActivity;
import www.cfzq.com.android_ljj.ui.qrcode.QRCodeActivity;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;
import www.cfzq.com.android_ljj.ui.work.AppointmentActivity;
import www.cfzq.com.android_ljj.ui.work.OpenAccountActivity;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/** The home tab's function pages (TableWorkFragment): the function grid's screens, the consoles of the user's platforms, the account-opening helper. */
@RunWith(RobolectricTestRunner.class)
public class TableWorkFragmentTest extends StandInTest {
    private MainActivity main;

    private RecyclerView page(String user, String password, int page) {
        logIn(user, password);
        main = launch(MainActivity.class);
        // Pages of the inner pager belong to the home fragment's own child manager, not the
        // activity's, and use the same switcher tag format with functionViewPager's id.
        return MainScreen.fragment(main, 0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.functionViewPager + ":" + page).getView()
                .findViewById(R.id.tableRecyclerView1);
    }

    @Test
    public void theFunctionGridOpensItsScreens() {
        RecyclerView grid = page("zhangwei", "abc12345", 0);
        // Grid cells in order. The null at 3 is the account helper, tested separately because it
        // needs permissions and loaded user info.
        Class<?>[] screens = {AppointmentActivity.class, SingleSelectClientActivity.class, SendSmsMsgActivity.class, null,
                QRCodeActivity.class, MoreAccountActivity.class, ClockActivity.class, MyAchmentActivity.class,
                ClockActivity.class, FeedBackActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                tapRow(grid, i);
                Intent intent = started(main, screens[i]);
                // Cell 1 opens the client picker in phone mode. Cells 6 and 8 both open
                // ClockActivity, told apart by extra "2" and "1".
                if (i == 1) {
                    assertEquals("type_phone", intent.getStringExtra("type"));
                } else if (i == 6 || i == 8) {
                    assertEquals(i == 6 ? "2" : "1", intent.getStringExtra("extra"));
                }
            }
        }
    }

    @Test
    public void eachPlatformOfTheUserOpensItsConsole() throws Exception {
        RecyclerView desk = page("zhangwei", "abc12345", 1);
        tapRow(desk, 0);
        Intent console = started(main, CfWebViewActivity.class);
        // Console addresses are built on the server's base URL, and the first row passes no title.
        assertEquals(server.baseUrl() + "h5/console0.html", console.getStringExtra("url"));
        assertNull(console.getStringExtra("title"));
        // Fetches the console address to prove the server really serves that page with status 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(console.getStringExtra("url")).openConnection()).getResponseCode());
        tapRow(desk, 1);
        // The second row opens console3, so the page comes from the platform data, not from the
        // row position.
        assertEquals(server.baseUrl() + "h5/console3.html", started(main, CfWebViewActivity.class).getStringExtra("url"));
        tapRow(desk, 2);
        // The third row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The first activity is finished before logging in as a second user, whose desk has a
        // single headquarters console.
        main.finish();
        desk = page("lina", "123456", 1);
        assertEquals("总部管理台", ((android.widget.TextView) desk.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        tapRow(desk, 0);
        assertEquals(server.baseUrl() + "h5/console4.html", started(main, CfWebViewActivity.class).getStringExtra("url"));
    }

    /** With a QR code the helper opens account opening; after "changeUserInfo" (the code changed) it reloads and asks for a code. */
    @Test
    public void theAccountHelperFollowsTheUsersQrCode() {
        // Granting both permissions up front lets the helper go straight on without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = page("zhangwei", "abc12345", 0);
        tapUntil(grid, OpenAccountActivity.class);

        // With the user's QR code URL cleared and "changeUserInfo" posted, the helper must reload
        // the user and open the picker with isOpen true.
        server.store().users.get(0).qrcodeUrl = null;
        EventBus.getDefault().post("changeUserInfo");
        assertTrue(tapUntil(grid, SelectQRCodeActivity.class).getBooleanExtra("isOpen", false));
    }

    /** Taps the account helper (as a user who tries again) until it opens this screen: the user info comes in the background. */
    private Intent tapUntil(RecyclerView grid, Class<?> screen) {
        final Intent[] opened = new Intent[1];
        // Each poll taps again and takes the next started intent. An intent for another screen is
        // consumed and dropped, so taps made before the user info arrived cannot satisfy the wait.
        waitUntil(() -> {
            tapRow(grid, 3);
            opened[0] = shadowOf(main).getNextStartedActivity();
            return opened[0] != null && opened[0].getComponent().getClassName().equals(screen.getName());
        });
        return opened[0];
    }

    @Test
    public void refusedPermissionsLeadToTheAppsSettings() {
        RecyclerView grid = page("zhangwei", "abc12345", 0);
        tapRow(grid, 3);
        // Without granted permissions, the tap sends its request through RxPermissions' headless
        // fragment, found by its tag, and the test answers that request directly.
        RxPermissions.RequestFragment request = (RxPermissions.RequestFragment) main.getFragmentManager().findFragmentByTag("RxPermissions");
        request.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("请您确定开启照相机权限和文件读取权限", toast());
        // After the toast, the app opens its own details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
