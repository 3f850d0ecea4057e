/*
 * Checks the after-call summary screen, opened with only the call's "serverId". One test types a
 * long summary and expects it cut to 200 characters with a full counter. It then reads the saved
 * text from the test server's "work.records" table. The other test saves against an unknown call
 * and expects the server's message in a dialog, with the screen left open.
 */
package www.cfzq.com.android_ljj.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

/** The summary written right after a call, as the call dialog opens it: the call's id only. */
@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    private static AbstractActivity open(String callId) {
        // The call id goes in as the "serverId" extra, the only input the screen receives.
        Intent intent = new Intent(APP.getInstance(), AbstractActivity.class).putExtra("serverId", callId);
        return launch(AbstractActivity.class, intent);
    }

    @Test
    public void aLongSummaryIsCutTo200CharactersAndSavedOnTheCall() throws Exception {
        final AbstractActivity activity = open("100006");
        // The save button stays off until some text has been typed.
        assertFalse("nothing to save yet", rightButton(activity).isEnabled());
        StringBuilder typed = new StringBuilder();
        // Appends the 11-character phrase until there are at least 250 characters: 23 rounds give
        // 253, so 53 must be cut.
        while (typed.length() < 250) {
            typed.append("客户询问新股申购额度。");
        }
        ((EditText) activity.findViewById(R.id.noteEt)).setText(typed);
        // The counter shows the kept length over the 200 limit.
        assertEquals("200/200", ((TextView) activity.findViewById(R.id.countTv)).getText().toString());

        tap(rightButton(activity));
        waitUntil(() -> activity.isFinishing());
        waitForToast("摘要已保存");
        // The call's record is read at index 5 of the table, and its content holds only the first
        // 200 typed characters.
        assertEquals(typed.substring(0, 200), server.store().table("work.records").get(5).get("content"));
    }

    @Test
    public void aCallTheServerDoesNotKnowIsToldAndTheScreenStays() throws Exception {
        final AbstractActivity activity = open("999999");
        ((EditText) activity.findViewById(R.id.noteEt)).setText("已接通");
        assertTrue(rightButton(activity).isEnabled());
        tap(rightButton(activity));
        waitForDialog("通话记录不存在");
        // The screen is not finishing after the refusal, so the typed summary stays on it.
        assertFalse(activity.isFinishing());
    }
}
