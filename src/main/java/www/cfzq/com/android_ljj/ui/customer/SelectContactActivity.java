/*
 * Sets up the shared client-selection screen as a picker over the device contacts.
 * loadLocalClients reads them through ContactsLoader, and isLocalSource reports true. The list
 * uses ContactSelectPresenter with no header rows, and the title bar shows a round "确定" button.
 * The screen is registered on EventBus from onCreate to onDestroy and closes on a
 * ClientSelectEvent.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.adapter.ClientSelectPresenter;
import www.cfzq.com.android_ljj.ui.customer.adapter.ContactSelectPresenter;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.ContactsLoader;
import www.cfzq.com.android_ljj.ui.customer.view.CustomerSearchBookView;
import www.cfzq.com.android_ljj.ui.customer.view.SearchView;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * Picks clients from the device's contacts instead of the server.
 */
public class SelectContactActivity extends BaseSelectClientAcitivty {

    public static void start(Context context)
    {
        Intent intent = new Intent(context , SelectContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = getTitleBar();
        titleBar.setRightBtnMode(TitleBar.RightBtnMode.ROUND_TEXT);
        titleBar.setRightIconText("确定");
        // Paired with the unregister in onDestroy; any ClientSelectEvent posted in between
        // finishes this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
    }

    @Override
    protected ClientSelectPresenter createClientAdapter() {
        return new ContactSelectPresenter();
    }

    @Override
    protected SearchView createSearchView() {
        return new CustomerSearchBookView(this);
    }

    @Subscribe
    public void findGroupDataSuccess(ClientSelectEvent event) {
        //选择完毕
        finish();
    }

    @Override
    protected int getHeaderCount() {
        // No entry rows: contacts start at row 0.
        return 0;
    }

    @Override
    protected List<ClientBean> loadLocalClients() {
        // Reads contacts with this activity as context; SelectClientGPPActivty opens this screen
        // only after READ_CONTACTS is granted.
        return ContactsLoader.loadContacts(SelectContactActivity.this);
    }

    @Override
    protected boolean isLocalSource() {
        return true;
    }
}
