package www.cfzq.com.android_ljj.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.my.MeTests.waitUntil;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;
import www.cfzq.com.android_ljj.ui.my.MeTests;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** The forced password change after a log-in with a weak password (opened by a plain intent, as the log-in screen does). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {
    private StubServer server;
    private ModifyPwdActivity screen;

    @Before
    public void setUp() {
        server = StubServer.start();
        MeTests.login("lina", "123456");
        screen = Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in on the log-in screen as the user types it and returns the screen the log-in opened. */
    private static Intent logInOnTheLogInScreen(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        MeTests.tap(login.findViewById(R.id.btn_login));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private void submit(String oldPwd, String newPwd, String confirm) {
        ((EditText) screen.findViewById(R.id.oldPwdEt)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.newPwdEt)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.confirmPwdEt)).setText(confirm);
        MeTests.tap(((ViewGroup) screen.findViewById(R.id.rightLayout)).getChildAt(0));
    }

    @Test
    public void aLogInWithAWeakPasswordLeadsToTheChangeOfIt() {
        Intent forced = logInOnTheLogInScreen("lina", "123456");
        assertEquals(ModifyPwdActivity.class.getName(), forced.getComponent().getClassName());
        screen = Robolectric.buildActivity(ModifyPwdActivity.class, forced).setup().get();
        submit("123456", "lina2024ok", "lina2024ok");
        waitUntil(screen::isFinishing);
        assertEquals("密码修改成功，请用新密码登录", MeTests.toastText());
        assertEquals(Md5Utils.md5("lina2024ok"), server.store().user("lina").passwordMd5);
    }

    @Test
    public void aWeakOrUnconfirmedNewPasswordIsRefusedOnTheScreen() {
        submit("123456", "abcdefgh", "abcdefgh");
        assertEquals("新密码至少8位，字母数字混合", MeTests.dialogMessage());
        submit("123456", "lina2024ok", "lina2024no");
        assertEquals("两次输入的新密码不一致", MeTests.dialogMessage());
        assertEquals(Md5Utils.md5("123456"), server.store().user("lina").passwordMd5);
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() {
        submit("654321", "lina2024ok", "lina2024ok");
        assertEquals("原密码错误", MeTests.dialogMessage());
        assertFalse(screen.isFinishing());
        assertEquals(Md5Utils.md5("123456"), server.store().user("lina").passwordMd5);
    }
}
