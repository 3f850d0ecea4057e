/*
 * Tests the visit sign-in page that ClockActivity shows when "extra" is "2". A fix and a page of
 * nearby places are fed straight to the fragment's location and search callbacks. The list then
 * holds the fix's own address first and the two places after it. Picking a place, typing a visit
 * target and a remark, and pressing the button store a type "3" record at that place. The form is
 * then cleared and the pager moves to the history page, which lists the visit.
 */
package www.cfzq.com.android_ljj.ui.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.track.HistoryCardsFragment;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    /**
     * Builds a search result item with fixed coordinates and district, using the title as both its
     * id and title and the snippet as its address line.
     */
    private static PoiItem place(String title, String snippet) {
        PoiItem item = new PoiItem(title, new LatLonPoint(28.19, 112.98), title, snippet);
        item.setCityName("长沙市");
        item.setAdName("芙蓉区");
        return item;
    }

    @Test
    public void signsInAtThePickedPlaceAndTheVisitShowsInTheHistory() throws Exception {
        Intent intent = new Intent(APP.getInstance(), ClockActivity.class).putExtra("extra", "2");
        final ClockActivity activity = launch(ClockActivity.class, intent);
        final SignInFragment signIn = ClockActivityTest.fragment(activity, SignInFragment.class);
        final ListView places = (ListView) signIn.getView().findViewById(R.id.poiListView);

        // the fix, then the places around it, as the AMap SDKs hand them to the registered listeners
        signIn.onLocationChanged(ClockActivityTest.fix("湖南省长沙市芙蓉区五一大道"));
        ArrayList<PoiItem> nearby = new ArrayList<>();
        nearby.add(place("五一广场", "五一大道 1 号"));
        nearby.add(place("黄兴路步行街", "黄兴中路"));
        signIn.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 1, 1, nearby), 1000);
        // Three rows: the fix's address first, then the two places.
        waitUntil(() -> places.getChildCount() == 3);
        assertEquals("湖南省长沙市芙蓉区五一大道", ((TextView) places.getChildAt(0).findViewById(R.id.text_title)).getText().toString());

        tap(places, "黄兴路步行街");
        ((EditText) signIn.getView().findViewById(R.id.targetEt)).setText("刘洋");
        ((EditText) signIn.getView().findViewById(R.id.remarkEt)).setText("资产配置回访");
        // The visit is read at this index, after any seeded records.
        final int seeded = server.store().table("work.attendance").size();
        tap(signIn.getView().findViewById(R.id.llClock));

        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        final HistoryCardsFragment history = ClockActivityTest.fragment(activity, HistoryCardsFragment.class);
        // After signing in, the pager moves to page 1, the history, which must show the visit
        // target.
        waitUntil(() -> pager.getCurrentItem() == 1 && shows(history.getView(), "拜访人员：刘洋"));
        Map<String, Object> visit = server.store().table("work.attendance").get(seeded);
        assertEquals("3", visit.get("signType"));
        assertEquals("黄兴路步行街", visit.get("location"));
        assertEquals("资产配置回访", visit.get("remark"));
        // The target field is emptied after a sign-in succeeds.
        assertEquals("", ((EditText) signIn.getView().findViewById(R.id.targetEt)).getText().toString());
        assertTrue(shows(history.getView(), "黄兴路步行街"));
    }
}
