package www.cfzq.com.android_ljj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import server.StubServer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.api.GestureApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;
import www.cfzq.com.android_ljj.util.Md5Utils;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Subscribes and runs the main looper until the call ends; returns the value or the error. */
    static <T> Object await(Observable<T> call) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(value -> result.set(value), error -> result.set(error));
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the stand-in", result.get());
        return result.get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginSucceedsAndLaterCallsCarryTheToken() throws Exception {
        Object login = await(ServiceFactory.createRxService(LoginApi.class)
                .login("zhangwei", Md5Utils.md5("abc12345")));
        UserBean user = ((HttpBean<UserBean>) login).getData();
        assertEquals("10001", user.getUserId());
        APP.getInstance().setToken(user.getTokenInfo().getToken());

        await(ServiceFactory.createRxService(GestureApi.class).saveGesture(Md5Utils.md5("03678")));
        assertEquals(Md5Utils.md5("03678"), server.store().user("zhangwei").gesture);
    }

    @Test
    public void anErrnoOtherThanZeroReachesTheCallerAsApiException() throws Exception {
        Object wrong = await(ServiceFactory.createRxService(LoginApi.class)
                .login("zhangwei", Md5Utils.md5("wrong-password")));
        assertTrue(wrong instanceof ApiException);
        assertEquals("用户名或密码错误", ((ApiException) wrong).getMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anExpiredSessionLogsOutAndOpensLogIn() throws Exception {
        Object login = await(ServiceFactory.createRxService(LoginApi.class)
                .login("zhangwei", Md5Utils.md5("abc12345")));
        APP.getInstance().setUserBean(((HttpBean<UserBean>) login).getData());
        APP.getInstance().setToken("a-token-the-server-no-longer-knows");

        Object expired = await(ServiceFactory.createRxService(GestureApi.class).saveGesture(Md5Utils.md5("03678")));
        assertTrue(expired instanceof Throwable);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(APP.getInstance().getUserBean());
        assertNull(APP.getInstance().getToken());
        Intent next = shadowOf(APP.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the gesture stays as it was", Md5Utils.md5("01258"), server.store().user("zhangwei").gesture);
    }
}
