/*
 * Checks the forced password change screen from three angles. A log-in with a weak password must
 * lead to it. A weak or mismatched new password is refused on the screen itself. A wrong old
 * password is refused by the server. Each test fills the fields through submit and then compares
 * the user's stored MD5 on the test server, so a refused change must leave the old hash in place.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static www.cfzq.com.android_ljj.Ui.*;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** The forced password change after a log-in with a weak password (opened by a plain intent, as the log-in screen does). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest extends StandInTest {
    /**
     * Set by each test before submit runs, since submit reads its fields and its right button.
     */
    private ModifyPwdActivity screen;

    /**
     * Fills the old, new and confirm fields in that order before tapping, so the check always sees
     * all three values together.
     */
    private void submit(String oldPwd, String newPwd, String confirm) {
        ((EditText) screen.findViewById(R.id.oldPwdEt)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.newPwdEt)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.confirmPwdEt)).setText(confirm);
        tap(rightButton(screen));
    }

    @Test
    public void aLogInWithAWeakPasswordLeadsToTheChangeOfIt() {
        // The weak password at log-in is what sends the log-in screen on to this one, which the
        // next line takes as the following screen.
        logInOn(launch(LoginActivity.class), "lina", "123456");
        screen = nextScreen(ModifyPwdActivity.class);
        submit("123456", "lina2024ok", "lina2024ok");
        waitUntil(screen::isFinishing);
        waitForToast("密码修改成功，请用新密码登录");
        assertEquals(Md5Utils.md5("lina2024ok"), server.store().user("lina").passwordMd5);
    }

    @Test
    public void aWeakOrUnconfirmedNewPasswordIsRefusedOnTheScreen() {
        logIn("lina", "123456");
        screen = launch(ModifyPwdActivity.class);
        // Eight letters with no digit fails the length-and-mix rule; the dialog is dismissed so
        // the second submit can show its own.
        submit("123456", "abcdefgh", "abcdefgh");
        waitForDialog("新密码至少8位，字母数字混合").dismiss();
        submit("123456", "lina2024ok", "lina2024no");
        waitForDialog("两次输入的新密码不一致");
        // Neither refusal reached the server, so the stored hash is still that of the old
        // password.
        assertEquals(Md5Utils.md5("123456"), server.store().user("lina").passwordMd5);
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() {
        logIn("lina", "123456");
        screen = launch(ModifyPwdActivity.class);
        submit("654321", "lina2024ok", "lina2024ok");
        waitForDialog("原密码错误");
        // The screen is not finishing after the server's refusal, so the user can try again on it.
        assertFalse(screen.isFinishing());
        assertEquals(Md5Utils.md5("123456"), server.store().user("lina").passwordMd5);
    }
}
