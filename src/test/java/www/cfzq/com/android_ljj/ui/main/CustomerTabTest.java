/*
 * Launches MainActivity, switches to its customers tab and taps every row of the tab's two lists,
 * checking after each tap which screen it started. The first two client-list rows both open
 * ClientActvivty and differ only in the NAME extra; the shortcut rows map by position to the
 * screens in the array. Each tap is checked before the next, so every check reads the screen that
 * very tap started.
 */
package www.cfzq.com.android_ljj.ui.main;

import static org.junit.Assert.assertEquals;
import static www.cfzq.com.android_ljj.Ui.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.ClientActvivty;
import www.cfzq.com.android_ljj.ui.client.DevClientListActivity;
import www.cfzq.com.android_ljj.ui.client.FocusClientActivity;
import www.cfzq.com.android_ljj.ui.client.ServerClientListActivity;
import www.cfzq.com.android_ljj.ui.client.group.ClientGroupActivity;
import www.cfzq.com.android_ljj.ui.map.ClientMapActivity;
import www.cfzq.com.android_ljj.ui.mot.ClientMotActivity;

/** The customers tab (CustomerFragment): its four client lists and four shortcuts each open their screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTabTest extends StandInTest {
    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = launch(MainActivity.class);
        // Index 1 is the customers tab.
        View tab = MainScreen.tab(main, 1);
        RecyclerView lists = tab.findViewById(R.id.headRecyclerView);
        // Rows are tapped by adapter position, so the expected screens follow the list's order.
        tapRow(lists, 0);
        assertEquals("预约客户", started(main, ClientActvivty.class).getStringExtra("NAME"));
        tapRow(lists, 1);
        assertEquals("在途客户", started(main, ClientActvivty.class).getStringExtra("NAME"));
        tapRow(lists, 2);
        started(main, DevClientListActivity.class);
        tapRow(lists, 3);
        started(main, ServerClientListActivity.class);

        RecyclerView shortcuts = tab.findViewById(R.id.clientRcyView);
        // The array order has to match the shortcut list's row order.
        Class<?>[] screens = {FocusClientActivity.class, ClientMotActivity.class, ClientGroupActivity.class, ClientMapActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(shortcuts, i);
            started(main, screens[i]);
        }
    }
}
