/*
 * Drives the client-file screens under Robolectric and reads the results back from the server's
 * store. The progress list shows each form page with a filled/total count. Tapping a page opens
 * ContactSmsActivity, and saving writes rows to client.clientInfo, which saved() looks up. Every
 * test logs in first, launches an activity and waits with waitUntil for text that loads
 * asynchronously. Started intents are only recorded, so the test launches them itself. The map
 * picker is replaced by posting a LocationEvent2 on the default EventBus.
 */
package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.event.LocationEvent2;
import www.cfzq.com.android_ljj.ui.filemanager.ContactSmsActivity;
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;
import www.cfzq.com.android_ljj.ui.filemanager.RelationActivity;
import www.cfzq.com.android_ljj.ui.map.MdfNormalLocationActivity;
import www.cfzq.com.android_ljj.view.listview.api.ExpandableListViewE;

/** The client file, as the client detail's menu opens it: fill progress, a form page, the related accounts. */
@RunWith(RobolectricTestRunner.class)
public class ClientFileTest extends StandInTest {
    /**
     * Runs before each test, so every screen below is opened by a logged-in user.
     */
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    /**
     * Returns the first client.clientInfo row of client 31000001 that matches both the page and
     * the item name, as a string. It returns null when no row matches, which is how the refusal
     * test proves nothing was written; String.valueOf turns a stored null value into the text
     * "null".
     */
    private String saved(String pageName, String itemName) {
        // Holds the store's monitor during the scan, so code synchronizing on the same object
        // cannot change the table in the middle of the loop.
        synchronized (server.store()) {
            for (Map<String, Object> v : server.store().table("client.clientInfo")) {
                if ("31000001".equals(v.get("clientId")) && pageName.equals(v.get("pageName")) && itemName.equals(v.get("itemName"))) {
                    return String.valueOf(v.get("value"));
                }
            }
            return null;
        }
    }

    @Test
    public void aPageOfTheFileIsFilledInAndSavedAndTheProgressFollows() throws Exception {
        // The file screen needs both the client's id and name as extras, as the detail menu passes
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)
                .putExtra("clientId", "31000001").putExtra("clientName", "王芳");
        FileManagerActivity file = launch(FileManagerActivity.class, intent);
        RecyclerView pages = file.findViewById(R.id.progressRcyView);
        // The adapter shows each page's title followed by its filled/total count, so the list only
        // matches once the counts have come back.
        waitUntil(() -> texts(pages).equals(Arrays.asList("联系方式", "2/4", "个人信息", "1/4", "关联信息", "2/2")));

        // Child 0 is the 联系方式 page; the tap only records an intent, which launch() then opens as
        // the form.
        tap(pages.getChildAt(0));
        ContactSmsActivity form = launch(ContactSmsActivity.class, started(file, ContactSmsActivity.class));
        RecyclerView fields = form.findViewById(R.id.formRcyView);
        // A saved phone number appearing means the stored values have been bound to the rows.
        waitUntil(() -> texts(fields).contains("0731-88880001"));
        assertTrue("the saved address, decoded", texts(fields).contains("长沙市五一大道"));
        assertFalse("the e-mail must be filled in first", rightButton(form).isEnabled());

        ((EditText) row(fields, "电子邮箱").findViewById(R.id.et_text)).setText("wangfang@example.com");
        // Typing the e-mail alone enables save at once, without any other event, so the button
        // follows the required fields as they change.
        assertTrue(rightButton(form).isEnabled());
        tap(row(fields, "联系地址"));
        // Tapping the address row starts the map picker with the current address as location_text.
        Intent map = started(form, MdfNormalLocationActivity.class);
        assertEquals("长沙市五一大道", map.getStringExtra("location_text"));
        LocationEvent2 picked = new LocationEvent2("长沙市芙蓉中路1号");
        picked.setLongitude("112.99");
        picked.setLatitude("28.2");
        // The picker's answer arrives as an EventBus event, so posting it here plays the part of
        // choosing a place, and the form must be subscribed at that point.
        EventBus.getDefault().post(picked);
        waitUntil(() -> texts(fields).contains("长沙市芙蓉中路1号"));

