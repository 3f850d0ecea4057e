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
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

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

        tap(activity.findViewById(R.id.hotIv));
        waitFor(() -> !stored("client.notices", "id", "N1"));
        tap(activity.findViewById(R.id.hotIv));
        waitFor(() -> server.store().table("client.notices").stream()
                .anyMatch(n -> "31000001".equals(n.get("clientId")) && "10001".equals(n.get("userId"))));
    }

    @Test
    public void theTabsShowAssetsServiceRecordsByTypeAndBasicInfo() throws Exception {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("总资产排名: 第1名") && texts(root).contains("654,513.72"));
        tap(activity.findViewById(R.id.assetInfoLayout));
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/assetsInfo.html", note.getStringExtra("url"));

        ((TitleViewPager) activity.findViewById(R.id.assest_viewpager)).getViewPager().setCurrentItem(1);
        TextView count = activity.findViewById(R.id.tv_number);
        waitFor(() -> "25".equals(count.getText().toString()));
        tap(activity.findViewById(R.id.ll_select_type));
        ClientScreens.pick(ShadowDialog.getLatestDialog(), "短信");
        waitFor(() -> "6".equals(count.getText().toString()) && texts(root).contains("尊敬的客户，市场提示第2期"));
        assertEquals("短信", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        assertFalse(texts(root).contains("电话回访第1次"));

        ((TitleViewPager) activity.findViewById(R.id.assest_viewpager)).getViewPager().setCurrentItem(2);
        waitFor(() -> texts(root).contains("43010219850202****"));
        assertTrue(texts(root).contains("长沙五一大道营业部"));
        assertTrue("the birthday as a date", texts(root).contains("1985-02-02"));
    }

    @Test
    public void theMenuOpensTheFileAndAddsTheClientToAGroup() throws Exception {
        View title = activity.findViewById(R.id.title_bar_memu);
        tap(((ViewGroup) title.findViewById(R.id.rightLayout)).getChildAt(0));
        ClientScreens.pick(ShadowDialog.getLatestDialog(), "档案维护");
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("王芳", file.getStringExtra("clientName"));

        tap(((ViewGroup) title.findViewById(R.id.rightLayout)).getChildAt(0));
        ClientScreens.pick(ShadowDialog.getLatestDialog(), "添加到客户组");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list) != null
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.list), "理财意向") != null);
        Dialog groups = ShadowDialog.getLatestDialog();
        tap((View) text(groups.findViewById(R.id.list), "理财意向").getParent());
        tap(groups.findViewById(R.id.sure));
        waitFor(() -> server.store().table("client.groupMembers").stream()
                .anyMatch(m -> "G2".equals(m.get("groupId")) && "31000001".equals(m.get("clientId"))));
    }

    @Test
    public void anSmsIsSentToTheClientAlone() throws Exception {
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
