/*
 * Tests the two-step address edit. The search screen asks AMap for input tips on the client's old
 * address, and the test answers through the listener held by the latest Inputtips or
 * GeocodeSearch. A picked tip opens the map confirm screen with path and oldpath extras.
 * Confirming there posts a LocationEvent2 on the default EventBus and closes both screens. A tip
 * that carries a point goes straight to the map, while one without a point is first geocoded by
 * its name.
 */
package www.cfzq.com.android_ljj.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.LocationEvent2;

@RunWith(RobolectricTestRunner.class)
public class MdfLocationActivityTest {
    @After
    public void tearDown() {
        closeScreens();
    }

    public static class Receiver {
        final List<LocationEvent2> events = new ArrayList<>();

        @Subscribe
        public void on(LocationEvent2 event) {
            events.add(event);
        }
    }

    private static Tip tip(String name, String address, LatLonPoint point) {
        Tip tip = new Tip();
        tip.setName(name);
        tip.setAddress(address);
        tip.setDistrict("芙蓉区");
        tip.setPostion(point);
        return tip;
    }

    /**
     * Reads a declared String field of the event by reflection. An unknown name throws
     * NoSuchFieldException, and a non-String value throws ClassCastException.
     */
    private static String field(Object event, String name) throws Exception {
        Field f = LocationEvent2.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(event);
    }

    /** The address search with the client's old address, its tips answered as AMap would. */
    private static MdfNormalLocationActivity searchWithTips() throws Exception {
        // Keeps the Inputtips from before launch, so the wait below ends only on a new query for
        // the old address and not on one left by an earlier test.
        final Inputtips earlier = Inputtips.last();
        Intent intent = new Intent(APP.getInstance(), MdfNormalLocationActivity.class).putExtra("location_text", "五一大道");
        final MdfNormalLocationActivity search = launch(MdfNormalLocationActivity.class, intent);
        waitUntil(() -> Inputtips.last() != earlier && "五一大道".equals(Inputtips.last().getQuery().getKeyword()));
        // Answers with AMap's success code 1000: one tip with a point and one with a null point.
        Inputtips.last().getListener().onGetInputtips(Arrays.asList(
                tip("五一广场", "五一大道1号", new LatLonPoint(28.1956, 112.977)),
                tip("黄兴路步行街", "黄兴中路", null)), 1000);
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.pathRecyView);
        // Waits until both tips are laid out as rows.
        waitUntil(() -> list.getChildCount() == 2);
        return search;
    }

    @Test
    public void aPickedTipIsConfirmedOnTheMapAndPostedBack() throws Exception {
        MdfNormalLocationActivity search = searchWithTips();
        ViewGroup first = (ViewGroup) ((RecyclerView) search.findViewById(R.id.pathRecyView)).getChildAt(0);
        // The row's subtitle joins the tip's district and address.
        assertEquals("芙蓉区五一大道1号", ((TextView) first.findViewById(R.id.text_title_sub)).getText().toString());
        tap(first);
        Intent next = shadowOf(search).getNextStartedActivity();
        // path holds longitude then latitude. oldpath holds the old text, a comma, then the tip's
        // name followed by its address.
        assertEquals("112.977,28.1956", next.getStringExtra("path"));
        assertEquals("五一大道,五一广场五一大道1号", next.getStringExtra("oldpath"));

        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        MdfLocationActivity confirm = launch(MdfLocationActivity.class, next);
        // The confirm screen reverse-geocodes the point it was passed. The latitude is compared
        // within 1e-9.
        RegeocodeQuery query = (RegeocodeQuery) GeocodeSearch.last().getQuery();
        assertEquals(28.1956, query.getPoint().getLatitude(), 1e-9);
        // An empty reverse-geocode answer still leaves the picked name and address shown, with the
        // old text beside them.
        GeocodeSearch.last().getListener().onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress()), 1000);
        assertEquals("五一广场五一大道1号", ((TextView) confirm.findViewById(R.id.showIV)).getText().toString());
        assertEquals("五一大道", ((TextView) confirm.findViewById(R.id.locationTv)).getText().toString());

        // The first child of the right layout is the confirm control. It must be enabled before it
        // is tapped.
        ViewGroup right = (ViewGroup) confirm.findViewById(R.id.rightLayout);
        assertTrue(right.getChildAt(0).isEnabled());
        tap(right.getChildAt(0));
        EventBus.getDefault().unregister(receiver);
        // Exactly one event is posted, carrying the picked address and the latitude as strings.
        assertEquals(1, receiver.events.size());
        assertEquals("五一广场五一大道1号", field(receiver.events.get(0), "address"));
        assertEquals("28.1956", field(receiver.events.get(0), "latitude"));
        assertTrue(confirm.isFinishing());
        assertTrue("the search closes with the confirmed place", search.isFinishing());
    }

    @Test
    public void aTipWithoutAPointIsGeocodedAndOpensTheMapWithNameAndAddressOnceTheSearchSucceeds() throws Exception {
        MdfNormalLocationActivity search = searchWithTips();
        tap(((RecyclerView) search.findViewById(R.id.pathRecyView)).getChildAt(1));
        GeocodeQuery query = (GeocodeQuery) GeocodeSearch.last().getQuery();
        assertEquals("黄兴路步行街", query.getLocationName());
        // A failed search, with code 1802 and a null result, comes first. Only the later success
        // with code 1000 should open the map, so any start caused by the failure would be the one
        // read below.
        GeocodeSearch.last().getListener().onGeocodeSearched(null, 1802);
        GeocodeAddress found = new GeocodeAddress();
        found.setFormatAddress("湖南省长沙市芙蓉区黄兴中路");
        found.setLatLonPoint(new LatLonPoint(28.1921, 112.9768));
        GeocodeSearch.last().getListener().onGeocodeSearched(new GeocodeResult(query, Arrays.asList(found)), 1000);

        // The geocode result's point becomes the path, and its formatted address follows the old
        // text in oldpath.
        Intent next = shadowOf(APP.getInstance()).getNextStartedActivity();
        assertEquals("112.9768,28.1921", next.getStringExtra("path"));
        assertEquals("五一大道,湖南省长沙市芙蓉区黄兴中路", next.getStringExtra("oldpath"));
        MdfLocationActivity confirm = launch(MdfLocationActivity.class, next);
        assertEquals("五一大道", ((TextView) confirm.findViewById(R.id.locationTv)).getText().toString());
    }
}
