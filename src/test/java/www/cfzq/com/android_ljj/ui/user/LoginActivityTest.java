package www.cfzq.com.android_ljj.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.login;
import static www.cfzq.com.android_ljj.ui.user.StartFlowTest.nextScreen;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.receiver.PushMessage;
import www.cfzq.com.android_ljj.ui.message.MOTSmsActivity;
import www.cfzq.com.android_ljj.ui.my.setting.ModifyPwdActivity;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** Where log-in leads: the agreement, a weak password, the H5 console, a forgotten gesture, a kept push. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        StartFlowTest.closeScreens();
        server.stop();
    }

    @Test
    public void withoutTheAgreementNoLogInAndTheBoxIsTickedAgainOnTheNextStart() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.iv_check).performClick();
        login(screen, "zhangwei", "abc12345");
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());

        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_username)).setText("zhangwei");
        ((EditText) again.findViewById(R.id.et_password)).setText("abc12345");
        assertTrue(again.findViewById(R.id.btn_login).isEnabled());
        again.findViewById(R.id.tv_client).performClick();
        Intent agreement = shadowOf(again).getNextStartedActivity();
        assertEquals(CfWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement.html", agreement.getStringExtra("url"));
    }

    @Test
    public void aWeakPasswordLeadsToChangingIt() throws Exception {
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "lina", "123456");
        nextScreen(ModifyPwdActivity.class);
        assertEquals("lina", APP.getInstance().getUsername());
    }

    @Test
    public void aUserOfPlatformFourGetsTheH5Console() throws Exception {
        server.store().user("lina").passwordMd5 = Md5Utils.md5("Lina2024ab");
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "lina", "Lina2024ab");
        assertTrue(nextScreen(CfWebViewActivity.class).getIntent().getStringExtra("url").endsWith("h5/console4.html"));
    }

    @Test
    public void aForgottenGestureIsSetAgainAfterLogIn() throws Exception {
        APP.getInstance().setLoginName("zhangwei");
        Robolectric.buildActivity(GestureLoginActivity.class).setup().get().findViewById(R.id.forgetTv).performClick();
        Activity screen = nextScreen(LoginActivity.class);
        login(screen, "zhangwei", "abc12345");
        nextScreen(SetGesturePassActivity.class);
    }

    @Test
    public void aPushKeptBeforeLogInOpensItsPageAfterIt() throws Exception {
        PushMessage push = new PushMessage();
        push.setMsgType(PushMessage.MOT);
        APP.getInstance().setPushMessage(push);
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "zhangwei", "abc12345");
        nextScreen(MOTSmsActivity.class);
    }
}
