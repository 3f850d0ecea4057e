/*
 * Drives the collections screen under Robolectric after a log-in. setUp launches it and waits for
 * a known product row, so every test starts with the server's collects already listed. Tests find
 * whole list items with row(), then tap them, long-press them or post a DataEvent. They then check
 * either the intents the screen started or what is left in the store's me.collects table. Tests
 * that add a collect first change the store under its lock, and only then post the event that
 * makes the screen fetch again.
 */
package www.cfzq.com.android_ljj.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.net.bean.work.AdBean;
import www.cfzq.com.android_ljj.ui.potential.ProRistActivity;
import www.cfzq.com.android_ljj.ui.potential.ProRistInstructionActivity;
import www.cfzq.com.android_ljj.webview.ShareBannerWebViewActivity;
import www.cfzq.com.android_ljj.webview.ShareWebViewActivity;

/** My collections as the "me" tab opens them (a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class MyLikeActivityTest extends StandInTest {
    private MyLikeActivity screen;
    private View root;

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        screen = launch(MyLikeActivity.class);
        // The decor view spans the whole window, so findText and shows can reach every list row
        // from this one root; dialogs are searched separately through dialog().
        root = screen.getWindow().getDecorView();
        // Loading is asynchronous, so waiting for a known row keeps each test from asserting
        // against an empty list.
        waitUntil(() -> shows(root, "【理财】财富稳健1号"));
    }

    /** The list row a text belongs to. */
    private View row(String text) {
        // findText returns null for text that is not shown, so the getParent call below then
        // throws a NullPointerException instead of returning a row.
        View view = findText(root, text);
        // Climbs to the RecyclerView's direct child, the whole item, so getTop compares list
        // positions and a tap reaches the item's own click handling rather than an inner text
        // view.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void newestFirstEachOpensItsContentAndALongPressRemovesOne() {
        // A smaller top means higher on screen: the most recently collected item is listed above
        // the older product.
        assertTrue("the banner, collected last, comes first", row("新客户开户有礼").getTop() < row("【理财】财富稳健1号").getTop());
        assertEquals("4.5%", findText(row("【理财】财富稳健1号"), "4.5%").getText().toString());

        // A product collect opens the product instruction screen, and the assert below checks it
        // passes the product's code as prodCode.
        tap(row("【理财】财富稳健1号"));
        Intent product = started(screen, ProRistInstructionActivity.class);
        assertEquals("P001", product.getStringExtra("prodCode"));
        tap(row("春节休市安排"));
        // This notice opens no in-app screen: it goes out as an ACTION_VIEW intent carrying the
        // notice link as its data.
        Intent notice = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, notice.getAction());
        assertEquals("https://app.example/notice/1", notice.getDataString());

        // A long press asks for confirmation, and R.id.sure in that dialog confirms the removal.
        row("投顾服务月度包").performLongClick();
        tap(dialog().findViewById(R.id.sure));
        // Waiting for the row to disappear proves the list was refreshed after the delete, not
        // just that the dialog closed.
        waitUntil(() -> findText(root, "投顾服务月度包") == null);
        waitForToast("取消收藏成功");
        // The store must no longer hold collectId 2, the row removed above.
        for (Map<String, Object> row : server.store().table("me.collects")) {
            assertTrue(((Number) row.get("collectId")).intValue() != 2);
        }
    }

    @Test
    public void aCollectChangedElsewhereReloadsTheList() {
        // The new row mirrors the fields of the fixture product collects; collectType "1" with
        // prodType "1" is rendered as a product with an expected income.
        Map<String, Object> collect = new LinkedHashMap<>();
        collect.put("userId", "10001");
        collect.put("collectId", 6);
        collect.put("collectType", "1");
        collect.put("prodType", "1");
        collect.put("prodName", "财富增利3号");
        collect.put("exceptIncome", "3.8%");
        // Holds the store's monitor while changing its table, as every other test here does when
        // it edits the store.
        synchronized (server.store()) {
            server.store().table("me.collects").add(collect);
        }
        // Confirms the new item is absent before the event, so its later appearance can only come
        // from the reload the event triggers.
        assertNull(findText(root, "财富增利3号"));
        EventBus.getDefault().post(new DataEvent("通知我的收藏页面更新数据"));
        waitUntil(() -> shows(root, "财富增利3号"));
        // Collect 6 is the newest, so it is listed above the banner that was first until now.
        assertTrue(row("财富增利3号").getTop() < row("新客户开户有礼").getTop());
        // Exactly one copy of an existing row shows the reload replaced the list instead of
        // appending to it.
        assertEquals("no row twice", 1, java.util.Collections.frequency(texts(root), "【理财】财富稳健1号"));
    }

    @Test
    public void aServiceABannerAndAWebNoticeOpenTheirPages() {
        // A system message collect wraps its message in sysMsg; contentPageType "2" marks a notice
        // whose content is a web page link.
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msgId", "M2");
        msg.put("title", "开户流程说明");
        msg.put("content", "https://app.example/notice/2");
        msg.put("contentPageType", "2");
        Map<String, Object> collect = new LinkedHashMap<>();
        collect.put("userId", "10001");
        collect.put("collectId", 7);
        collect.put("collectType", "3");
        collect.put("sysMsg", msg);
        synchronized (server.store()) {
            server.store().table("me.collects").add(collect);
        }
        EventBus.getDefault().post(new DataEvent("通知我的收藏页面更新数据"));
        waitUntil(() -> shows(root, "开户流程说明"));

        // A service collect opens ProRistActivity and carries both its prodCode and prodType "2",
        // unlike the product row, which opens the instruction screen.
        tap(row("投顾服务月度包"));
        Intent service = started(screen, ProRistActivity.class);
        assertEquals("S001", service.getStringExtra("prodCode"));
        assertEquals("2", service.getStringExtra("prodType"));
        tap(row("新客户开户有礼"));
        Intent banner = started(screen, ShareBannerWebViewActivity.class);
        // The banner and web notice travel as serialized beans, so the checks read the url and
        // content back out of the extras.
        assertEquals("https://app.example/ad/1", ((AdBean) banner.getSerializableExtra("adBean")).getUrl());
        tap(row("开户流程说明"));
        Intent notice = started(screen, ShareWebViewActivity.class);
        assertEquals("https://app.example/notice/2", ((TodoMsgBean) notice.getSerializableExtra("msgBean")).getContent());
    }

    /** With no app on the phone to open its link, tapping a saved notice leaves my collections open. */
    @Test
    public void aNoticeWhoseLinkNoAppOpensLeavesTheListOpen() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when nothing
        // resolves the intent, so this test shows the screen survives that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(row("春节休市安排"));

        assertFalse(screen.isFinishing());
        assertTrue(shows(root, "春节休市安排"));
    }
}
