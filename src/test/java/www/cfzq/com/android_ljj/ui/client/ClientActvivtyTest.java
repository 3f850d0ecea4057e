/*
 * Tests the client list screen, whose NAME extra picks the list: here booked clients and
 * in-transit clients. open launches it and waits until the title shows the list name with the
 * server's total in brackets. screen returns the texts under the list container in display order,
 * mixing row fields with month headers. Filters are opened from the title bar's right or left
 * control and applied with the confirm button, after which both the count and the rows reload. The
 * last test points the network layer at an address that refuses connections, to reach the error
 * and retry path.
 */
package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.Manifest;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.work.view.SequenceMoreListView;
import www.cfzq.com.android_ljj.view.TitleBar;

/** 预约客户 and 在途客户, opened from the customer tab with the list's name. */
@RunWith(RobolectricTestRunner.class)
public class ClientActvivtyTest extends StandInTest {
    /**
     * Set by open, so each test must call open before using screen.
     */
    private ClientActvivty activity;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    private void open(String name, final String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientActvivty.class).putExtra("NAME", name);
        activity = launch(ClientActvivty.class, intent);
        final TitleBar bar = activity.findViewById(R.id.selectTitle);
        // The count comes from the server, so the title matches only after the first load has
        // ended.
        waitUntil(() -> title.equals(bar.getTitle()));
    }

    private List<String> screen() {
        return texts(activity.findViewById(R.id.fl_container_client));
    }

    @Test
    public void bookedClientsByMonthFilteredByBookingTypeAndDialled() throws Exception {
        open("预约客户", "预约客户(12)");
        // "2024-02" is a month header further down, so its presence means the first page has been
        // drawn.
        waitUntil(() -> screen().contains("2024-02"));
        // Month headers sit between the rows, so these eight texts include the header "2024-03".
        assertEquals(Arrays.asList("刘洋", "开户预约", "已匹配", "2024-03", "蒋文", "业务办理", "待匹配", "杨磊"),
                screen().subList(0, 8));
        assertTrue(screen().contains("2024-02"));

        tap(activity.findViewById(R.id.rightLl));
        waitUntil(() -> shows(activity.findViewById(R.id.filterView), "开户"));
        // This tap overload presses the chip carrying that label inside the filter view.
        tap(activity.findViewById(R.id.filterView), "开户");
        tap(activity.findViewById(R.id.confrimTv));
        final TitleBar bar = activity.findViewById(R.id.selectTitle);
        // Filtering by account opening leaves seven booked clients and drops the business-handling
        // one.
        waitUntil(() -> "预约客户(7)".equals(bar.getTitle()) && !screen().contains("蒋文")
                && screen().containsAll(Arrays.asList("刘洋", "杨磊", "黄伟")));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(views(activity.findViewById(R.id.loadList), R.id.phoneIv).get(0));
        Intent dial = shadowOf(APP.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    @Test
    public void inTransitClientsByStatusOpenTheirOpeningProgress() throws Exception {
        open("在途客户", "在途客户(3)");
        waitUntil(() -> screen().contains("13700005503"));
        assertEquals("a client without a name is shown by the phone", Arrays.asList("蒋文", "视频见证", "2024-03", "13700005503"),
                screen().subList(0, 4));

        tap(activity.findViewById(R.id.leftLl));
        waitUntil(() -> shows(activity.findViewById(R.id.filterView), "审核驳回"));
        tap(activity.findViewById(R.id.filterView), "审核驳回");
        tap(activity.findViewById(R.id.confrimTv));
        final TitleBar bar = activity.findViewById(R.id.selectTitle);
        // Filtering by rejected review leaves two clients and drops the one shown by phone.
        waitUntil(() -> "在途客户(2)".equals(bar.getTitle()) && !screen().contains("13700005503")
                && !views(activity.findViewById(R.id.loadList), R.id.clickOpenProgress).isEmpty());

        tap(views(activity.findViewById(R.id.loadList), R.id.clickOpenProgress).get(0));
        // Robolectric does not start the next screen by itself, so the progress screen is launched
        // from the captured intent.
        ThyWayOpeningProgressActivity progress = launch(ThyWayOpeningProgressActivity.class, started(activity, ThyWayOpeningProgressActivity.class));
        waitUntil(() -> texts(progress.getWindow().getDecorView()).contains("视频见证"));
        List<String> steps = texts(progress.getWindow().getDecorView());
        assertEquals("蒋文", ((TitleBar) progress.findViewById(R.id.titlebar)).getTitle());
        // The time comes as two texts: a date with a trailing space, then the clock time.
        assertTrue(steps.containsAll(Arrays.asList("2024-03-27 ", "15:30:00", "等待坐席接入", "风险测评")));
    }

    @Test
    public void aFailedLoadShowsNoCountAndTwoTapsOnTheTitleScrollBackUp() throws Exception {
        // Saved so the test server's address can be put back before the retry.
        String address = System.getProperty(ServiceFactory.SERVER_PROPERTY);
        // Port 1 on loopback refuses the connection, so the first load fails quickly.
        System.setProperty(ServiceFactory.SERVER_PROPERTY, "http://127.0.0.1:1/"); // nothing answers there
        // A failed load shows " - " in place of the count.
        open("预约客户", "预约客户( - )");
        SequenceMoreListView list = activity.findViewById(R.id.loadList);
        // A laid-out height on the retry view means the error state is on screen.
        waitUntil(() -> list.findViewById(R.id.retryTv).getHeight() > 0);

        // Restoring the address before the retry lets the second load succeed.
        System.setProperty(ServiceFactory.SERVER_PROPERTY, address);
        tap(list.findViewById(R.id.retryTv));
        final TitleBar bar = activity.findViewById(R.id.selectTitle);
        waitUntil(() -> "预约客户(12)".equals(bar.getTitle()) && list.getListView().getCount() > 10);
        // Scrolls past the first row, so the return to the top can be observed.
        list.getListView().setSelection(10);
        waitUntil(() -> list.getListView().getFirstVisiblePosition() > 0);
        // Two taps on the title bar scroll back to the top.
        tap(bar);
        tap(bar);
        waitUntil(() -> list.getListView().getFirstVisiblePosition() == 0);
    }
}
