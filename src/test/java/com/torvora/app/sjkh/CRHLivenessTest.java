/*
 * Drives the page's liveness-check request from startSVideoVerify, through the check screen the
 * module starts, to the finishSVideo script the module loads once that screen's result comes back.
 * Each test sends the same CHECK parameters, finds the started screen with askCheck, launches it,
 * and routes its result code and intent back to the module by hand with receiveResult. The licence
 * the check screen accepts is set through the static acceptLicence, so it outlives a single test;
 * stop runs after every test so an acceptance made in one test is not still in place when the next
 * one starts.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.webkit.WebView;

import cn.cloudwalk.libproject.LiveStartActivity;

import com.torvora.app.sjkh.handle.SafeJtoJHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import www.cfzq.com.android_ljj.StandInTest;

/** The liveness check the page asks for, set up from the page's parameters; the SDK refuses a licence no test accepted, past it the verdict is the test's. */
@RunWith(RobolectricTestRunner.class)
public class CRHLivenessTest extends StandInTest {
    /**
     * The assertions below expect ipAddress to arrive in the intent as faceServerUrl, livessNumber
     * as liveCount and videoMsg as recordTips; authCodeString holds the licence that the second
     * test accepts.
     */
    private static final String CHECK = "{\"appid\":\"cw-app\",\"appSecret\":\"cw-secret\",\"livessNumber\":2,"
            + "\"thresholdValue\":0.7,\"imageBase\":\"\",\"ipAddress\":\"https://face.example/verify\","
            + "\"uploadVideoUrl\":\"https://kh.example/crh/video\",\"recordtime\":5,\"authCodeString\":\"LIC-1\","
            + "\"cookieDomain\":\"kh.example\",\"cookiestr\":\"JSESSIONID=kh42\",\"videoMsg\":\"请眨眨眼\"}";
    private CRHMainActivity module;
    private WebView page;

    @Before
    public void openModule() {
        logIn("zhangwei", "abc12345");
        Module.grantAll();
        module = Module.open();
        page = module.getWebView();
    }

    @After
    public void stop() {
        LiveStartActivity.acceptLicence(null);
    }

    /**
     * The returned record carries the exact intent the module started, which receiveResult needs
     * later so the result reaches the request it answers.
     */
    private ShadowActivity.IntentForResult askCheck() {
        ShadowActivity.IntentForResult asked = shadowOf(module).getNextStartedActivityForResult();
        assertEquals(LiveStartActivity.class.getName(), asked.intent.getComponent().getClassName());
        return asked;
    }

    @Test
    public void aLicenceNoOneAcceptedIsRefusedAndThePageToldSo() {
        SafeJtoJHandle.startSVideoVerify(page, CHECK);
        idle();
        ShadowActivity.IntentForResult asked = askCheck();
        LiveStartActivity check = launch(LiveStartActivity.class, asked.intent);
        // With no licence accepted, the screen finishes during launch, before any verdict is
        // given.
        assertTrue(check.isFinishing());
        // The result code and intent are whatever the refused screen set, so the page message
        // below comes from the module's handling of that refusal.
        shadowOf(module).receiveResult(asked.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        idle();
        assertEquals("javascript:finishSVideo(1,'授权码无效','','')", Module.lastUrl(module));
    }

    @Test
    public void livenessCheckIsSetUpFromThePageAndItsVerdictReturned() {
        LiveStartActivity.acceptLicence("LIC-1");
        SafeJtoJHandle.startSVideoVerify(page, CHECK);
        idle();
        ShadowActivity.IntentForResult asked = askCheck();
        assertEquals("https://face.example/verify", asked.intent.getStringExtra("faceServerUrl"));
        assertEquals(2, asked.intent.getIntExtra("liveCount", 0));
        assertEquals("请眨眨眼", asked.intent.getStringExtra("recordTips"));

        LiveStartActivity check = launch(LiveStartActivity.class, asked.intent);
        // A result carrying restartFace makes the module start the check again instead of
        // answering the page, which is why askCheck is called a second time.
        check.finishWith(new Intent().putExtra("restartFace", true));
        shadowOf(module).receiveResult(asked.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        asked = askCheck();

        check = launch(LiveStartActivity.class, asked.intent);
        // A status of 0 with a json extra leads to that json being passed to finishSVideo
        // unchanged, as the final assertion shows.
        check.finishWith(new Intent().putExtra("status", 0).putExtra("json", "{\"score\":\"0.93\",\"pass\":\"1\"}"));
        shadowOf(module).receiveResult(asked.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        idle();
        assertEquals("javascript:finishSVideo('{\"score\":\"0.93\",\"pass\":\"1\"}')", Module.lastUrl(module));
    }
}