        tap(rightButton(form));
        waitUntil(form::isFinishing);
        assertEquals("wangfang@example.com", saved("contactWay", "email"));
        // The stored address begins with the longitude and then the latitude from the event, so
        // the prefix is 112.99,28.2, followed by more text.
        assertTrue(saved("contactWay", "address").startsWith("112.99,28.2,"));
        backTo(file);
        // Back on the file, the contact page goes from 2/4 to 3/4 because the e-mail is one more
        // of its four fields filled.
        waitUntil(() -> texts(pages).contains("3/4"));
    }

    /** The client's 联系方式 form, opened with the extras its file page gives, once its fields are shown. */
    private static ContactSmsActivity contactWay(String clientId) {
        // Uses the same extras the file page passes, and pageName contactWay is also the page key
        // that saved() matches on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactSmsActivity.class)
                .putExtra("title", "联系方式").putExtra("clientId", clientId).putExtra("pageName", "contactWay");
        ContactSmsActivity form = launch(ContactSmsActivity.class, intent);
        RecyclerView fields = form.findViewById(R.id.formRcyView);
        // Waits for the 联系地址 row rather than a value, since a client may have no address yet.
        waitUntil(() -> row(fields, "联系地址") != null);
        return form;
    }

    @Test
    public void aClientWithoutAnAddressAddsOneFromTheLocationSearch() throws Exception {
        // Client 31000004 has no saved address, so the row shows the add icon and the picker opens
        // with an empty location_text.
        ContactSmsActivity form = contactWay("31000004");
        RecyclerView fields = form.findViewById(R.id.formRcyView);
        assertTrue("the add icon", seen(row(fields, "联系地址").findViewById(R.id.pathAddIv)).isShown());
        tap(row(fields, "联系地址"));
        assertEquals("", started(form, MdfNormalLocationActivity.class).getStringExtra("location_text"));
        LocationEvent2 picked = new LocationEvent2("长沙市芙蓉中路1号");
        picked.setLongitude("112.99");
        picked.setLatitude("28.2");
        EventBus.getDefault().post(picked);
        ((EditText) row(fields, "电子邮箱").findViewById(R.id.et_text)).setText("chenjing@example.com");
        tap(rightButton(form));
        waitUntil(form::isFinishing);

        // Reopening the form reads back what was saved, and the row now shows pathIv instead of
        // pathAddIv, so the icon follows the stored address.
        RecyclerView shown = contactWay("31000004").findViewById(R.id.formRcyView);
        waitUntil(() -> texts(shown).contains("长沙市芙蓉中路1号"));
        assertTrue(row(shown, "联系地址").findViewById(R.id.pathIv).isShown());
    }

    @Test
    public void relatedAccountsAreListedAndAddedThroughTheirForm() throws Exception {
        // RelationActivity takes only the clientId and lists that client's related accounts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationActivity.class).putExtra("clientId", "31000001");
        RelationActivity relations = launch(RelationActivity.class, intent);
        // ExpandableListViewE wraps the real list, so texts are read from its inner
        // ExpandableListView.
        ExpandableListView list = (ExpandableListView) ((ExpandableListViewE) relations.findViewById(R.id.mExpandableListView)).getListView();
        waitUntil(() -> texts(list).containsAll(Arrays.asList("王建国", "刘梅")));

        // Tapping the first child starts a ContactSmsActivity, and its intent is launched here as
        // the relation form.
        tap(list.getChildAt(0));
        ContactSmsActivity form = launch(ContactSmsActivity.class, shadowOf(relations).getNextStartedActivity());
        RecyclerView fields = form.findViewById(R.id.formRcyView);
        // The form is ready once 资金账号 is shown; until that field is filled, save stays disabled
        // even with a name typed.
        waitUntil(() -> row(fields, "资金账号") != null);
        ((EditText) row(fields, "姓名").findViewById(R.id.et_text)).setText("王小明");
        assertFalse("the account is still missing", rightButton(form).isEnabled());
        ((EditText) row(fields, "资金账号").findViewById(R.id.et_text)).setText("100200399");
        // Sex is picked from a single-choice dialog rather than typed, so ll_single_text opens it
        // and the option 男 is tapped.
        tap(row(fields, "性别").findViewById(R.id.ll_single_text));
        tap(dialog(), "男");
        tap(rightButton(form));
        // After save the relation list reloads with the new name, and client.clientRelations holds
        // a row with the chosen sex in sexStr.
        waitUntil(() -> texts(list).contains("王小明"));
        assertTrue(server.store().table("client.clientRelations").stream()
                .anyMatch(r -> "王小明".equals(r.get("name")) && "男".equals(r.get("sexStr"))));

    }

    @Test
    public void aFormTheServerRefusesStaysOpenWithItsMessageAndSavesNothing() throws Exception {
        ContactSmsActivity form = contactWay("31000001");
        RecyclerView fields = form.findViewById(R.id.formRcyView);
        ((EditText) row(fields, "电子邮箱").findViewById(R.id.et_text)).setText("   ");
        ((EditText) row(fields, "微信").findViewById(R.id.et_text)).setText("wf1985");
        // Spaces keep the e-mail non-empty for the form, so the request goes out and comes back
        // refused with the 请填写电子邮箱 message.
        tap(rightButton(form));
        waitForDialog("请填写电子邮箱");
        assertFalse(form.isFinishing());
        // The wechat value typed next to the refused e-mail never reaches client.clientInfo, so a
        // refused save writes none of the page's fields.
        assertEquals(null, saved("contactWay", "wechat"));
    }
}
