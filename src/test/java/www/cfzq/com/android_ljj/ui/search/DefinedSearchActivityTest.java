package www.cfzq.com.android_ljj.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.cfzq.com.android_ljj.ui.product.Screens.rows;
import static www.cfzq.com.android_ljj.ui.product.Screens.text;
import static www.cfzq.com.android_ljj.ui.product.Screens.waitUntil;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.DefinedConditionBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.ui.potential.bean.SmsRequstArgs;
import www.cfzq.com.android_ljj.ui.product.Screens;
import www.cfzq.com.android_ljj.ui.search.history.SearchHistoryHelper;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** A defined condition picked on the search page (DefinedSearchActivity.start with the "bean" extra). */
@RunWith(RobolectricTestRunner.class)
public class DefinedSearchActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Screens.login("zhangwei", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheClientsOfTheConditionOpensOneAndSendsThemAnSms() throws Exception {
        DefinedConditionBean condition = new DefinedConditionBean();
        condition.setConditionId("1");
        condition.setConditionName("资产50万以上");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinedSearchActivity.class).putExtra("bean", condition);
        final DefinedSearchActivity activity = Robolectric.buildActivity(DefinedSearchActivity.class, intent).setup().get();

        waitUntil("the condition's clients", () -> activity.findViewById(R.id.mMorePageListView) != null
                && rows(list(activity)).size() == 6);
        assertEquals("刘|刘洋|(100004)|近三个月佣金 15,600.00", rows(list(activity)).get(0));
        assertEquals("杨|杨帆|(100006)|近三个月佣金 4,100.00", rows(list(activity)).get(4));
        assertTrue(text(activity.findViewById(R.id.titlebar)).contains("资产50万以上(5)"));

        list(activity).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailsActivty.class.getName(), opened.getComponent().getClassName());
        assertEquals("100004", opened.getStringExtra("clientId"));
        assertEquals("刘洋", SearchHistoryHelper.getHistory2().get(0).name);

        Screens.tapRightButton(activity.findViewById(R.id.titlebar));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(PClientSmsActivity.class.getName(), sms.getComponent().getClassName());
        SmsRequstArgs args = (SmsRequstArgs) sms.getSerializableExtra("args");
        assertEquals("client/searchClientList", args.module + "/" + args.function);
        assertEquals(Collections.singletonMap("conditionId", "1"), args.params);
    }

    private static RecyclerView list(DefinedSearchActivity activity) {
        return ((MorePageRecyclerView) activity.findViewById(R.id.mMorePageListView)).getListView();
    }
}
