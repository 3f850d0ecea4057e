/*
 * Tests the contact picker against a fake contacts provider registered under the contacts
 * authority, and collects the ClientSelectEvent the picker posts on the default EventBus when
 * confirmed. The provider answers the contacts query with three id and name rows, and each phone
 * query with that contact's numbers, keyed by the exact selection string, so the picker has to ask
 * for phones one contact at a time by CONTACT_ID. Registering in setUp and unregistering in
 * tearDown keep one test's events out of the next.
 */
package www.cfzq.com.android_ljj.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;

/** Picking from the phone's contacts, as SelectClientGPPActivty opens it once READ_CONTACTS is granted. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {
    private final List<ClientSelectEvent> picked = new ArrayList<>();

    /** The phone's contacts: 1 王五 with two numbers, 2 赵六, 3 Amy. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes whatever columns the caller asked for, so each row gives one value
            // per requested column: two for the contacts query (id, then name) and one for a phone
            // query (the number). A picker asking for other columns, or in another order, would
            // read mismatched values.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                cursor.addRow(new Object[]{1L, "王五"});
                cursor.addRow(new Object[]{2L, "赵六"});
                cursor.addRow(new Object[]{3L, "Amy"});
            } else if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=1").equals(selection)) {
                cursor.addRow(new Object[]{"13811110001"});
                cursor.addRow(new Object[]{"13811110002"});
            } else if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=2").equals(selection)) {
                cursor.addRow(new Object[]{"13822220000"});
            } else if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=3").equals(selection)) {
                cursor.addRow(new Object[]{"13833330000"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * EventBus's default posting mode calls this on the posting thread, so an event is in the list
     * as soon as the confirm tap returns.
     */
    @Subscribe
    public void onPicked(ClientSelectEvent event) {
        picked.add(event);
    }

    @Before
    public void setUp() {
        // Must run before any screen is launched, so the picker's queries reach this provider.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Screens are closed after unregistering, so nothing they post while closing is recorded.
        closeScreens();
    }

    @Test
    public void eachNumberIsAnEntryUnderItsLetterAndThePickedOnesComeBack() throws Exception {
        SelectContactActivity screen = launch(SelectContactActivity.class);
        // The last number of the first contact and the only number of the third both showing means
        // every row has loaded.
        waitUntil(() -> shows(screen, "13811110002") && shows(screen, "13833330000"));
        // One letter header per initial: A, W and Z for the three contacts.
        assertTrue(shows(screen, "A") && shows(screen, "W") && shows(screen, "Z"));

        tap(screen, "13811110002");
        // Tapping the second contact's name picks the entry for its single number, just as tapping
        // a number picked one for the first contact.
        tap(screen, "赵六");
        tap(screen, "确定");
        List<String> numbers = pickedNumbers();
        // Sorted so the check does not depend on the order of the picks; only the tapped number of
        // the first contact comes back, not both.
        numbers.sort(null);
        assertEquals(java.util.Arrays.asList("王五 13811110002", "赵六 13822220000"), numbers);
        // Confirming closes the picker.
        assertTrue(screen.isFinishing());
    }

    /** Tapping a letter header picks no contact: only the one tapped after it comes back. */
    @Test
    public void aLetterHeaderPicksNoContact() throws Exception {
        SelectContactActivity screen = launch(SelectContactActivity.class);
        waitUntil(() -> shows(screen, "13833330000"));

        // The header is tapped before the contact, so any entry it added would show up in the
        // picks.
        tap(screen, "W");
        tap(screen, "赵六");
        tap(screen, "确定");
        assertEquals(java.util.Arrays.asList("赵六 13822220000"), pickedNumbers());
    }

    /** The name and number of each contact the screen handed back. */
    private List<String> pickedNumbers() {
        List<String> numbers = new ArrayList<>();
        // Only the first event is read, and an empty list throws IndexOutOfBoundsException instead
        // of failing an assertion.
        for (ClientBean contact : picked.get(0).clients) {
            numbers.add(contact.getClientName() + " " + contact.getClientId());
        }
        return numbers;
    }
}
