package www.cfzq.com.android_ljj.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.dialog.UiWait;
import www.cfzq.com.android_ljj.ui.work.WorkSession;

/** The summary written right after a call, as the call dialog opens it: the call's id only. */
@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest {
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

    private static AbstractActivity open(String callId) {
        Intent intent = new Intent(APP.getInstance(), AbstractActivity.class).putExtra("serverId", callId);
        return Robolectric.buildActivity(AbstractActivity.class, intent).setup().get();
    }

    @Test
    public void aLongSummaryIsCutTo200CharactersAndSavedOnTheCall() throws Exception {
        final AbstractActivity activity = open("100006");
        assertFalse("nothing to save yet", WorkSession.rightButton(activity.getWindow().getDecorView()).isEnabled());
        StringBuilder typed = new StringBuilder();
        while (typed.length() < 250) {
            typed.append("客户询问新股申购额度。");
        }
        ((EditText) activity.findViewById(R.id.noteEt)).setText(typed);
        assertEquals("200/200", ((TextView) activity.findViewById(R.id.countTv)).getText().toString());

        WorkSession.rightButton(activity.getWindow().getDecorView()).performClick();
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("摘要已保存", WorkSession.toast());
        assertEquals(typed.substring(0, 200), WorkSession.field(server, "work.records", 5, "content"));
    }

    @Test
    public void aCallTheServerDoesNotKnowIsToldAndTheScreenStays() throws Exception {
        final AbstractActivity activity = open("999999");
        ((EditText) activity.findViewById(R.id.noteEt)).setText("已接通");
        assertTrue(WorkSession.rightButton(activity.getWindow().getDecorView()).isEnabled());
        WorkSession.rightButton(activity.getWindow().getDecorView()).performClick();
        WorkSession.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != null && UiWait.text(shown.getWindow().getDecorView(), "通话记录不存在") != null;
            }
        });
        assertFalse(activity.isFinishing());
    }
}
