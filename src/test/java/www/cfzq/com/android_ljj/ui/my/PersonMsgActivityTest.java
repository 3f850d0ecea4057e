/*
 * Checks the profile screen: three rows load from the server, and only the log-in name field can
 * be edited. Saving a changed name updates the server store, stores the name for the log-in screen
 * and starts LoginActivity with an exit action. A name held by another user is refused with a
 * dialog and the store keeps the old name. The save button is enabled only while the field differs
 * from the value that was loaded.
 */
package www.cfzq.com.android_ljj.ui.my;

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
import www.cfzq.com.android_ljj.ui.user.LoginActivity;

/** The profile as the "me" tab opens it (a plain intent): changing the CRM log-in name sends the user to log in again. */
@RunWith(RobolectricTestRunner.class)
public class PersonMsgActivityTest extends StandInTest {
    private PersonMsgActivity screen;

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        screen = launch(PersonMsgActivity.class);
        // The server fills the fields asynchronously, so setUp waits until the log-in name has
        // arrived before any test reads or edits it.
        waitUntil(() -> "zhangwei_crm".equals(loginName().getText().toString()));
    }

    /**
     * The second profile row's right-hand view is the editable log-in name; the first and third
     * rows hold read-only values.
     */
    private EditText loginName() {
        return screen.findViewById(R.id.personItem2).findViewById(R.id.personRightTv);
    }

    @Test
    public void aNewLogInNameIsSavedAndTheUserLogsInAgainWithIt() {
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.personItem1).findViewById(R.id.personRightTv)).getText().toString());
        assertEquals("HR0001", ((TextView) screen.findViewById(R.id.personItem3).findViewById(R.id.personRightTv)).getText().toString());
        assertFalse("nothing changed yet", rightButton(screen).isEnabled());
        loginName().setText("zhangwei2");
        assertTrue(rightButton(screen).isEnabled());
        tap(rightButton(screen));
        waitUntil(screen::isFinishing);
        waitForToast("修改登录名成功");
        assertEquals("zhangwei2", server.store().user("zhangwei2").crmName);
        // The new name is kept app-wide, so the log-in screen opens already filled with it.
        assertEquals("the log-in screen is filled with the new name", "zhangwei2", APP.getInstance().getUsername());
        Intent login = started(screen, LoginActivity.class);
        assertEquals("exit_login_activity", login.getAction());
        // Logging in with the new name returns the same user id, showing the rename kept the
        // account rather than creating another.
        assertEquals("10001", logIn("zhangwei2", "abc12345").getUserId());
    }

    @Test
    public void aNameAnotherManagerUsesIsRefused() {
        loginName().setText("lina");
        tap(rightButton(screen));
        // The duplicate-name refusal comes as a dialog; dismissing it must leave the screen open
        // with the edit still possible.
        waitForDialog("该登录名已被使用").dismiss();
        assertFalse(screen.isFinishing());
        assertEquals("zhangwei_crm", server.store().user("zhangwei").crmName);
        loginName().setText("zhangwei_crm");
        assertFalse("the name as loaded is no change", rightButton(screen).isEnabled());
    }
}
