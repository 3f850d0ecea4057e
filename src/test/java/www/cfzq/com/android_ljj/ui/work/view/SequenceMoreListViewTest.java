/*
 * Checks that SequenceMoreListView, once given an adapter, asks its OnLoadListener for page one
 * and then shows the loaded rows plus a load-more footer under sticky headers. DayAdapter splits
 * each "day|text" row at the bar. The row view shows the whole string, the header shows the day
 * part, and the header id is the hash of the day, so rows of one day share a header.
 */
package www.cfzq.com.android_ljj.ui.work.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

@RunWith(RobolectricTestRunner.class)
public class SequenceMoreListViewTest {

    /** Rows "day|text" under one sticky header per day, as the work summary shows them. */
    private static class DayAdapter extends BaseListAdapter<String> implements StickyListHeadersAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(getItem(position).toString());
            return tv;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            // The bar is escaped because split takes a regular expression, and an unescaped bar
            // would match the empty string.
            tv.setText(getItem(position).toString().split("\\|")[0]);
            return tv;
        }

        @Override
        public long getHeaderId(int position) {
            // Equal day strings hash equally, so "03-01|电话" and "03-01|短信" get one header id while
            // "03-02|预约" gets another.
            return getItem(position).toString().split("\\|")[0].hashCode();
        }
    }

    @Test
    public void asksForPageOneAndShowsItsRowsWithTheFooter() {
        // setup() takes the plain activity through creation and resume, so the list has a live
        // window to be laid out in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SequenceMoreListView list = new SequenceMoreListView(activity, null);
        activity.setContentView(list);
        final DayAdapter adapter = new DayAdapter();
        final List<Integer> pagesAsked = new ArrayList<>();

        list.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNo, int pageSize, BaseMorePageListView.LoadCallback callback) {
                // Recording each pageNo shows both which pages the list asked for and how often.
                pagesAsked.add(pageNo);
                adapter.setData(Arrays.asList("03-01|电话", "03-01|短信", "03-02|预约"));
                // The callback gets the number of rows that were just set on the adapter.
                callback.onLoaded(3);
            }
        });
        list.setAdapter(adapter);

        // Setting the adapter alone must trigger exactly one load, and it must ask for page 1, not
        // page 0.
        assertEquals(Arrays.asList(1), pagesAsked);
        // Three rows and the load-more footer, which shares the last row's header.
        assertEquals(4, list.getListView().getAdapter().getCount());
        // Index 3 is the footer, after rows 0 to 2. Its header id must equal row 2's, the 03-02
        // day, so the footer does not start a header of its own.
        assertEquals(adapter.getHeaderId(2), list.getListView().getAdapter().getHeaderId(3));
    }
}
