/*
 * Drives the client file's personal info page under Robolectric: after logging in, it opens the
 * page for one client and waits for the interests row. The test ticks options in the bottom list,
 * confirms, then reopens the list to check that the ticks come back. It then dismisses a change
 * and saves with the title bar's right button. Finally it reads the stored values back from the
 * server's table.
 */
package com.codbking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.filemanager.ContactSmsActivity;

/** The client file's multi-choice item ("兴趣爱好"): picked in the bottom list, saved to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectDialogTest extends StandInTest {
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        // as the client file's page list opens a page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactSmsActivity.class)
                .putExtra("title", "个人信息").putExtra("clientId", "31000001").putExtra("pageName", "personalInfo");
        screen = launch(ContactSmsActivity.class, intent);
        // Rows arrive asynchronously, so the test waits for the label before looking it up.
        waitUntil(() -> shows(screen, "兴趣爱好"));
    }

    /** The interests row's value, the view a user taps to open the list. */
    private TextView interests() {
        // The value view is found through the label's parent, so both must share one row
        // container.
        View row = (View) findText(screen, "兴趣爱好").getParent();
        return row.findViewById(www.cfzq.com.android_ljj.R.id.et_text_multi);
    }

    private Dialog openList() throws Exception {
        tap(interests());
        Dialog dialog = dialog();
        ListView list = dialog.findViewById(R.id.list);
        // Waiting for three children means every option is laid out before any toggle.
        waitUntil(() -> list.getChildCount() == 3);
        return dialog;
    }

    private static void toggle(Dialog dialog, int position) {
        // performItemClick goes through the list's item-click path, as a real tap would.
        shadowOf((ListView) dialog.findViewById(R.id.list)).performItemClick(position);
    }

    private static boolean ticked(Dialog dialog, int position) {
        // Child index equals option position here because all three rows are on screen.
        return ((ListView) dialog.findViewById(R.id.list)).getChildAt(position).findViewById(R.id.select).isSelected();
    }

    private String saved(String itemName) {
        // Reads under the store's own lock, so the read does not overlap writes made under the
        // same lock.
        synchronized (server.store()) {
            for (Map<String, Object> v : server.store().table("client.clientInfo")) {
                if ("31000001".equals(v.get("clientId")) && itemName.equals(v.get("itemName"))) {
                    return (String) v.get("value");
                }
            }
        }
        // null when no row exists for that client and item.
        return null;
    }

    @Test
    public void theTickedOptionsAreShownAndSavedAndATapOutsideKeepsThem() throws Exception {
        Dialog dialog = openList();
        toggle(dialog, 0);
        toggle(dialog, 1);
        toggle(dialog, 2);
        // Toggling 0, 1, 2 and then 1 again leaves options 0 and 2 ticked, which the label joins
        // with a comma.
        toggle(dialog, 1);
        tap(dialog.findViewById(R.id.sureTv));
        assertFalse(dialog.isShowing());
        assertEquals("阅读,旅行", interests().getText().toString());

        Dialog again = openList();
        assertTrue(ticked(again, 0));
        assertFalse(ticked(again, 1));
        assertTrue(ticked(again, 2));
        toggle(again, 0);
        // A tap on maxHeightLayout closes the dialog, and the label still shows both options, so
        // the untick of option 0 was not applied.
        tap(again.findViewById(R.id.maxHeightLayout));
        assertFalse(again.isShowing());
        assertEquals("阅读,旅行", interests().getText().toString());

        tap(rightButton(screen));
        // Saving is asynchronous, so the test polls; ticked options 0 and 2 are stored as 1,3, and
        // the marriage item is stored as 2 alongside.
        waitUntil(() -> "1,3".equals(saved("interest")));
        assertEquals("2", saved("marriage"));
    }
}
