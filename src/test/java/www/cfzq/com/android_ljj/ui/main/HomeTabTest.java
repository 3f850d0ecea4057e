/*
 * Exercises the home tab hosted in MainActivity against the test server: the data it loads into
 * each section, and which activity each tap starts with which extras. Every test logs in, launches
 * MainActivity and gets the home fragment through MainScreen.fragment. It then waits out the
 * asynchronous loads with waitUntil, taps, and reads the next started intent with started. The
 * last two tests change the server's advert table or Robolectric's activity checks first, to cover
 * routing by advert type and a link that no installed activity can handle.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.net.bean.work.AdBean;
import www.cfzq.com.android_ljj.ui.calendar.CalendarActivity;
import www.cfzq.com.android_ljj.ui.client.ClientActvivty;
import www.cfzq.com.android_ljj.ui.mot.ClientMotActivity;
import www.cfzq.com.android_ljj.ui.mot.MOTClientCountActivity;
import www.cfzq.com.android_ljj.ui.my.MyAchmentActivity;
import www.cfzq.com.android_ljj.ui.search.SearchActivity;
import www.cfzq.com.android_ljj.ui.work.WorkSummaryActivity;
import www.cfzq.com.android_ljj.webview.ShareBannerWebViewActivity;

/** The home tab (HomeFragment2 in MainActivity): the stand-in's adverts, MOT, work counts, MOT clients and in-transit chart, and where each entry leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void showsTheStandInsDataAndEachSectionOpensItsScreen() {
        MainActivity main = launch(MainActivity.class);
        View home = MainScreen.fragment(main, 0).getView();
        RecyclerView work = home.findViewById(R.id.workRecyclerView);
        // Waits for three separate loads: a client name in the MOT client list, the work counts
        // (shown as "- -" until filled), and at least one in-transit client row. Asserting any
        // earlier would read placeholders.
        waitUntil(() -> shows(home, "王芳") && findText(home, "- -") == null
                && ((RecyclerView) home.findViewById(R.id.onOrderClientRecyclerView)).getChildCount() > 0);
        assertEquals("2", ((TextView) work.getChildAt(0).findViewById(R.id.noTv)).getText().toString());
        assertEquals("1", ((TextView) work.getChildAt(3).findViewById(R.id.noTv)).getText().toString());
        assertNotNull(findText(home, "当月累计: 3"));
        // Only the yyyy-MM-dd shape and its suffix are checked, because the date shown depends on
        // the day the test runs.
        assertTrue(((TextView) home.findViewById(R.id.onOrderDateTv)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}起"));

        // The "more" entry opens the work summary at position 0, while grid row 2 opens it at 3,
        // so the extra is not simply the row index. The extra key is spelled "postion" exactly as
        // the app reads it.
        tap(home.findViewById(R.id.moerWorkLayout));
        assertEquals(0, started(main, WorkSummaryActivity.class).getIntExtra("postion", -1));
        tapRow(work, 2);
        assertEquals(3, started(main, WorkSummaryActivity.class).getIntExtra("postion", -1));
        tap(home.findViewById(R.id.motClientLayout));
        started(main, MOTClientCountActivity.class);
        tap(home.findViewById(R.id.motLayout));
        started(main, ClientMotActivity.class);
        tapRow(home.findViewById(R.id.motClientRecyclerView), 0);
        Intent client = started(main, ClientMotActivity.class);
        assertEquals("王芳", client.getStringExtra("clientName"));
        // The MOT client row passes both its name and its count as strings.
        assertEquals("3", client.getStringExtra("count"));
        tap(home.findViewById(R.id.onOrderClientLayout));
        assertEquals("在途客户", started(main, ClientActvivty.class).getStringExtra("NAME"));
    }

    @Test
    public void theHeadOpensSearchScanAndCalendar() {
        MainActivity main = launch(MainActivity.class);
        View head = MainScreen.fragment(main, 0).getView().findViewById(R.id.myheadView);
        tap(head.findViewById(R.id.searchLayout));
        started(main, SearchActivity.class);
        tap(head.findViewById(R.id.scanLayoutIv));
        // The scanner is started for a result, so it comes from the for-result queue rather than
        // getNextStartedActivity. It is matched by class name.
        assertEquals("com.mining.app.zxing.MipcaActivityCapture",
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tap(head.findViewById(R.id.calanderIv));
        started(main, CalendarActivity.class);
    }

    /** The valid adverts are the pages; a tap routes by the advert's type: a screen of the app, a shared web page, the browser. */
    @Test
    public void advertsOpenByTheirType() {
        MainActivity main = launch(MainActivity.class);
        View home = MainScreen.fragment(main, 0).getView();
        // Three indicator dots mean three valid adverts were built into pages, and at that point
        // the default image is hidden.
        waitUntil(() -> ((ViewGroup) home.findViewById(R.id.viewPagerTagLayout)).getChildCount() == 3);
        assertEquals(View.GONE, home.findViewById(R.id.defaultAdIv).getVisibility());
        ViewPager pages = home.findViewById(R.id.viewPager);
        // Jumping to the middle page without animation, then idling the main looper, lets the
        // pager lay out both neighbours. That way all three pages are children when the loop taps
        // them.
        pages.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            tap(pages.getChildAt(i));
            Intent intent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            // App screens are keyed by component class. The browser intent has no component, so it
            // is keyed by its action and data instead.
            opened.add(intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getAction() + " " + intent.getDataString());
            if (intent.hasExtra("adBean")) {
                assertEquals("国庆活动", ((AdBean) intent.getSerializableExtra("adBean")).getTitle());
            }
        }
        Set<String> expected = new HashSet<>();
        expected.add(MyAchmentActivity.class.getName());
        expected.add(ShareBannerWebViewActivity.class.getName());
        expected.add(Intent.ACTION_VIEW + " https://www.example.com/margin");
        // Comparing sets makes the check independent of the order in which the pager holds its
        // children.
        assertEquals(expected, opened);
    }

    /** With no browser on the phone, tapping an advert that links to a web address leaves the home tab open. */
    @Test
    public void aLinkAdvertWithNoBrowserLeavesTheHomeTabOpen() {
        synchronized (server.store()) {
            // Only adverts with redirectType 3 are kept, so exactly one page remains. The removal
            // holds the store's monitor, as any other code locking the store does.
            server.store().table("tabs.ads").removeIf(ad -> !"3".equals(ad.get("redirectType")));
        }
        MainActivity main = launch(MainActivity.class);
        ViewPager pages = MainScreen.fragment(main, 0).getView().findViewById(R.id.viewPager);
        waitUntil(() -> pages.getChildCount() == 1);
        // With checkActivities(true), Robolectric throws when a started intent resolves to no
        // activity, so this tap meets the no-browser case.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(pages.getChildAt(0));

        // Reaching this line means the tap threw nothing out of the click, and the activity is
        // still not finishing.
        assertFalse(main.isFinishing());
    }
}
