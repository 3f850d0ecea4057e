package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.phone.AbstractActivity;

@RunWith(RobolectricTestRunner.class)
public class WorkSummaryActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        WorkSession.login("zhangwei", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The views with this id on the current tab, top to bottom. */
    private static List<View> shown(WorkSummaryActivity activity, int id) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, views);
        return views;
    }

    /** The texts the current tab shows under this id, e.g. "客户：吴刚(31000009)". */
    private static List<String> rows(WorkSummaryActivity activity, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : shown(activity, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static void collect(View view, int id, List<View> into) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    private static WorkSummaryActivity open(int tab) {
        Intent intent = new Intent(APP.getInstance(), WorkSummaryActivity.class).putExtra("postion", tab);
        return Robolectric.buildActivity(WorkSummaryActivity.class, intent).setup().get();
    }

    @Test
    public void theCallTabListsOnlyCallsAndAnEditedSummaryShowsAfterSaving() throws Exception {
        final WorkSummaryActivity activity = open(2);
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(activity, R.id.text1Tv).size() == 2;
            }
        });
        // newest first: the call of 03-05 before the one of 03-01; the SMS of 03-05 is not a call
        assertEquals("客户：王芳(31000001)", rows(activity, R.id.text1Tv).get(0));
        assertEquals("客户：吴刚(31000009)", rows(activity, R.id.text1Tv).get(1));
        assertEquals(Arrays.asList("2024-03-05", "2024-03-01"), rows(activity, R.id.tagTv));

        // the first call's "修改摘要" opens the summary screen with that call's summary
        shown(activity, R.id.modifyAbstractLayout).get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbstractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("serverId"));

        ActivityController<AbstractActivity> note = Robolectric.buildActivity(AbstractActivity.class, next).setup();
        EditText noteEt = (EditText) note.get().findViewById(R.id.noteEt);
        assertEquals("客户咨询两融开通条件", noteEt.getText().toString());
        noteEt.setText("客户未接通，明天再联系");
        View save = ((ViewGroup) note.get().findViewById(R.id.rightLayout)).getChildAt(0);
        assertTrue(save.isEnabled());
        save.performClick();
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(activity, R.id.value3Tv).contains("客户未接通，明天再联系");
            }
        });
        assertTrue(note.get().isFinishing());
        assertEquals("客户未接通，明天再联系", WorkSession.field(server, "work.records", 0, "content"));
    }
}
