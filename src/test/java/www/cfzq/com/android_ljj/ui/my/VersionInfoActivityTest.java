package www.cfzq.com.android_ljj.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.my.MeTests.findText;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.my.setting.AboutLjjActivity;

/** The version notes, opened from "about" (as the settings screen opens it): the text comes from the user's configs at log-in. */
@RunWith(RobolectricTestRunner.class)
public class VersionInfoActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static VersionInfoActivity openFromAbout() {
        AboutLjjActivity about = Robolectric.buildActivity(AboutLjjActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutLjjActivity.class)).setup().get();
        assertEquals("乐经纪Version 1.0.0", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
        MeTests.tap((View) findText(about.getWindow().getDecorView(), "版本功能说明").getParent());
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(VersionInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VersionInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheVersionAndTheFeatureNotesTheServerConfigured() {
        MeTests.login("zhangwei", "abc12345");
        VersionInfoActivity screen = openFromAbout();
        assertEquals("乐经纪1.0.0", ((TextView) screen.findViewById(R.id.versionTv)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.logTv)).getText().toString().startsWith("1. 客户：客户列表"));
        assertEquals(View.GONE, screen.findViewById(R.id.dateTv).getVisibility());
    }

    @Test
    public void withoutNotesOnlyTheVersionShows() {
        synchronized (server.store()) {
            server.store().user("lina").confs.removeIf(c -> "app_fun_explain".equals(c.confKey));
        }
        MeTests.login("lina", "123456");
        VersionInfoActivity screen = openFromAbout();
        assertEquals("乐经纪1.0.0", ((TextView) screen.findViewById(R.id.versionTv)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.logTv)).getText().toString());
    }
}
