package www.cfzq.com.android_ljj.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.product.Screens.rows;
import static www.cfzq.com.android_ljj.ui.product.Screens.waitUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.product.Screens;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

/** The home screen's search (SearchActivity.start, no extras): conditions, history, client and stock search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServer server;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Screens.login("zhangwei", "abc12345");
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aStockFoundAndOpenedJoinsTheHistoryShownWhenTheTextIsCleared() throws Exception {
        final ViewGroup conditions = activity.findViewById(R.id.oftenTagLayout);
        waitUntil("the defined conditions", () -> rows(conditions).size() == 3);
        assertEquals(Arrays.asList("资产50万以上", "稳健型客户", "近三月佣金5千以上"), rows(conditions));
        assertEquals(View.GONE, activity.findViewById(R.id.hisTagTv).getVisibility());

        // the type picker: 股票
        activity.findViewById(R.id.typeTv).performClick();
        ListView types = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        types.performItemClick(null, 1, 1);
        assertEquals("股票", ((TextView) activity.findViewById(R.id.typeTv)).getText().toString());

        ((EditText) activity.findViewById(R.id.searchEt)).setText("茅台");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the stock search waits for typing to pause
        final RecyclerView stocks = ((MorePageRecyclerView) activity.findViewById(R.id.recyclerView)).getListView();
        waitUntil("the stocks found", () -> rows(stocks).size() == 2);
        assertEquals("贵州茅台|600519", rows(stocks).get(0));
        stocks.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("600519", opened.getStringExtra("code"));
        assertEquals("贵州茅台", opened.getStringExtra("title"));

        activity.findViewById(R.id.deleteLayout).performClick();
        waitUntil("the history", () -> activity.findViewById(R.id.hisTagLayout) != null
                && !rows((ViewGroup) activity.findViewById(R.id.hisTagLayout)).isEmpty());
        assertEquals(Collections.singletonList("贵州茅台"), rows((ViewGroup) activity.findViewById(R.id.hisTagLayout)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hisTagTv).getVisibility());
    }

    @Test
    public void clientsAreFoundAsTheNameIsTypedAndOneOpensItsDetail() throws Exception {
        // a client of the manager, as the stand-in's relation list gives them
        final AtomicReference<HttpBean<ListDataBean<ClientBean>>> all = new AtomicReference<>();
        ServiceFactory.createRxService(ClientApi.class).getRelClientList(1, 1, Integer.MAX_VALUE).subscribe(all::set);
        waitUntil("the manager's clients", () -> all.get() != null);
        ClientBean client = all.get().getData().getPageDatas().get(0);

        ((EditText) activity.findViewById(R.id.searchEt)).setText(client.getClientName());
        waitUntil("the result page", () -> activity.findViewById(R.id.mListViewE) != null);
        final RecyclerView found = (RecyclerView) ((RecyclerViewE) activity.findViewById(R.id.mListViewE)).getListView();
        waitUntil("the clients found", () -> rows(found).size() > 0);
        assertTrue(rows(found).contains(client.getClientName() + "|" + client.getClientId()));

        found.getChildAt(rows(found).indexOf(client.getClientName() + "|" + client.getClientId())).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailsActivty.class.getName(), opened.getComponent().getClassName());
        assertEquals(client.getClientId(), opened.getStringExtra("clientId"));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
