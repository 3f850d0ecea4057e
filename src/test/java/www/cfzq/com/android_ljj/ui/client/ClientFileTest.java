package www.cfzq.com.android_ljj.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.pick;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.row;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.tap;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.texts;
import static www.cfzq.com.android_ljj.ui.client.ClientScreens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.LocationEvent2;
import www.cfzq.com.android_ljj.ui.filemanager.ContactSmsActivity;
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;
import www.cfzq.com.android_ljj.ui.filemanager.RelationActivity;
import www.cfzq.com.android_ljj.ui.map.MdfNormalLocationActivity;
import www.cfzq.com.android_ljj.view.listview.api.ExpandableListViewE;

/** The client file, as the client detail's menu opens it: fill progress, a form page, the related accounts. */
@RunWith(RobolectricTestRunner.class)
public class ClientFileTest {
    private StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ClientScreens.login(server);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts the screen with the intent its caller sets; it is closed after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private String saved(String pageName, String itemName) {
        synchronized (server.store()) {
            for (Map<String, Object> v : server.store().table("client.clientInfo")) {
                if ("31000001".equals(v.get("clientId")) && pageName.equals(v.get("pageName")) && itemName.equals(v.get("itemName"))) {
                    return String.valueOf(v.get("value"));
                }
            }
            return null;
        }
    }

    private static View saveButton(Activity form) {
        return ((ViewGroup) form.findViewById(R.id.titlebar).findViewById(R.id.rightLayout)).getChildAt(0);
    }

    @Test
    public void aPageOfTheFileIsFilledInAndSavedAndTheProgressFollows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)
                .putExtra("clientId", "31000001").putExtra("clientName", "王芳");
        FileManagerActivity file = open(FileManagerActivity.class, intent);
        ActivityController<?> controller = opened.get(0);
        RecyclerView pages = file.findViewById(R.id.progressRcyView);
        waitFor(() -> texts(pages).equals(Arrays.asList("联系方式", "2/4", "个人信息", "1/4", "关联信息", "2/2")));

        tap(pages.getChildAt(0));
        Intent next = shadowOf(file).getNextStartedActivity();
        ContactSmsActivity form = open(ContactSmsActivity.class, next);
        RecyclerView fields = form.findViewById(R.id.formRcyView);
        waitFor(() -> texts(fields).contains("0731-88880001"));
        assertTrue("the saved address, decoded", texts(fields).contains("长沙市五一大道"));
        assertFalse("the e-mail must be filled in first", saveButton(form).isEnabled());

        ((EditText) row(fields, "电子邮箱").findViewById(R.id.et_text)).setText("wangfang@example.com");
        assertTrue(saveButton(form).isEnabled());
        tap(row(fields, "联系地址"));
        Intent map = shadowOf(form).getNextStartedActivity();
        assertEquals(MdfNormalLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("长沙市五一大道", map.getStringExtra("location_text"));
        LocationEvent2 picked = new LocationEvent2("长沙市芙蓉中路1号");
        picked.setLongitude("112.99");
        picked.setLatitude("28.2");
        EventBus.getDefault().post(picked);
        waitFor(() -> texts(fields).contains("长沙市芙蓉中路1号"));

        tap(saveButton(form));
        waitFor(form::isFinishing);
        assertEquals("wangfang@example.com", saved("contactWay", "email"));
        assertTrue(saved("contactWay", "address").startsWith("112.99,28.2,"));
        controller.pause().resume();
        waitFor(() -> texts(pages).contains("3/4"));
    }

    @Test
    public void relatedAccountsAreListedAndAddedThroughTheirForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationActivity.class).putExtra("clientId", "31000001");
        RelationActivity relations = open(RelationActivity.class, intent);
        ExpandableListView list = (ExpandableListView) ((ExpandableListViewE) relations.findViewById(R.id.mExpandableListView)).getListView();
        waitFor(() -> texts(list).containsAll(Arrays.asList("王建国", "刘梅")));

        tap(list.getChildAt(0));
        ContactSmsActivity form = open(ContactSmsActivity.class, shadowOf(relations).getNextStartedActivity());
        RecyclerView fields = form.findViewById(R.id.formRcyView);
        waitFor(() -> row(fields, "资金账号") != null);
        ((EditText) row(fields, "姓名").findViewById(R.id.et_text)).setText("王小明");
        assertFalse("the account is still missing", saveButton(form).isEnabled());
        ((EditText) row(fields, "资金账号").findViewById(R.id.et_text)).setText("100200399");
        tap(row(fields, "性别").findViewById(R.id.ll_single_text));
        pick(ShadowDialog.getLatestDialog(), "男");
        tap(saveButton(form));
        waitFor(() -> texts(list).contains("王小明"));
        assertTrue(server.store().table("client.clientRelations").stream()
                .anyMatch(r -> "王小明".equals(r.get("name")) && "男".equals(r.get("sexStr"))));

    }

    @Test
    public void aFormTheServerRefusesStaysOpenWithItsMessageAndSavesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactSmsActivity.class)
                .putExtra("title", "联系方式").putExtra("clientId", "31000001").putExtra("pageName", "contactWay");
        ContactSmsActivity form = open(ContactSmsActivity.class, intent);
        RecyclerView fields = form.findViewById(R.id.formRcyView);
        waitFor(() -> row(fields, "电子邮箱") != null);
        ((EditText) row(fields, "电子邮箱").findViewById(R.id.et_text)).setText("   ");
        ((EditText) row(fields, "微信").findViewById(R.id.et_text)).setText("wf1985");
        tap(saveButton(form));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请填写电子邮箱"));
        assertFalse(form.isFinishing());
        assertEquals(null, saved("contactWay", "wechat"));
    }
}
