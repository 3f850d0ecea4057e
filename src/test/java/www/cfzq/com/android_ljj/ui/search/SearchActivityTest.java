/*
 * Drives SearchActivity, which each test gets freshly launched after logging in. One test covers
 * the frequent-condition tags, the type picker switched to stocks, a stock search after a typing
 * pause, opening a stock, and the history tag shown once the text is deleted. The other first
 * fetches the relation list through ClientApi. It then types the first client's name and checks
 * that the matching row opens that client's detail. Rows read as texts joined by |.
 */
package www.cfzq.com.android_ljj.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

/** The home screen's search (SearchActivity.start, no extras): conditions, history, client and stock search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInTest {
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        activity = launch(SearchActivity.class);
    }

    @Test
    public void aStockFoundAndOpenedJoinsTheHistoryShownWhenTheTextIsCleared() throws Exception {
        final ViewGroup conditions = activity.findViewById(R.id.oftenTagLayout);
        // The three condition tags load asynchronously. The history label stays hidden while there
        // is no history.
        waitUntil(() -> rows(conditions).size() == 3);
        assertEquals(Arrays.asList("资产80万以上", "稳健型客户", "近三月佣金2500以上"), rows(conditions));
        assertEquals(View.GONE, activity.findViewById(R.id.hisTagTv).getVisibility());

        // the type picker: 股票
        tap(activity.findViewById(R.id.typeTv));
        // The picker is a dialog holding a ListView. Position 1 is the stock type.
        ListView types = find(dialog().getWindow().getDecorView(), ListView.class);
        // A null view is passed; the list's item listener still gets position 1 and id 1.
        types.performItemClick(null, 1, 1);
        assertEquals("股票", ((TextView) activity.findViewById(R.id.typeTv)).getText().toString());

        ((EditText) activity.findViewById(R.id.searchEt)).setText("茅台");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the stock search waits for typing to pause
        final RecyclerView stocks = ((MorePageRecyclerView) activity.findViewById(R.id.recyclerView)).getListView();
        // Two rows come back for the query, each read as name|code.
        waitUntil(() -> rows(stocks).size() == 2);
        assertEquals("贵州茅台|600519", rows(stocks).get(0));
        tap(stocks.getChildAt(0));
        // The started intent carries the stock's code and name in the extras that
        // StockListActivity is launched with elsewhere.
        Intent opened = started(activity, StockListActivity.class);
        assertEquals("600519", opened.getStringExtra("code"));
        assertEquals("贵州茅台", opened.getStringExtra("title"));

        // Tapping delete clears the text, which brings back the conditions and history. The opened
        // stock is now the only history tag.
        tap(activity.findViewById(R.id.deleteLayout));
        waitUntil(() -> activity.findViewById(R.id.hisTagLayout) != null
                && !rows((ViewGroup) activity.findViewById(R.id.hisTagLayout)).isEmpty());
        assertEquals(Collections.singletonList("贵州茅台"), rows((ViewGroup) activity.findViewById(R.id.hisTagLayout)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hisTagTv).getVisibility());
    }

    @Test
    public void clientsAreFoundAsTheNameIsTypedAndOneOpensItsDetail() throws Exception {
        // a client of the manager, as the stand-in's relation list gives them
        final AtomicReference<HttpBean<ListDataBean<ClientBean>>> all = new AtomicReference<>();
        // Page 1 with a page size of Integer.MAX_VALUE asks for the whole relation list at once.
        // subscribe stores the response so the wait below can see it.
        ServiceFactory.createRxService(ClientApi.class).getRelClientList(1, 1, Integer.MAX_VALUE).subscribe(all::set);
        waitUntil(() -> all.get() != null);
        ClientBean client = all.get().getData().getPageDatas().get(0);

        ((EditText) activity.findViewById(R.id.searchEt)).setText(client.getClientName());
        // The result list exists only once a search has run, so it is found before its rows are
        // read. No looper advance is made here, unlike in the stock search.
        waitUntil(() -> activity.findViewById(R.id.mListViewE) != null);
        final RecyclerView found = (RecyclerView) ((RecyclerViewE) activity.findViewById(R.id.mListViewE)).getListView();
        waitUntil(() -> rows(found).size() > 0);
        assertTrue(rows(found).contains(client.getClientName() + "|" + client.getClientId()));

        // The index in rows is used as a child index, which holds only while every row is laid out
        // as a child of the list.
        tap(found.getChildAt(rows(found).indexOf(client.getClientName() + "|" + client.getClientId())));
        assertEquals(client.getClientId(), started(activity, CustomerDetailsActivty.class).getStringExtra("clientId"));
    }
}
