/*
 * Sets up the shared client-selection screen to pick several clients from the server. The list
 * uses ClientSearchPresenter with a CustomerSearchBookView search box, and two header rows sit
 * above the clients. The screen listens on EventBus while it exists and closes itself on any
 * ClientSelectEvent.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.adapter.ClientSearchPresenter;
import www.cfzq.com.android_ljj.ui.customer.adapter.ClientSelectPresenter;
import www.cfzq.com.android_ljj.ui.customer.view.CustomerSearchBookView;
import www.cfzq.com.android_ljj.ui.customer.view.SearchView;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * Multi-select client screen, with the group and package entries above the clients, whose "确定" title button confirms the picked clients.
 */
public class MultSelectClientActivity extends BaseSelectClientAcitivty {

    /**
     * cids travels as one string extra under the key "cids"; startDefault opens the screen without
     * it.
     */
    public static void start(Context context , String cids){
        Intent intent = new Intent(context , MultSelectClientActivity.class);
        intent.putExtra("cids",cids);
        context.startActivity(intent);
    }

    public static void startDefault(Context context){
        Intent intent =  new Intent(context , MultSelectClientActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = getTitleBar();
        titleBar.setRightBtnMode(TitleBar.RightBtnMode.ROUND_TEXT);
        titleBar.setRightIconText("确定");
        // Registered after super.onCreate and unregistered in onDestroy, so a ClientSelectEvent
        // posted while this screen exists will finish it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
    }

    @Override
    protected ClientSelectPresenter createClientAdapter() {
        return new ClientSearchPresenter();
    }

    @Override
    protected SearchView createSearchView() {
        return new CustomerSearchBookView(MultSelectClientActivity.this);
    }

    @Subscribe
    public void findGroupDataSuccess(ClientSelectEvent event) {
        finish();
    }

    @Override
    protected int getHeaderCount() {
        // The two entry rows of ClientSearchPresenter: choose a group, choose a package.
        return 2;
    }
}
