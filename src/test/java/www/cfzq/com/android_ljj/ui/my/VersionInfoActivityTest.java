/*
 * Checks the version notes screen, reached the way the settings flow reaches it. It goes through
 * the About screen and follows the intent that About starts. Both screens show the version, in
 * slightly different label formats. The notes text comes from the user's app_fun_explain config
 * received at log-in, and without that config the notes area is empty.
 */
package www.cfzq.com.android_ljj.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.my.setting.AboutLjjActivity;

/** The version notes, opened from "about" (as the settings screen opens it): the text comes from the user's configs at log-in. */
@RunWith(RobolectricTestRunner.class)
public class VersionInfoActivityTest extends StandInTest {
    /**
     * Asserting About's label on the way also covers that screen, whose version label has a
     * "Version" word the notes screen omits.
     */
    private static VersionInfoActivity openFromAbout() {
        AboutLjjActivity about = launch(AboutLjjActivity.class);
        assertEquals("乐经纪Version 1.0.0", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
        tap(about.getWindow().getDecorView(), "版本功能说明");
        // The intent About actually started is relaunched, so any extras it passes reach the notes
        // screen unchanged.
        Intent intent = started(about, VersionInfoActivity.class);
        return launch(VersionInfoActivity.class, intent);
    }

    @Test
    public void showsTheVersionAndTheFeatureNotesTheServerConfigured() {
        logIn("zhangwei", "abc12345");
        VersionInfoActivity screen = openFromAbout();
        assertEquals("乐经纪1.0.0", ((TextView) screen.findViewById(R.id.versionTv)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.logTv)).getText().toString().startsWith("1. 客户：客户列表"));
        // The date line is hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.dateTv).getVisibility());
    }

    @Test
    public void withoutNotesOnlyTheVersionShows() {
        // The config is removed before logIn because the notes come from configs fetched at
        // log-in; removing it afterwards would have no effect.
        synchronized (server.store()) {
            server.store().user("lina").confs.removeIf(c -> "app_fun_explain".equals(c.confKey));
        }
        logIn("lina", "123456");
        VersionInfoActivity screen = openFromAbout();
        assertEquals("乐经纪1.0.0", ((TextView) screen.findViewById(R.id.versionTv)).getText().toString());
        // A user without the config gets an empty notes field rather than a placeholder.
        assertEquals("", ((TextView) screen.findViewById(R.id.logTv)).getText().toString());
    }
}
