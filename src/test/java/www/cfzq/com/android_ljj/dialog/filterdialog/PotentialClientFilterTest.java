/*
 * Robolectric test of the potential-client list's filter dialog. It opens the list for one
 * business code and waits for the seven-row first page, then drives the dialog's chips and confirm
 * button and checks the reloaded list. The fit-rule row is single-choice, so picking "不筛选" must
 * unpick "筛选". A chip's state is read only from its text colour, through picked. The order
 * matters: the first load must finish before the filter is tapped, and the dialog must close
 * before the filtered page is awaited.
 */
package www.cfzq.com.android_ljj.dialog.filterdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.product.BizPotentailClientListActivity;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** The filter of a business's potential clients: a preset single-choice row beside a dictionary. */
@RunWith(RobolectricTestRunner.class)
public class PotentialClientFilterTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        // The list's requests need a session, so every test starts logged in.
        logIn("zhangwei", "abc12345");
    }

    /**
     * The dialog's chips can be drawn after it opens, so this waits for the label in the dialog
     * window before looking the view up.
     */
    private static TextView chip(Dialog dialog, String text) throws Exception {
        waitUntil(() -> shows(dialog.getWindow().getDecorView(), text));
        return findText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void turningTheFitRuleOffAndPickingARiskLevelListsThoseClients() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BizPotentailClientListActivity.class)
                .putExtra("title", "港股通").putExtra("busiCode", "GGT");
        Activity activity = launch(BizPotentailClientListActivity.class, intent);
        RecyclerView list = ((MorePageRecyclerView) activity.findViewById(R.id.loadRecyclerView)).getListView();
        // Seven rows is the unfiltered first page, so a later change in count shows the filter
        // took effect.
        waitUntil(() -> rows(list).size() == 7);

        tap(activity.findViewById(R.id.filterLayout));
        Dialog filter = dialog();
        // Called only to wait until the dictionary chips have been drawn; the returned view is not
        // used.
        chip(filter, "进取型");
        // The fit rule starts picked, so the test can show that picking the other chip clears it.
        assertTrue(picked(chip(filter, "筛选")));
        tap(chip(filter, "不筛选"));
        assertFalse(picked(chip(filter, "筛选")));
        assertTrue(picked(chip(filter, "不筛选")));
        tap(chip(filter, "进取型"));
        tap(filter.findViewById(R.id.confrimTv));

        assertFalse(filter.isShowing());
        // The filtered load gives five rows, but only the first four are checked by name and
        // level.
        waitUntil(() -> rows(list).size() == 5);
        assertEquals(Arrays.asList("胡军", "陈静", "唐亮", "罗斌"), Arrays.asList(name(rows(list).get(0)),
                name(rows(list).get(1)), name(rows(list).get(2)), name(rows(list).get(3))));
        for (String row : rows(list).subList(0, 4)) {
            // Rows are bar-joined texts, so the level is matched between bars, and the row itself
            // is the failure message.
            assertTrue(row, row.contains("|进取型|"));
        }
    }

    /** A picked chip is drawn with white text on pink. */
    private static boolean picked(TextView chip) {
        return chip.getCurrentTextColor() == Color.WHITE;
    }

    private static String name(String row) {
        // split takes a regex, so the bar is escaped; index 1 is the field after the first bar,
        // e.g. "a|b|c|" gives "b".
        return row.split("\\|")[1];
    }
}
