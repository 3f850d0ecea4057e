/*
 * Checks the client detail screen's three tabs against data held by the test server: asset figures
 * and rankings, the service-record list with its count, paging and type filter, and the basic info
 * for a person and for an organisation. open launches the screen for a client and moves its pager
 * to a tab index: 0 for assets, 1 for service records, 2 for basic info. The tests poll the
 * screen's texts with waitUntil because the figures appear only after loading. Two tests first
 * edit the asset rows stored for client 31000001, changing how many months the asset tab receives.
 */
package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/** The client detail's tabs: assets, service records (by type, paged) and the basic info. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTabsTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        // Every test runs as a logged-in user.
        logIn("zhangwei", "abc12345");
    }

    private static CustomerDetailsActivty open(String clientId, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivty.class).putExtra("clientId", clientId);
        CustomerDetailsActivty activity = launch(CustomerDetailsActivty.class, intent);
        ((TitleViewPager) activity.findViewById(R.id.assest_viewpager)).getViewPager().setCurrentItem(tab);
        return activity;
    }

    @Test
    public void assetsWithTheirRankingAndTheDataNote() throws Exception {
        CustomerDetailsActivty activity = open("31000001", 0);
        View root = activity.getWindow().getDecorView();
        // Polls until both the ranking and the total appear. The later checks then read texts from
        // the same loaded tab without waiting.
        waitUntil(() -> texts(root).contains("总资产排名: 第1名") && texts(root).contains("654,513.72"));
        assertTrue(texts(root).contains("本月新增资产: 26,180.55"));
        assertTrue(texts(root).contains("本月净佣金排名: 第2名"));
        tap(activity.findViewById(R.id.assetInfoLayout));
        // Tapping the asset note starts a page whose url extra points at the bundled
        // assetsInfo.html.
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/assetsInfo.html", note.getStringExtra("url"));
        // Opening the asset throws if no such file is packaged, so this proves the note's url
        // leads somewhere.
        activity.getAssets().open("assetsInfo.html").close();
    }

    /** The list named list under part of client 31000001's assets, as the stand-in keeps it. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> assetList(String part, String list) {
        // Takes the first row stored for the client and returns the inner list itself rather than
        // a copy. Edits made by callers therefore change what the server sends afterwards.
        Map<String, Object> assets = server.store().rows("client.clientAssets", "clientId", "31000001").get(0);
        return (List<Map<String, Object>>) ((Map<String, Object>) assets.get(part)).get(list);
    }

    /** Client 31000001's asset tab comes to show her ranking and total assets. */
    private static void assetsShow() {
        View root = open("31000001", 0).getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("总资产排名: 第1名") && texts(root).contains("654,513.72"));
    }

    /** A client with six months of asset trend and commission still sees her assets. */
    @Test
    public void assetsOfSixMonthsStillShow() throws Exception {
        // The edits are made while holding the store's monitor, so they do not interleave with
        // other code that locks the same store.
        synchronized (server.store()) {
            List<Map<String, Object>> trends = assetList("assetTrends", "trendsList");
            // A copy of the newest trend month is put in front under date 202310, and the
            // commission list gets a copy of its first entry. Each list grows by one month.
            Map<String, Object> october = new HashMap<>(trends.get(0));
            october.put("date", "202310");
            trends.add(0, october);
            List<Map<String, Object>> fares = assetList("netFare", "fareList");
            fares.add(0, new HashMap<>(fares.get(0)));
        }
        assetsShow();
    }

    /** A client with fewer months of asset trend than of commission still sees her assets. */
    @Test
    public void assetsWithFewerTrendMonthsThanCommissionMonthsStillShow() throws Exception {
        synchronized (server.store()) {
            List<Map<String, Object>> trends = assetList("assetTrends", "trendsList");
            // Only the first two trend months are kept, leaving the commission list longer than
            // the trend list.
            trends.subList(2, trends.size()).clear();
        }
        assetsShow();
    }

    @Test
    public void serviceRecordsArePagedToTheLastAndStartOverForAnotherType() throws Exception {
        CustomerDetailsActivty activity = open("31000001", 1);
        View root = activity.getWindow().getDecorView();
        TextView count = activity.findViewById(R.id.tv_number);
        RecyclerView list = (RecyclerView) ((MorePageRecyclerView) activity.findViewById(R.id.customer_service_recycler_view)).getListView();
        // 25 is the count shown for all record types. The first record shows once the first page
        // has loaded.
        waitUntil(() -> "25".equals(count.getText().toString()) && texts(root).contains("电话回访第1次"));
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last loaded row asks for the next page, and the wait ends once the
        // adapter grows.
        list.scrollToPosition(firstPage - 1);
        waitUntil(() -> list.getAdapter().getItemCount() > firstPage);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A second scroll to the end brings in record 25, the last one.
        waitUntil(() -> texts(root).contains("电话回访第25次"));

        tap(activity.findViewById(R.id.ll_select_type));
        // Picking the SMS type in the dialog reloads the list. The count becomes 6 and that type's
        // records replace the phone visits.
        tap(dialog(), "短信");
        waitUntil(() -> "6".equals(count.getText().toString()) && texts(root).contains("尊敬的客户，市场提示第2期"));
        assertEquals("短信", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> texts(root).contains("尊敬的客户，市场提示第22期"));
        assertFalse("no record of the other types is left", texts(root).contains("电话回访第25次"));
        // Rows of the previous type left beside the six SMS records would exceed this bound of 7.
        assertTrue(list.getAdapter().getItemCount() <= 7);
    }

    @Test
    public void basicInfoOfAPersonAndOfAnOrganisation() throws Exception {
        CustomerDetailsActivty person = open("31000001", 2);
        View root = person.getWindow().getDecorView();
        // The masked ID number marks the person's basic info as loaded.
        waitUntil(() -> texts(root).contains("43010219850202****"));
        assertTrue(texts(root).contains("长沙五一大道营业部"));
        assertTrue("the birthday as a date", texts(root).contains("1985-02-02"));

        // An organisation's info shows the organisation code label and no ID-number label.
        CustomerDetailsActivty company = open("31000025", 2);
        View other = company.getWindow().getDecorView();
        waitUntil(() -> texts(other).contains("组织机构代码"));
        assertFalse(texts(other).contains("身份证号"));
    }
}
