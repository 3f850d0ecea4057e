package www.cfzq.com.android_ljj.dialog.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.Store;
import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.dialog.UiWait;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.phone.AbstractActivity;
import www.cfzq.com.android_ljj.util.Md5Utils;

/** Calling a client through the server, as the client list and detail open it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoadDialogTest {
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        for (Store.Conf conf : server.store().user("zhangwei").confs) {
            if ("call_split_refresh".equals(conf.confKey)) {
                conf.confValue = "1";
            }
        }
        Object[] login = new Object[1];
        ServiceFactory.createRxService(LoginApi.class).login("zhangwei", Md5Utils.md5("abc12345"))
                .subscribe(bean -> login[0] = bean.getData());
        UiWait.until("the log-in", () -> login[0] != null);
        APP.getInstance().setUserBean((UserBean) login[0]);
        APP.getInstance().setToken(((UserBean) login[0]).getTokenInfo().getToken());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ClientBean client(String id, String crm, String otc) {
        Map<String, Object> row = new HashMap<>();
        row.put("clientId", id);
        row.put("clientName", "王芳");
        row.put("clientPhone", crm);
        row.put("phone", otc);
        return new Gson().fromJson(new Gson().toJson(row), ClientBean.class);
    }

    @Test
    public void theServerCallsThePickedNumberAndTheNotesScreenOpensWhenItConnects() throws Exception {
        PhoneLoadDialog.open(activity, client("C1", "13900000001", "13900000002"));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确认呼叫“王芳”?", ((TextView) sure.findViewById(R.id.text)).getText().toString());
        UiWait.tap(sure.findViewById(R.id.otcPhoneTv));
        UiWait.tap(sure.findViewById(R.id.sure));

        UiWait.until("the notes screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbstractActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> call = server.store().table("dialogs.calls").get(0);
        assertEquals(call.get("id"), next.getStringExtra("serverId"));
        assertEquals("1", call.get("phoneType"));
        assertEquals("1", call.get("status"));
    }

    @Test
    public void aClientWithoutANumberIsNotCalled() throws Exception {
        PhoneLoadDialog.open(activity, client("C2", "", null));
        Dialog message = ShadowDialog.getLatestDialog();
        assertNotNull(UiWait.text(message.getWindow().getDecorView(), "员工CRM平台无手机号码"));
        assertTrue(server.store().table("dialogs.calls").isEmpty());
    }
}
