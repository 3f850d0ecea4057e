/*
 * Tests ClientMapActivity, a map of nearby clients. A location fix is handed straight to the
 * listener the screen registered, and the clients near it appear as markers. A place picked from
 * AMap input tips moves the search, and a filter dialog narrows the markers by service relation or
 * package. markedClients reads the markers that carry a LoctionClientBean. waitForMarkers polls
 * until that list matches exactly, order included.
 */
package www.cfzq.com.android_ljj.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.net.bean.client.LoctionClientBean;

@RunWith(RobolectricTestRunner.class)
public class ClientMapActivityTest extends StandInTest {
    private ClientMapActivity activity;
    private MapView map;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        activity = launch(ClientMapActivity.class);
        map = (MapView) activity.findViewById(R.id.mapView);
    }

    /** Hands a fix to the listener the screen registered with the AMap location client. */
    private void locate(int errorCode) throws Exception {
        // The listener is a private field of BaseMapActivity. Reading it by reflection lets the
        // test deliver a fix without any location service.
        Field listener = BaseMapActivity.class.getDeclaredField("amapLocationListener");
        listener.setAccessible(true);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(28.1941);
        fix.setLongitude(112.9823);
        // The error code is 0 in the success tests and 12 in the failure test.
        fix.setErrorCode(errorCode);
        ((AMapLocationListener) listener.get(activity)).onLocationChanged(fix);
    }

    /** The clients the markers on the map stand for, nearest first. */
    private List<String> markedClients() {
        List<String> names = new ArrayList<>();
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            // The instanceof check skips markers whose object is not a client.
            if (marker.getObject() instanceof LoctionClientBean) {
                names.add(((LoctionClientBean) marker.getObject()).getClientName());
            }
        }
        return names;
    }

    private void waitForMarkers(final List<String> names) throws Exception {
        waitUntil(() -> markedClients().equals(names));
    }

    @Test
    public void theClientsWithin2KmOfTheFixAreMarkedAndASearchedPlaceMarksItsOwn() throws Exception {
        locate(0);
        waitForMarkers(java.util.Arrays.asList("陈静", "刘洋"));

        // Typing should start a new tips query, so the last Inputtips instance is compared by
        // identity before and after.
        Inputtips earlier = Inputtips.last();
        ((EditText) activity.findViewById(R.id.sbEt)).setText("麓谷");
        assertTrue(Inputtips.last() != earlier);
        assertEquals("麓谷", Inputtips.last().getQuery().getKeyword());
        Tip tip = new Tip();
        tip.setName("麓谷企业广场");
        tip.setAddress("岳麓区麓谷大道");
        tip.setPostion(new LatLonPoint(28.3005, 113.0998));
        // Calls the query's listener as the service would, with one tip and code 1000. The screen
        // answers by showing its suggestion layout.
        Inputtips.last().getListener().onGetInputtips(Collections.singletonList(tip), 1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchLayout).getVisibility());

        ListView tips = (ListView) activity.findViewById(R.id.searchList);
        waitUntil(() -> tips.getChildCount() > 0);
        tips.performItemClick(tips.getChildAt(0), 0, 0);
        // Picking the tip hides the suggestions and writes the tip's name into the box.
        assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());
        assertEquals("麓谷企业广场", ((EditText) activity.findViewById(R.id.sbEt)).getText().toString());
        // the clients around the picked place, more than 500 m away from the fix
        waitForMarkers(Collections.singletonList("吴刚"));
    }

    @Test
    public void aFailedFixAsksForNoClients() throws Exception {
        // A failed fix shows a toast and leaves the map without client markers.
        locate(12);
        waitForToast("定位失败");
        assertTrue(markedClients().isEmpty());
    }

    @Test
    public void theFilterKeepsTheClientsOfThePickedRelationOrServicePackage() throws Exception {
        locate(0);
        waitForMarkers(java.util.Arrays.asList("陈静", "刘洋"));
        tap(activity.findViewById(R.id.flatTv));
        // The filter is a dialog, so its entries are searched in its window's decor view.
        final View filter = dialog().getWindow().getDecorView();
        waitUntil(() -> shows(filter, "服务关系"));
        tap(filter, "服务关系");
        tap(filter.findViewById(R.id.confrimTv));
        waitForMarkers(Collections.singletonList("陈静"));
        // The funnel becomes selected while a filter is applied.
        assertTrue("the funnel shows a filter is on", activity.findViewById(R.id.flatTv).isSelected());

        // packages by their members (groups.packMembers): 理财服务包 has none of them, VIP服务包 has 陈静
        tap(activity.findViewById(R.id.flatTv));
        waitUntil(() -> shows(filter, "理财服务包"));
        tap(filter, "服务关系");
        tap(filter, "理财服务包");
        tap(filter.findViewById(R.id.confrimTv));
        // A package that none of the nearby clients belongs to leaves no client markers, rather
        // than falling back to the unfiltered list.
        waitForMarkers(Collections.emptyList());
        tap(activity.findViewById(R.id.flatTv));
        tap(filter, "理财服务包");
        tap(filter, "VIP服务包");
        tap(filter.findViewById(R.id.confrimTv));
        // Moving the choice from one package to the other brings back that package's member.
        waitForMarkers(Collections.singletonList("陈静"));
    }
}
