/*
 * Drives the SDK's log-in twice against the stub server and reads each answer from the
 * onShowRemind callback. A wrong password must come back with errno "1". The right one must come
 * back with errno "0", a reminder count of "2" and the latest reminder's text. The listener is
 * static on CrhSDK, so it is set before the instance is taken.
 */
package com.torvora.app.sjkh;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import com.torvora.app.sjkh.integration.CrhSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import www.cfzq.com.android_ljj.StandInTest;

/** The SDK's log-in, as a host app calls it, answered with the user's reminders. */
@RunWith(RobolectricTestRunner.class)
public class CrhSDKTest extends StandInTest {
    @Test
    public void sdkLoginShowsTheUsersLatestReminderAndRefusesAWrongPassword() {
        // The AtomicReference lets the callback hand its map to the test thread, which polls it
        // through waitUntil.
        final AtomicReference<Map<String, Object>> remind = new AtomicReference<>();
        CrhSDK.setCrhSDKListener(new CrhSDK.CrhSDKListener() {
            @Override
            public void onClose(Map<String, Object> content) {
            }

            @Override
            public void onCrhLogin(Map<String, Object> content) {
            }

            @Override
            public void onShowRemind(Map<String, Object> content) {
                remind.set(content);
            }
        });
        CrhSDK sdk = CrhSDK.getInstance(Module.app());

        sdk.sdkLogin("zhangwei", "wrong-password");
        waitUntil(() -> remind.get() != null);
        assertEquals("1", remind.get().get("errno"));

        // Cleared so that the next wait ends on the second log-in's answer and not on the first
        // one's.
        remind.set(null);
        sdk.sdkLogin("zhangwei", "abc12345");
        waitUntil(() -> remind.get() != null);
        assertEquals("0", remind.get().get("errno"));
        assertEquals("2", remind.get().get("remindCount"));
        assertEquals("客户李明的视频见证已完成", remind.get().get("remindMsg"));
    }
}
