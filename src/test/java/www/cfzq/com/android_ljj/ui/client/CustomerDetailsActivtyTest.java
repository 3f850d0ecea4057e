/*
 * Checks the client detail screen for client 31000001, which setUp opens and waits on until the
 * header name and a remark tag are shown. Tests act through the tag list, the follow heart, the
 * menu dialog and the call and SMS icons. Each effect is confirmed in the server's store tables:
 * client.remarks, client.notices, groups.groupMembers and work.records. menu() taps the title
 * bar's right button and then a dialog entry. Started intents are read from Robolectric's shadow,
 * except the SMS screen, which is launched to send.
 */
package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.event.ClientInfo;
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;
import www.cfzq.com.android_ljj.ui.work.AppointmentActivity;

/** A client's detail as a list row opens it: header, tags, follow, the tabs and the menu. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsActivtyTest extends StandInTest {
    /**
     * Opened fresh in setUp for every test.
     */
    private CustomerDetailsActivty activity;

    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivty.class).putExtra("clientId", "31000001");
        activity = launch(CustomerDetailsActivty.class, intent);
        // Waits for both the name and a remark tag, so every test starts with the header and the
        // tags loaded.
        waitUntil(() -> "王芳".equals(((TextView) activity.findViewById(R.id.tv_coustom_name)).getText().toString())
                && texts(activity.findViewById(R.id.tagRecyView)).contains("偏好科技股"));
    }

    /**
     * Returns true when any row of the table holds the value under the key, for any client, so
     * callers pass values that occur only in this test.
     */
    private boolean stored(String table, String key, String value) {
        synchronized (server.store()) {
            for (Map<String, Object> row : server.store().table(table)) {
                if (value.equals(row.get(key))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void tagsAreAddedAndDeletedAndTheClientUnfollowedAndFollowedAgain() throws Exception {
        View tags = activity.findViewById(R.id.tagRecyView);
        assertEquals("31000001", ((TextView) activity.findViewById(R.id.tv_coustom_number)).getText().toString());
        // Tags from the basic info come before remark tags, and the service-package tag comes from
        // groups.packMembers.
        assertTrue("the basic info's tag before the remark", texts(tags).indexOf("高净值") < texts(tags).indexOf("偏好科技股"));
        assertTrue("her service package (groups.packMembers)", texts(tags).contains("理财服务包"));

        tap(tags.findViewById(R.id.iv_add_tag));
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.editText)).setText("长线持有");
        tap(input.findViewById(R.id.sure));
        waitUntil(() -> texts(tags).contains("长线持有"));
        assertTrue(stored("client.remarks", "remarkName", "长线持有"));
        // With two remarks the add icon is gone, so two is the limit the header allows.
        assertEquals("two remarks: no more can be added", View.GONE, tags.findViewById(R.id.iv_add_tag).getVisibility());

        // A long press shows a popup, and tapping its content view deletes the remark both on
        // screen and in client.remarks.
        findText(tags, "偏好科技股").performLongClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        waitUntil(() -> !texts(tags).contains("偏好科技股"));
        assertFalse(stored("client.remarks", "remarkName", "偏好科技股"));

        ImageView heart = activity.findViewById(R.id.hotIv);
        tap(heart);
        // The follow state is read from the drawable's resource id: likeline48 means unfollowed
        // and like48 means followed.
        waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.likeline48);
        // Unfollowing removes notice row N1, and following again adds a new row for this client
        // and user 10001.
        assertFalse(stored("client.notices", "id", "N1"));
        tap(heart);
        waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.like48);
        assertTrue(server.store().table("client.notices").stream()
                .anyMatch(n -> "31000001".equals(n.get("clientId")) && "10001".equals(n.get("userId"))));
    }

    /** A person whose sex the server leaves out still shows with her name and number in the header. */
    @Test
    public void aPersonWithoutASexStillShowsHerNameAndNumber() throws Exception {
        synchronized (server.store()) {
            // The sex key is removed from the client row rather than set to null, so the row has
            // no sex entry at all.
            server.store().rows("client.clients", "clientId", "31000003").get(0).remove("sex");
        }
        // The second detail is started from the first activity with the same kind of extra.
        Intent intent = new Intent(activity, CustomerDetailsActivty.class).putExtra("clientId", "31000003");
        CustomerDetailsActivty other = launch(CustomerDetailsActivty.class, intent);
        waitUntil(() -> shows(other.findViewById(R.id.tv_coustom_name), "刘洋")
                && shows(other.findViewById(R.id.tv_coustom_number), "31000003"));
    }

    private void menu(String entry) {
        // The menu is the right button of title_bar_memu, and each entry is picked by its text
        // from the dialog it opens.
        tap(rightButton(activity.findViewById(R.id.title_bar_memu)));
        tap(dialog(), entry);
    }

    @Test
    public void theMenuOpensTheFileAndAddsTheClientToAGroup() throws Exception {
        menu("档案维护");
        // 档案维护 opens the file screen with the client's name as an extra, which that screen needs.
        assertEquals("王芳", started(activity, FileManagerActivity.class).getStringExtra("clientName"));
        menu("服务登记");
        assertEquals("31000001", shadowOf(activity).getNextStartedActivity().getStringExtra("clientId"));
        menu("一键预约");
        Intent booking = started(activity, AppointmentActivity.class);
        // 一键预约 passes the client as a serializable ClientInfo under CLIENT_MSG.
        assertEquals("王芳", ((ClientInfo) booking.getSerializableExtra("CLIENT_MSG")).getClientName());

        menu("添加到客户组");
        // The group dialog fills after loading, so the test waits for a group by name before
        // picking it and confirming.
        Dialog groups = waitForDialog("高净值客户");
        tap(groups.findViewById(R.id.list), "高净值客户");
        tap(groups.findViewById(R.id.sure));
        // the 客户组 screens read the same members
        waitUntil(() -> server.store().table("groups.groupMembers").stream()
                .anyMatch(m -> "102".equals(m.get("groupId")) && "31000001".equals(m.get("clientId"))));
    }

    @Test
    public void theClientIsCalledAndSentAnSmsOfHisOwn() throws Exception {
        tap(activity.findViewById(R.id.customer_details_msg_phone_iv));
        // A call is first confirmed in a dialog that quotes the client's name.
        assertNotNull("the call is confirmed first", waitForDialog("确认呼叫“王芳”?"));

        tap(activity.findViewById(R.id.iv_send_msg));
        SendSmsToOneActivity sms = launch(SendSmsToOneActivity.class, started(activity, SendSmsToOneActivity.class));
        assertTrue(texts(sms.getWindow().getDecorView()).contains("王芳"));
        View send = rightButton(sms);
        ((EditText) sms.findViewById(R.id.msgEt)).setText("  ");
        // A message of only spaces counts as empty, so send stays disabled.
        assertFalse("nothing to send yet", send.isEnabled());
        ((EditText) sms.findViewById(R.id.msgEt)).setText("周五下午来营业部面谈");
        tap(send);
        waitUntil(sms::isFinishing);
        // The sent text ends up in a work record; the check searches every value of each row for
        // it.
        assertTrue(server.store().table("work.records").stream()
                .anyMatch(w -> String.valueOf(w.values()).contains("周五下午来营业部面谈")));
    }
}
