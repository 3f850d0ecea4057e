/*
 * Drives the QR-code screen through Robolectric after logging in with the shared StandInTest
 * helpers. open logs in, launches QRCodeActivity and waits for a known code name, and the tests
 * then read views through root and page. Each test checks one slice of the screen. The first
 * checks which user's codes appear in the two pager tabs. The second checks how the search box
 * filters, and that a tapped card leads to a details screen whose bitmap decodes back to the
 * code's link. The third checks that an empty exclusive tab hides its search and fills again after
 * a pull, with rows added to server.store() while the screen runs.
 */
package www.cfzq.com.android_ljj.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.qrcode.fragment.PersonalQRcodeFragment;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/** My QR codes as the "me" tab opens them: the two lists, a search, and one code large. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest extends StandInTest {
    /**
     * Set by open, which every test calls first, so neither field is read before it is assigned.
     */
    private QRCodeActivity screen;
    private View root;

    /**
     * Waiting for shownName makes sure the first list has loaded before any assertion walks the
     * view tree.
     */
    private void open(String userName, String password, String shownName) {
        logIn(userName, password);
        screen = launch(QRCodeActivity.class);
        root = screen.getWindow().getDecorView();
        waitUntil(() -> shows(root, shownName));
    }

    /** The view of the tab's page (0 my codes, 1 exclusive codes). */
    private View page(int type) {
        // Picks the PersonalQRcodeFragment whose "type" argument matches, from the fragments the
        // support manager holds at the moment of the call.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof PersonalQRcodeFragment && page.getArguments().getInt("type") == type) {
                return page.getView();
            }
        }
        // With no matching page the test fails, and the requested type becomes the failure
        // message.
        throw new AssertionError(type);
    }

    @Test
    public void bothListsShowTheUsersCodes() {
        open("zhangwei", "abc12345", "张伟的活动码");
        assertNotNull(findText(root, "张伟的开户码"));
        assertNotNull(findText(root, "注册页模板: 活动开户页"));
        assertNull("李娜's code is hers", findText(root, "李娜的开户码"));
        ((TitleViewPager) screen.findViewById(R.id.qrcodeViewPager)).getViewPager().setCurrentItem(1, false);
        // The second tab loads its own list, so the test waits for its first name before reading
        // any of its views.
        waitUntil(() -> shows(root, "张伟的专属码"));
        // The name's parent is taken as the card, so the branch label and the template view are
        // looked up inside that one row only.
        View card = (View) findText(root, "张伟的专属码").getParent();
        assertNotNull("the exclusive list shows the branch", findText(card, "标识: 长沙营业部"));
        // Rows in the exclusive list hide the register-template line that rows in the first tab
        // show.
        assertEquals(View.GONE, card.findViewById(R.id.tv_register_templet).getVisibility());
    }

    @Test
    public void aSearchNarrowsTheListAndACardOpensItsCodeLarge() throws Exception {
        open("zhangwei", "abc12345", "张伟的活动码");
        SearchBookView search = screen.findViewById(R.id.searchView);
        search.getSbEt().setText("秋季");
        // Advances the main looper's clock by 600 ms, so that work posted with a delay after
        // typing can run before the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil(() -> shows(root, "没有找到与“秋季”相关的结果"));
        // Clearing the text must bring the full list back.
        search.getSbEt().setText("");
        waitUntil(() -> shows(root, "张伟的开户码"));
        search.getSbEt().setText("活动");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A word found in only one name must drop the other code while keeping the match.
        waitUntil(() -> findText(root, "张伟的开户码") == null && shows(root, "张伟的活动码"));

        tap(root, "张伟的活动码");
        // The tap only records the intent. The details screen is launched from that intent by
        // hand, so it receives the same extras.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        QRCodeDetailsActivity details = launch(QRCodeDetailsActivity.class, intent);
        assertEquals("张伟的活动码", ((TitleBar) details.findViewById(R.id.titlebar)).getTitle());
        // The image view's drawable is read as a bitmap, and its ARGB pixels are handed to ZXing,
        // which decodes the QR content. The decoded link must name code QR10003, which ties the
        // tapped card to its server row.
        Bitmap code = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.qrcodeIv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("https://app.example/kh?code=QR10003", text);
    }

    @Test
    public void anEmptyListHidesItsSearchAndAPullShowsACodeMadeMeanwhile() throws Exception {
        open("lina", "123456", "李娜的开户码");
        ((TitleViewPager) screen.findViewById(R.id.qrcodeViewPager)).getViewPager().setCurrentItem(1, false);
        // Looked up after the tab switch and captured by the wait lambda, so it must stay
        // effectively final.
        View exclusive = page(1);
        waitUntil(() -> shows(exclusive, "您还没有推广二维码，快去开放平台生成吧~"));
        // With no rows, the exclusive page hides its search box, while the first page keeps its
        // own search box visible.
        assertEquals(View.GONE, exclusive.findViewById(R.id.searchView).getVisibility());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.searchView).getVisibility());

        // Copies the QR10002 row so the new code carries every column a server row has. If no row
        // has that id, the map holds only the three keys put below.
        Map<String, Object> code = new LinkedHashMap<>();
        for (Map<String, Object> row : server.store().table("me.qrcodes")) {
            code = "QR10002".equals(row.get("id")) ? new LinkedHashMap<>(row) : code;
        }
        code.put("id", "QR10006");
        code.put("kind", "onlyQrCode");
        code.put("name", "李娜的专属码");
        // Holds the store's monitor while adding, so the add cannot overlap other code that
        // synchronizes on the same store object.
        synchronized (server.store()) {
            server.store().table("me.qrcodes").add(code);
        }
        // SwipeRefreshLayout keeps its listener in the mListener field, so reflection reads it and
        // calls onRefresh directly, as a pull gesture would.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) exclusive.findViewWithTag("SwipeRefreshLayout");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // After the refresh, the list must show the new row, the search box must be visible again,
        // and the spinner must have stopped.
        waitUntil(() -> shows(exclusive, "李娜的专属码"));
        assertEquals(View.VISIBLE, exclusive.findViewById(R.id.searchView).getVisibility());
        assertFalse(refresh.isRefreshing());
    }
}
