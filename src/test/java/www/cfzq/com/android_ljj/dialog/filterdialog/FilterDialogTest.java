package www.cfzq.com.android_ljj.dialog.filterdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.dialog.UiWait;

/** The client lists' filter: opened under the sort bar with the dictionaries the screens name. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogTest {
    private StubServer server;
    private Activity activity;
    private View anchor;
    private FilterDialog dialog;
    private final List<Map<String, String>> confirmed = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start();
        APP.getInstance().setToken(server.store().newSession(server.store().user("zhangwei")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new View(activity);
        activity.setContentView(anchor);
    }

    @After
    public void tearDown() {
        server.stop();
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
        UiWait.until("chip " + text, () -> UiWait.text(root, text) != null);
        return UiWait.text(root, text);
    }

    @Test
    public void returnsTheChipsAndRangeTheUserPickedAfterAReset() throws Exception {
        open("开发关系", "khgx2&2", "风险等级", "sz_fxcsnl&1", "服务包", "pack&0&1");
        chip("开发关系").performClick();
        ((EditText) dialog.findViewById(R.id.minEdittext)).setText("1");
        assertTrue(dialog.hasSelection());
        UiWait.tap(dialog.findViewById(R.id.resverTv));
        assertFalse(dialog.hasSelection());
        assertEquals("", dialog.getSelectData().get("khgx2"));

        chip("服务关系").performClick();
        chip("平衡型").performClick();
        chip("进取型").performClick();
        chip("VIP服务包").performClick();
        ((EditText) dialog.findViewById(R.id.minEdittext)).setText("10000");
        ((EditText) dialog.findViewById(R.id.maxEdittext)).setText("500000");
        UiWait.tap(dialog.findViewById(R.id.confrimTv));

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
        UiWait.until("the error view", () -> error.getVisibility() == View.VISIBLE);
        assertNull(UiWait.text(dialog.getWindow().getDecorView(), "高净值"));

        Map<String, Object> row = new HashMap<>();
        row.put("dictKey", "khbq");
        row.put("ddKey", "A");
        row.put("ddValue", "高净值");
        synchronized (server.store()) {
            server.store().table("dialogs.crmDicts").add(row);
        }
        UiWait.tap(dialog.findViewById(R.id.retryTv));
        chip("高净值").performClick();
        assertEquals("A", dialog.getSelectData().get("khbq"));
        assertEquals(View.GONE, error.getVisibility());
    }
}
