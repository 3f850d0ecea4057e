/*
 * Launches DefinedSearchActivity with a DefinedConditionBean in the "bean" extra, after logging in
 * before each test. It checks the client list loaded for that condition and the count shown in the
 * title. It also checks that tapping a row opens the client detail and records the client in the
 * search history. Finally, it checks that the title bar's right button hands a matching query to
 * the SMS screen. rows turns each row into its texts joined by |, as the expected strings show.
 */
package www.cfzq.com.android_ljj.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.cfzq.com.android_ljj.Ui.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.StandInTest;
import www.cfzq.com.android_ljj.net.bean.DefinedConditionBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.ui.potential.bean.SmsRequstArgs;
import www.cfzq.com.android_ljj.ui.search.history.SearchHistoryHelper;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

/** A defined condition picked on the search page (DefinedSearchActivity.start with the "bean" extra). */
@RunWith(RobolectricTestRunner.class)
public class DefinedSearchActivityTest extends StandInTest {
    @Before
    public void setUp() throws Exception {
        logIn("zhangwei", "abc12345");
    }

    @Test
    public void listsTheClientsOfTheConditionOpensOneAndSendsThemAnSms() throws Exception {
        DefinedConditionBean condition = new DefinedConditionBean();
        condition.setConditionId("1");
        condition.setConditionName("资产80万以上");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinedSearchActivity.class).putExtra("bean", condition);
        final DefinedSearchActivity activity = launch(DefinedSearchActivity.class, intent);

        // The list view may not exist yet when the wait starts, so its presence is checked before
        // rows are counted. Seven rows are expected here, while the title reports six.
        waitUntil(() -> activity.findViewById(R.id.mMorePageListView) != null
                && rows(list(activity)).size() == 7);
        assertEquals("湘|湘江投资有限公司|(31000025)|近三个月佣金 892.10", rows(list(activity)).get(0));
        assertEquals("赵|赵敏|(31000006)|近三个月佣金 1,287.80", rows(list(activity)).get(4));
        // The title holds the condition name with the count in brackets.
        assertTrue(line(activity.findViewById(R.id.titlebar)).contains("资产80万以上(6)"));

        tap(list(activity).getChildAt(0));
        assertEquals("31000025", started(activity, CustomerDetailsActivty.class).getStringExtra("clientId"));
        // Opening a client also puts its name first in the second history list.
        assertEquals("湘江投资有限公司", SearchHistoryHelper.getHistory2().get(0).name);

        tap(rightButton(activity));
        Intent sms = started(activity, PClientSmsActivity.class);
        SmsRequstArgs args = (SmsRequstArgs) sms.getSerializableExtra("args");
        // The SMS screen receives the client-list search as module and function, with the
        // condition id as its only parameter.
        assertEquals("client/searchClientList", args.module + "/" + args.function);
        assertEquals(Collections.singletonMap("conditionId", "1"), args.params);
    }

    /**
     * Unwraps the inner RecyclerView from MorePageRecyclerView. It is looked up anew on each call,
     * so it works even before the list is inflated, as long as the outer view exists.
     */
    private static RecyclerView list(DefinedSearchActivity activity) {
        return ((MorePageRecyclerView) activity.findViewById(R.id.mMorePageListView)).getListView();
    }
}
