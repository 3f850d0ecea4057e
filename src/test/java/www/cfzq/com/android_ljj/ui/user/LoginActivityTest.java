/*
 * Logs in through LoginActivity with logInOn and checks where each case leads. An unticked
 * agreement box keeps the login button disabled, and a fresh launch has the box ticked again, with
 * its link opening the bundled agreement page. An account whose password is reset in the server
 * store lands on a console page. A forgotten gesture goes through log-in on to gesture setup. A
 * push message kept on APP opens its own screen once log-in is done.
 */
package www.cfzq.com.android_ljj.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.receiver.PushMessage;
import www.cfzq.com.android_ljj.ui.message.MOTSmsActivity;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** Where log-in leads: the agreement, the H5 console, a forgotten gesture, a kept push (a weak password: ModifyPwdActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTest {
    @Test
    public void withoutTheAgreementNoLogInAndTheBoxIsTickedAgainOnTheNextStart() throws Exception {
        Activity screen = launch(LoginActivity.class);
        tap(screen.findViewById(R.id.iv_check));
        logInOn(screen, "zhangwei", "abc12345");
        // With the box unticked, the button stays disabled even though both fields are filled.
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());

        Activity again = launch(LoginActivity.class);
        ((EditText) again.findViewById(R.id.et_username)).setText("zhangwei");
        ((EditText) again.findViewById(R.id.et_password)).setText("abc12345");
        assertTrue(again.findViewById(R.id.btn_login).isEnabled());
        tap(again.findViewById(R.id.tv_client));
        Intent agreement = started(again, CfWebViewActivity.class);
        assertEquals("file:///android_asset/agreement.html", agreement.getStringExtra("url"));
    }

    @Test
    public void aUserOfPlatformFourGetsTheH5Console() throws Exception {
        // The store keeps the Md5Utils hash of a password, so the new password is set by storing
        // its hash.
        server.store().user("lina").passwordMd5 = Md5Utils.md5("Lina2024ab");
        logInOn(launch(LoginActivity.class), "lina", "Lina2024ab");
        assertTrue(nextScreen(CfWebViewActivity.class).getIntent().getStringExtra("url").endsWith("h5/console4.html"));
    }

    @Test
    public void aForgottenGestureIsSetAgainAfterLogIn() throws Exception {
        // The gesture screen is opened for this saved login name, and log-in then continues under
        // it.
        APP.getInstance().setLoginName("zhangwei");
        tap(launch(GestureLoginActivity.class).findViewById(R.id.forgetTv));
        logInOn(nextScreen(LoginActivity.class), "zhangwei", "abc12345");
        nextScreen(SetGesturePassActivity.class);
    }

    @Test
    public void aPushKeptBeforeLogInOpensItsPageAfterIt() throws Exception {
        PushMessage push = new PushMessage();
        push.setMsgType(PushMessage.MOT);
        // The message is stored on APP before log-in. Its MOT type leads to MOTSmsActivity after
        // log-in.
        APP.getInstance().setPushMessage(push);
        logInOn(launch(LoginActivity.class), "zhangwei", "abc12345");
        nextScreen(MOTSmsActivity.class);
    }
}
