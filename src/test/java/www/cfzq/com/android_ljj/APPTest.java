package www.cfzq.com.android_ljj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.cfzq.com.android_ljj.net.bean.UserBean;

@RunWith(RobolectricTestRunner.class)
public class APPTest {

    /** Starts the application again on the same storage, as a new process would. */
    private static APP restart() {
        final APP old = APP.getInstance();
        APP app = new APP() {
            {
                attachBaseContext(old.getBaseContext());
            }
        };
        app.onCreate();
        return app;
    }

    @Test
    public void userTokenAndGestureAreRestoredAndLogoutKeepsOnlyTheLoginName() {
        UserBean user = new Gson().fromJson("{\"userId\":\"10001\",\"userName\":\"zhangwei\",\"name\":\"张伟\","
                + "\"confs\":[{\"confKey\":\"call_count_down\",\"confValue\":\"20\"},"
                + "{\"confKey\":\"platform_4\",\"confValue\":\"h5/console4.html\"}]}", UserBean.class);
        APP.getInstance().setUserBean(user);
        APP.getInstance().setToken("token-1");
        APP.getInstance().setGestureExists(true);

        APP app = restart();
        assertEquals("10001", app.getCurrentUserId());
        assertEquals("张伟", app.getUserBean().getName());
        assertEquals("token-1", app.getToken());
        assertEquals("20", app.getConfigValue("call_count_down"));
        assertEquals("h5/console4.html", app.getPlatformUrl("4"));
        assertTrue(app.isGestureLoginEnabled());
        assertEquals(1, app.getNotifyState());

        app.logout();
        app = restart();
        assertNull(app.getUserBean());
        assertNull(app.getToken());
        assertEquals("", app.getCurrentUserId());
        assertEquals(0, app.getNotifyState());
        assertEquals("zhangwei", app.getUsername());
        assertTrue(app.isGestureLoginEnabled());
        app.setLoginName("lina");
        assertFalse(app.isGestureLoginEnabled());
    }
}
