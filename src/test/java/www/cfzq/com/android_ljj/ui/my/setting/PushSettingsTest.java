/*
 * Checks the push switches of the settings screen. A switch is found by the label on its row, and
 * each tab's list is found through the fragment whose "url" argument marks it. What a tap saves is
 * read back from the test server's "me.channelConfigs" table. The first test shows a saved switch
 * comes back checked on a new settings screen. The second shows three things: the all-clients tab
 * saves with its own clientType, it leaves the followed-clients switch alone, and a switch turns
 * back when its save fails.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.my.setting.motclient.FollowClientFragment;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/** The push switches of the settings screen (as the "me" tab opens it): one list for followed clients, one for all. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    private static SettingActivity openSettings() {
        return launch(SettingActivity.class);
    }

    /**
     * Searches the whole window, so with both pager tabs built it gives the first row with that
     * label; pass pushList's view to pick one tab.
     */
    private static SwitchCompat switchOf(Activity screen, String name) {
        return switchOf(screen.getWindow().getDecorView(), name);
    }

    private static SwitchCompat switchOf(View root, String name) {
        // Waits for the label first, since the rows appear only after the switch list has loaded.
        waitUntil(() -> shows(root, name));
        // The switch sits beside the label inside the row, so the lookup starts from the label's
        // parent.
        View row = (View) findText(root, name).getParent();
        return row.findViewById(R.id.push_switch);
    }

    /** The push list of the tab whose fragment was made for this url ("1" followed, "2" all clients). */
    private static View pushList(SettingActivity settings, String url) {
        // Picks the tab by the fragment's url argument rather than by pager position, so the tab
        // order does not matter.
        for (Fragment page : settings.getSupportFragmentManager().getFragments()) {
            if (page instanceof FollowClientFragment && url.equals(page.getArguments().getString("url"))) {
                return page.getView();
            }
        }
        // Reached when no followed-client fragment carries this url; the url is the failure
        // message.
        throw new AssertionError(url);
    }

    @Test
    public void aPushSwitchIsSavedForItsListAndShownSoNextTime() {
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.pushSettingItem));
        SwitchCompat transferOut = switchOf(settings, "大额资金转出");
        assertTrue(switchOf(settings, "大额资金转入").isChecked());
        assertFalse(transferOut.isChecked());
        tap(transferOut);
        // The save is not immediate, so the test waits for the table to get a row and reads the
        // first one as this save.
        waitUntil(() -> !server.store().table("me.channelConfigs").isEmpty());
        Map<String, Object> saved = server.store().table("me.channelConfigs").get(0);
        // Status "1" is the switched-on state, and clientType "1" ties the save to the
        // followed-clients list.
        assertEquals("M102", saved.get("motTypeId"));
        assertEquals("1", saved.get("clientType"));
        assertEquals("1", saved.get("status"));

        // Going back from the push page returns to the settings rows instead of closing the
        // screen.
        settings.onBackPressed();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settingRows).getVisibility());
        SettingActivity again = openSettings();
        tap(again.findViewById(R.id.pushSettingItem));
        assertTrue(switchOf(again, "大额资金转出").isChecked());
    }

    @Test
    public void theAllClientsListSavesApartAndAFailedSaveTurnsTheSwitchBack() {
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.pushSettingItem));
        ((TitleViewPager) settings.findViewById(R.id.pushPager)).getViewPager().setCurrentItem(1, false);
        // Tab index 1 holds the all-clients list, whose url is "2".
        SwitchCompat transferIn = switchOf(pushList(settings, "2"), "大额资金转入");
        assertFalse(transferIn.isChecked());
        tap(transferIn);
        waitUntil(() -> !server.store().table("me.channelConfigs").isEmpty());
        Map<String, Object> saved = server.store().table("me.channelConfigs").get(0);
        assertEquals("M101", saved.get("motTypeId"));
        // The all-clients list saves with clientType "0", apart from the followed list's "1".
        assertEquals("0", saved.get("clientType"));
        assertEquals("1", saved.get("status"));
        assertTrue("the followed clients' switch is its own", switchOf(pushList(settings, "1"), "大额资金转入").isChecked());

        // The store is edited while its lock is held, so the removal is one step for anything else
        // that synchronizes on it.
        synchronized (server.store()) {
            // the server no longer offers this switch
            server.store().table("me.motSwitchGroups").removeIf(group -> "0".equals(group.get("clientType")));
        }
        // This tap tries to switch off; with the group gone the save fails, so the switch returns
        // to checked and the stored status stays "1".
        tap(transferIn);
        waitUntil(transferIn::isChecked);
        assertEquals("1", server.store().table("me.channelConfigs").get(0).get("status"));
    }
}
