/*
 * Opens WorkSummaryActivity on a chosen tab through the "postion" extra and reads its list rows by
 * view id through rows. One test checks that the call tab lists only calls, newest first. It then
 * edits a call's summary in AbstractActivity and expects both the list and the stored record to
 * change. The other test removes clientName from a stored SMS record and expects the SMS tab to
 * show the number alone.
 */
package www.cfzq.com.android_ljj.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.phone.AbstractActivity;

@RunWith(RobolectricTestRunner.class)
public class WorkSummaryActivityTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    /** The texts the current tab shows under this id, top to bottom, e.g. "客户：吴刚(31000009)". */
    private static List<String> rows(WorkSummaryActivity activity, int id) {
        List<String> texts = new ArrayList<>();
        // views collects every view with this id under the decor view, so the result holds one
        // text per shown row, in layout order.
        for (View view : views(activity.getWindow().getDecorView(), id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static WorkSummaryActivity open(int tab) {
        Intent intent = new Intent(APP.getInstance(), WorkSummaryActivity.class).putExtra("postion", tab);
        return launch(WorkSummaryActivity.class, intent);
    }

    @Test
    public void theCallTabListsOnlyCallsAndAnEditedSummaryShowsAfterSaving() throws Exception {
        final WorkSummaryActivity activity = open(2);
        // Waiting on the row count covers the list loading after launch; exactly two call rows are
        // expected.
        waitUntil(() -> rows(activity, R.id.text1Tv).size() == 2);
        // newest first: the call of 03-05 before the one of 03-01; the SMS of 03-05 is not a call
        assertEquals("客户：王芳(31000001)", rows(activity, R.id.text1Tv).get(0));
        assertEquals("客户：吴刚(31000009)", rows(activity, R.id.text1Tv).get(1));
        assertEquals(Arrays.asList("2024-03-05", "2024-03-01"), rows(activity, R.id.tagTv));

        // the first call's "修改摘要" opens the summary screen with that call's summary
        tap(views(activity.getWindow().getDecorView(), R.id.modifyAbstractLayout).get(0));
        Intent next = started(activity, AbstractActivity.class);
        // The summary screen learns which record to edit from the serverId extra, here the first
        // row's 100001.
        assertEquals("100001", next.getStringExtra("serverId"));

        AbstractActivity note = launch(AbstractActivity.class, next);
        EditText noteEt = note.findViewById(R.id.noteEt);
        // The note screen must open holding the call's stored summary, which the test then
        // overwrites.
        assertEquals("客户咨询两融开通条件", noteEt.getText().toString());
        noteEt.setText("客户未接通，明天再联系");
        assertTrue(rightButton(note).isEnabled());
        tap(rightButton(note));
        // The list must show the new summary without being reopened, and the note screen must be
        // finishing after the save.
        waitUntil(() -> rows(activity, R.id.value3Tv).contains("客户未接通，明天再联系"));
        assertTrue(note.isFinishing());
        // The edited call is the table's first row, so its content must now hold the saved text.
        assertEquals("客户未接通，明天再联系", server.store().table("work.records").get(0).get("content"));
    }

    /** An SMS sent to a number with no client name still lists, as the number alone. */
    @Test
    public void anSmsWithoutAClientNameListsByItsNumber() throws Exception {
        // The removal runs while holding the store's monitor, so it cannot interleave with other
        // code that locks the same object.
        synchronized (server.store()) {
            stored(server, "work.records", "id", "100002").remove("clientName");
        }
        final WorkSummaryActivity activity = open(3);
        waitUntil(() -> rows(activity, R.id.text1Tv).size() == 1);
        // With the name gone, the row shows only the id in brackets after the label, then a tab
        // and 等3人 for the number of recipients.
        assertEquals("客户：(31000001)\t等3人", rows(activity, R.id.text1Tv).get(0));
    }
}
