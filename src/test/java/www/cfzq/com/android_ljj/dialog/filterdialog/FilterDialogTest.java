/*
 * Builds a FilterDialog on a bare Activity whose only content is an anchor view, sets it up like
 * the client list screens and shows it as a drop-down. Its arguments come in pairs: a heading,
 * then a spec whose part before the first & is the key the picks come back under. The sure
 * listener dismisses the dialog and stores the picks, plus the range's min and max, in confirmed.
 * The first test checks picks made after a reset; the second follows the retry path for a
 * dictionary the server lacks.
 */
package www.cfzq.com.android_ljj.dialog.filterdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

/** The client lists' filter: opened under the sort bar with the dictionaries the screens name. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogTest extends StandInTest {
    private Activity activity;
    private View anchor;
    private FilterDialog dialog;
    /**
     * JUnit makes a new instance per test, so confirmed starts empty and get(0) is this test's
     * first confirmation.
     */
    private final List<Map<String, String>> confirmed = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        activity = launch(Activity.class);
        // A plain View as content gives showAsDropDown an attached view to hang the dialog from.
        anchor = new View(activity);
        activity.setContentView(anchor);
    }

    /** As DevClientListActivity / CommClientListActivity set it up; the sure listener reads the picks. */
    private void open(String... filters) {
        dialog = new FilterDialog(activity);
        dialog.setData(filters);
        dialog.setHeight(800);
        dialog.setEditHints("最小值", "最大值");
        dialog.setHeadText("资产区间(元)");
        dialog.setOnSureListener(v -> {
            dialog.dismiss();
            HashMap<String, String> picked = dialog.getSelectData();
            picked.put("min", dialog.getMinValue());
            picked.put("max", dialog.getMaxValue());
            confirmed.add(picked);
        });
        dialog.showAsDropDown(anchor);
    }

    private TextView chip(String text) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // Chips come from dictionaries loaded from StubServer, so the wait runs the looper until
        // the text shows.
        waitUntil(() -> shows(root, text));
        return findText(root, text);
    }

    @Test
    public void returnsTheChipsAndRangeTheUserPickedAfterAReset() throws Exception {
        open("开发关系", "khgx2&2", "风险等级", "sz_fxcsnl&1", "服务包", "pack&0&1");
        tap(chip("开发关系"));
        ((EditText) dialog.findViewById(R.id.minEdittext)).setText("1");
        // One chip and a typed minimum are enough to count as a selection.
        assertTrue(dialog.hasSelection());
        tap(dialog.findViewById(R.id.resverTv));
        assertFalse(dialog.hasSelection());
        // After the reset the key is still in the map, with an empty value rather than missing.
        assertEquals("", dialog.getSelectData().get("khgx2"));

        tap(chip("服务关系"));
        tap(chip("平衡型"));
        // The two picks under 风险等级 come back together under sz_fxcsnl as one comma-joined value,
        // asserted below as "3,5".
        tap(chip("进取型"));
        tap(chip("VIP服务包"));
        ((EditText) dialog.findViewById(R.id.minEdittext)).setText("10000");
        ((EditText) dialog.findViewById(R.id.maxEdittext)).setText("500000");
        // confrimTv fires the sure listener set in open, which records the picks in confirmed.
        tap(dialog.findViewById(R.id.confrimTv));

        Map<String, String> picked = confirmed.get(0);
        assertEquals("2", picked.get("khgx2"));
        assertEquals("3,5", picked.get("sz_fxcsnl"));
        assertEquals("302", picked.get("pack"));
        assertEquals("10000", picked.get("min"));
        assertEquals("500000", picked.get("max"));
    }

    @Test
    public void aDictionaryTheServerLacksShowsRetryAndRetryLoadsItOnceItExists() throws Exception {
        open("客户标签", "khbq&2");
        View error = dialog.findViewById(R.id.netErrorLayout);
        // The store has no entries for the dictionary key khbq, so the dialog shows its error
        // layout and no chip.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertNull(findText(dialog.getWindow().getDecorView(), "高净值"));

        // A row for the dictionary table: dictKey names the dictionary, ddValue is the chip's
        // text, and ddKey is what picking the chip returns, as asserted below.
        Map<String, Object> row = new HashMap<>();
        row.put("dictKey", "khbq");
        row.put("ddKey", "A");
        row.put("ddValue", "高净值");
        synchronized (server.store()) {
            server.store().table("dialogs.crmDicts").add(row);
        }
        // Retry asks again; this time the new row comes back and its chip shows.
        tap(dialog.findViewById(R.id.retryTv));
        tap(chip("高净值"));
        assertEquals("A", dialog.getSelectData().get("khbq"));
        // The error layout is GONE again once the load succeeds.
        assertEquals(View.GONE, error.getVisibility());
    }
}
