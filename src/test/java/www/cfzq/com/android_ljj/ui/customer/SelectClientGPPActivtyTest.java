/*
 * Drives the booking picker through its four entries and checks which screen each one starts and
 * with which extras. setUp signs in before launching the picker, so every test starts from a
 * freshly created, logged-in screen. pick taps an entry row and reads back, through Robolectric's
 * shadow, the intent that tap started. The contacts entry depends on READ_CONTACTS: with the
 * permission granted it goes straight to the contact list, and when refused it leads to the app's
 * settings page once the denied answer reaches the permission fragment.
 */
package www.cfzq.com.android_ljj.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;

/** The booking's picker as CFWordAppointFragment opens it: a client, a contact, a group or a package. */
@RunWith(RobolectricTestRunner.class)
public class SelectClientGPPActivtyTest extends StandInTest {
    private SelectClientGPPActivty screen;

    @Before
    public void setUp() {
        logIn("zhangwei", "abc12345");
        screen = launch(SelectClientGPPActivty.class);
    }

    /**
     * getNextStartedActivity returns null when the tap started nothing, so a caller reading the
     * component fails there rather than at an assertion; it also takes the intent off the queue,
     * so two picks in one test each see their own.
     */
    private Intent pick(int entry) {
        tap(screen.findViewById(entry));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aClientPickedInTheSinglePickerClosesTheBookingPicker() throws Exception {
        Intent next = pick(R.id.ll_select_client2);
        assertEquals(SingleSelectClientActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("type_server_single_client", next.getStringExtra("type"));
        // The single picker is launched from the very intent the entry started, so it runs with
        // the type extra checked above.
        SingleSelectClientActivity picker = launch(SingleSelectClientActivity.class, next);
        waitUntil(() -> shows(picker, "陈静"));
        tap(picker, "陈静");
        assertTrue(picker.isFinishing());
        // One tap in the single picker finishes both screens, so the pick closes the booking
        // picker too.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void groupsAndPackagesArePickedAsThemselves() {
        Intent groups = pick(R.id.ll_select_group);
        assertEquals(SelectGroupActivity.class.getName(), groups.getComponent().getClassName());
        // Groups and packages share SelectGroupActivity and differ only in the int type, 0 here
        // and 1 for packages; the default of true means a missing queryClientData extra fails this
        // check too.
        assertEquals(0, groups.getIntExtra("type", -1));
        assertFalse(groups.getBooleanExtra("queryClientData", true));
        Intent packs = pick(R.id.ll_select_package);
        assertEquals(1, packs.getIntExtra("type", -1));
        assertFalse(packs.getBooleanExtra("queryClientData", true));
    }

    @Test
    public void contactsOnceReadingThemIsGranted() {
        // With the permission already granted, the tap leads straight to the contact list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals(SelectContactActivity.class.getName(), pick(R.id.ll_select_client).getComponent().getClassName());
    }

    @Test
    public void aRefusedContactsPermissionLeadsToTheAppSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        pick(R.id.ll_select_client);
        // the system's answer to the request the app made
        Fragment request = screen.getFragmentManager().findFragmentByTag("RxPermissions");
        request.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denied result is handled on the main looper, so it must run before the toast and the
        // settings intent can be checked.
        idle();
        assertEquals("请您确定开启读取通讯录的权限!", toast());
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's own package, which tells the settings screen whose details
        // to open.
        assertEquals("package:" + screen.getPackageName(), settings.getData().toString());
        // A refusal does not finish the picker.
        assertFalse(screen.isFinishing());
    }
}
