package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.tap;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.text;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.texts;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.event.ClientInfo;
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;
import www.cfzq.com.android_ljj.ui.work.AppointmentActivity;

/** A client's detail as a list row opens it: header, tags, follow, the tabs and the menu. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsActivtyTest {
    private StubServer server;
    private CustomerDetailsActivty activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ClientScreens.login(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivty.class).putExtra("clientId", "31000001");
        activity = Robolectric.buildActivity(CustomerDetailsActivty.class, intent).setup().get();
        waitFor(() -> "王芳".equals(((TextView) activity.findViewById(R.id.tv_coustom_name)).getText().toString())
                && texts(activity.findViewById(R.id.tagRecyView)).contains("偏好科技股"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        assertTrue("the basic info's tag before the remark", texts(tags).indexOf("高净值") < texts(tags).indexOf("偏好科技股"));

        tap(tags.findViewById(R.id.iv_add_tag));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText("长线持有");
        tap(input.findViewById(R.id.sure));
        waitFor(() -> texts(tags).contains("长线持有"));
        assertTrue(stored("client.remarks", "remarkName", "长线持有"));
        assertEquals("two remarks: no more can be added", View.GONE, tags.findViewById(R.id.iv_add_tag).getVisibility());

        text(tags, "偏好科技股").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        waitFor(() -> !texts(tags).contains("偏好科技股"));
        assertFalse(stored("client.remarks", "remarkName", "偏好科技股"));

        ImageView heart = activity.findViewById(R.id.hotIv);
        tap(heart);
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.likeline48);
        assertFalse(stored("client.notices", "id", "N1"));
        tap(heart);
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.like48);
        assertTrue(server.store().table("client.notices").stream()
                .anyMatch(n -> "31000001".equals(n.get("clientId")) && "10001".equals(n.get("userId"))));
    }

    private void menu(String entry) {
        tap(((ViewGroup) activity.findViewById(R.id.title_bar_memu).findViewById(R.id.rightLayout)).getChildAt(0));
        ClientScreens.pick(ShadowDialog.getLatestDialog(), entry);
    }

    @Test
    public void theMenuOpensTheFileAndAddsTheClientToAGroup() throws Exception {
        menu("档案维护");
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("王芳", file.getStringExtra("clientName"));
        menu("服务登记");
        assertEquals("31000001", shadowOf(activity).getNextStartedActivity().getStringExtra("clientId"));
        menu("一键预约");
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("王芳", ((ClientInfo) booking.getSerializableExtra("CLIENT_MSG")).getClientName());

        menu("添加到客户组");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list) != null
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.list), "高净值客户") != null);
        Dialog groups = ShadowDialog.getLatestDialog();
        tap((View) text(groups.findViewById(R.id.list), "高净值客户").getParent());
        tap(groups.findViewById(R.id.sure));
        // the 客户组 screens read the same members
        waitFor(() -> server.store().table("groups.groupMembers").stream()
                .anyMatch(m -> "102".equals(m.get("groupId")) && "31000001".equals(m.get("clientId"))));
    }

    @Test
    public void theClientIsCalledAndSentAnSmsOfHisOwn() throws Exception {
        tap(activity.findViewById(R.id.customer_details_msg_phone_iv));
        assertTrue("the call is confirmed first", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认呼叫“王芳”?"));

        tap(activity.findViewById(R.id.iv_send_msg));
        Intent next = shadowOf(activity).getNextStartedActivity();
        SendSmsToOneActivity sms = Robolectric.buildActivity(SendSmsToOneActivity.class, next).setup().get();
        assertTrue(texts(sms.getWindow().getDecorView()).contains("王芳"));
        View send = ((ViewGroup) sms.findViewById(R.id.titlebar).findViewById(R.id.rightLayout)).getChildAt(0);
        ((EditText) sms.findViewById(R.id.msgEt)).setText("  ");
        assertFalse("nothing to send yet", send.isEnabled());
        ((EditText) sms.findViewById(R.id.msgEt)).setText("周五下午来营业部面谈");
        tap(send);
        waitFor(sms::isFinishing);
        assertTrue(server.store().table("work.records").stream()
                .anyMatch(w -> String.valueOf(w.values()).contains("周五下午来营业部面谈")));
    }
}
