/*
 * Drives a MorePageRecyclerView the way a screen does. The registered OnLoadListener only records
 * each requested page number and its callback. The answer helper plays the screen: it fills the
 * Rows adapter, then calls onLoaded with the server's total on the newest callback. Tests scroll
 * to the end and check which pages get requested, the footer's end and error states, and the
 * empty, error and retry views. Every step that can post work is followed by idling the main
 * looper, so the list's posted updates have run before the assertions.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

/** The list as the screens drive it: each page is answered with the server's total, or onFinished(true). */
@RunWith(RobolectricTestRunner.class)
public class MorePageRecyclerViewTest {
    private Activity activity;
    private MorePageRecyclerView list;
    private final Rows rows = new Rows();
    /**
     * Kept in step with callbacks: askedPages.get(i) is the page requested together with
     * callbacks.get(i).
     */
    private final List<Integer> askedPages = new ArrayList<>();
    private final List<BaseMorePageListView.LoadCallback> callbacks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new MorePageRecyclerView(activity, null);
        // A full-screen parent gives the list a real height, so the 100 px rows can fill it and
        // scrolling has an end to reach.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The inner RecyclerView lays out no rows until it has a layout manager.
        list.getListView().setLayoutManager(new LinearLayoutManager(activity));
        list.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNo, int pageSize, BaseMorePageListView.LoadCallback callback) {
                askedPages.add(pageNo);
                callbacks.add(callback);
            }
        });
        // Setting the adapter is expected to request page 1 right away, as the first test checks.
        // Idling then runs whatever the list posted.
        list.setAdapter(rows);
        idle();
    }

    @Test
    public void asksPageOneThenTheNextAtTheEndAndStopsAtTheTotal() {
        assertEquals(Arrays.asList(1), askedPages);
        answer(1, 20, 45);
        assertEquals("the first rows fill the screen, no second page yet", Arrays.asList(1), askedPages);
        scrollToEnd();
        assertEquals(Arrays.asList(1, 2), askedPages);
        answer(2, 20, 45);
        scrollToEnd();
        // The third page brings 5 rows, making 20 + 20 + 5 = 45 of the 45 reported. The following
        // scroll to the end must not ask for page 4.
        answer(3, 5, 45);
        scrollToEnd();
        assertEquals("45 rows counted, 45 loaded", Arrays.asList(1, 2, 3), askedPages);
        assertEquals(45, rows.getItemCount());
        // The footer's legalLayout is expected to be visible once the loaded rows reach the total.
        assertEquals(View.VISIBLE, footer().findViewById(R.id.legalLayout).getVisibility());
    }

    @Test
    public void failedPageIsRolledBackAndAskedAgainFromTheErrorFooter() {
        answer(1, 20, 100);
        scrollToEnd();
        // callbacks.get(1) belongs to the page 2 request. Finishing it with true marks that page
        // as failed, so its rows never arrive.
        callbacks.get(1).onFinished(true);
        idle();
        assertEquals("数据加载失败", ((TextView) footer().findViewById(R.id.textTv)).getText().toString());
        // Clicking the error footer is expected to ask for page 2 again rather than page 3, which
        // shows the failed page was not counted as loaded.
        footer().performClick();
        idle();
        assertEquals(Arrays.asList(1, 2, 2), askedPages);
        answer(2, 20, 100);
        scrollToEnd();
        assertEquals(Arrays.asList(1, 2, 2, 3), askedPages);
        // Only pages 1 and 2 have been answered, with 20 rows each. The request for page 3 is
        // still unanswered.
        assertEquals(40, rows.getItemCount());
    }

    @Test
    public void emptyResultShowsTheEmptyViewAndAFailureTheRetry() {
        answer(1, 0, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyLayout).getVisibility());
        // Together these lead to a second request for page 1, whose callback is callbacks.get(1).
        // The later list (1, 1, 1) shows that the retry asks for page 1 a third time.
        list.refresh();
        list.loadPage(null);
        callbacks.get(1).onFinished(true);
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.netErrorLayout).getVisibility());
        list.findViewById(R.id.retryTv).performClick();
        assertEquals(Arrays.asList(1, 1, 1), askedPages);
        answer(1, 3, 3);
        // A successful answer after the retry is expected to hide both the error layout and the
        // progress layout.
        assertEquals(View.GONE, list.findViewById(R.id.netErrorLayout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.customProgressLayout).getVisibility());

        // a plain list, as most screens use it: the retry goes to the screen's listener
        RecyclerViewE plain = new RecyclerViewE(activity, null);
        activity.setContentView(plain);
        final List<String> retries = new ArrayList<>();
        plain.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                retries.add("retry");
            }
        });
        plain.showError();
        plain.findViewById(R.id.retryTv).performClick();
        assertEquals(1, retries.size());
        // A single retry click is expected both to call the listener once and to show the progress
        // layout.
        assertEquals(View.VISIBLE, plain.findViewById(R.id.customProgressLayout).getVisibility());
    }

    /** The screen's answer: rows for the page, then the total row count the server reported. */
    private void answer(int pageNo, int count, int total) {
        List<String> page = new ArrayList<>();
        // Row texts are numbered continuously across pages of 20. For example, the first row of
        // page 2 is "row 20".
        for (int i = 0; i < count; i++) page.add("row " + ((pageNo - 1) * 20 + i));
        rows.setOrAppendData(pageNo, page);
        // The answer always goes to the newest callback, so each test answers the latest request
        // and never an older one.
        callbacks.get(callbacks.size() - 1).onLoaded(total);
        idle();
    }

    private void scrollToEnd() {
        // Scrolls to the last position of the inner list's adapter, then idles so the list can
        // react to reaching the end.
        list.getListView().scrollToPosition(list.getListView().getAdapter().getItemCount() - 1);
        idle();
    }

    private View footer() {
        // The last child currently laid out. After scrolling to the end, the tests read this as
        // the footer row.
        return list.getListView().getChildAt(list.getListView().getChildCount() - 1);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work is finished before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small adapter of fixed-height text rows, paged like the app's BaseRecyclerAdapter2. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> data = new ArrayList<>();

        void setOrAppendData(int pageNo, List<String> page) {
            // Page 1 clears the data first, so a refreshed or retried first page replaces the rows
            // instead of doubling them.
            if (pageNo == 1) data.clear();
            data.addAll(page);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Every row is a fixed 100 px, so how many rows are visible depends only on the list's
            // height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
