/*
 * Runs SingleSelectClientActivity under each type string its callers pass and checks what a pick
 * leads to: a call confirmation, the client's files, a result intent or an EventBus event. open
 * launches with only the type extra and waits until the client list has loaded. type fills the
 * search box and advances the main looper past the search delay. touch sends a down and up pair
 * straight to the row, so a disabled row can refuse it.
 */
package www.cfzq.com.android_ljj.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.event.ClientSelectedEvent;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;

/** The single picker in the four types its callers start it with. */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectClientActivityTest extends StandInTest {
    private final List<ClientSelectedEvent> picked = new ArrayList<>();

    @Subscribe
    public void onPicked(ClientSelectedEvent event) {
        picked.add(event);
    }

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private SingleSelectClientActivity open(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleSelectClientActivity.class).putExtra("type", type);
        SingleSelectClientActivity picker = launch(SingleSelectClientActivity.class, intent);
        // A client visible with no search typed means the full list has loaded.
        waitUntil(() -> shows(picker, "陈静"));
        return picker;
    }

    /** Types in the search box, which searches half a second after the typing stops. */
    private static void type(Activity picker, String text) {
        ((EditText) picker.findViewById(R.id.sbEt)).setText(text);
        // 600 ms clears the 500 ms delay; a shorter idle would leave the list unfiltered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A finger's tap on the name's row (a disabled row takes none). */
    private static void touch(Activity picker, String name) {
        // The row is taken as the name text's direct parent, so the layout must put the name
        // straight inside the touchable row.
        View row = (View) findText(picker, name).getParent();
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and sit at (1, 1) in the row, so together they make a
        // click, not a long press.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets the click's posted work run before the caller checks for a dialog.
        idle();
    }

    @Test
    public void toCallAClientWhoTakesNoCallsCannotBePicked() throws Exception {
        SingleSelectClientActivity picker = open("type_phone");
        assertTrue(shows(picker, "拨打电话"));
        type(picker, "zhaomin");
        touch(picker, "赵敏");
        // No dialog at all shows the touch on the client who takes no calls did nothing.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Clearing the search brings the full list back for the next touch.
        type(picker, "");
        touch(picker, "陈静");
        waitForDialog("确认呼叫“陈静”?");
    }

    @Test
    public void aClientFoundByInitialsFullPinyinOrIdOpensTheirFiles() throws Exception {
        SingleSelectClientActivity picker = open("type_file");
        // zt searches by initials and keeps only clients whose initials match, so a name sharing
        // just the first initial drops out.
        type(picker, "zt");
        assertTrue(shows(picker, "周婷"));
        assertFalse(shows(picker, "朱琳"));
        type(picker, "zhulin");
        assertTrue(shows(picker, "朱琳"));
        assertFalse(shows(picker, "周婷") || shows(picker, "赵敏"));
        // A search can also match part of a client id: 0006 finds the client whose id is 31000006.
        type(picker, "0006");
        assertTrue(shows(picker, "赵敏"));
        assertFalse(shows(picker, "朱琳"));
        tap(picker, "赵敏");
        Intent next = started(picker, FileManagerActivity.class);
        // The files screen gets the client's id and name as string extras.
        assertEquals("31000006", next.getStringExtra("clientId"));
        assertEquals("赵敏", next.getStringExtra("clientName"));
    }

    @Test
    public void forAServiceOrderThePickedClientIsTheResult() throws Exception {
        SingleSelectClientActivity picker = open("type_server_order");
        type(picker, "liuyang");
        tap(picker, "刘洋");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The whole ClientBean goes back as a serializable extra named data, with RESULT_OK.
        assertEquals("31000003", ((ClientBean) shadowOf(picker).getResultIntent().getSerializableExtra("data")).getClientId());
    }

    @Test
    public void aSingleClientNeedsAPhoneNumber() throws Exception {
        SingleSelectClientActivity picker = open("type_server_single_client");
        type(picker, "huangw");
        tap(picker, "黄伟");
        // A client without a phone number is refused with a toast; nothing is posted and the
        // picker stays open for another choice.
        assertEquals("客户电话号码为空,请重新选择!", toast());
        assertTrue(picked.isEmpty());
        assertFalse(picker.isFinishing());
        type(picker, "zhout");
        tap(picker, "周婷");
        assertEquals(1, picked.size());
        // The event carries the picked client's name, phone and id.
        assertEquals("周婷 13800000008 31000008", picked.get(0).getName() + " " + picked.get(0).getPhone() + " " + picked.get(0).getClientId());
        assertTrue(picker.isFinishing());
    }
}
