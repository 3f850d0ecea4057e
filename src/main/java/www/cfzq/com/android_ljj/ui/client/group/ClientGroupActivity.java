/*
 * Lists the user's client groups from the server and lets the user open a group, send bulk SMS,
 * add a group or manage groups. Loading goes through initData, which runs at start, on the list's
 * retry and on every DataEvent from the event bus. Success shows the content and hands the groups
 * to the adapter; failure switches the list to its error state. The title bar's right button opens
 * a popup whose item position decides the next screen.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.GroupMemberApi;
import www.cfzq.com.android_ljj.net.bean.GroupBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.client.adapter.ClientGroupAdapter;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;
import www.cfzq.com.android_ljj.view.SharePopupMenu;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class ClientGroupActivity extends BaseActivity implements TitleBar.OnRightBtnClickListener {
    @BindView(R.id.groupTitlerBar)
    TitleBar mGroupTitlerBar;

    @BindView(R.id.groupRcyView)
    RecyclerViewE mGroupRcyView;
    private ClientGroupAdapter groupAdapter;
    private SharePopupMenu popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        // initView must come before initListeners, because the item click listener is set on the
        // adapter that initView creates.
        initView();
        initData();
        initListeners();
    }

    private void initListeners() {
        mGroupTitlerBar.setOnRightBtnclickListener(this);
        mGroupRcyView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry only repeats the request; initData's callbacks switch the content or error
                // state.
                initData();
            }
        });
        groupAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View itemView, Object item, int viewType) {
                                                    GroupBean group = (GroupBean) item;
                                                    // Opens the chosen group's member list, passing its
                                                    // name and id.
                                                    GroupClientListActivity.start(itemView.getContext(),group.getGroupName(),group.getGroupId());

                                                }
                                            }

        );
    }

    private void initData() {
        ServiceFactory.createRxService(GroupMemberApi.class)
                .queryGroups()
                .subscribe(new Consumer<HttpBean<List<GroupBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<GroupBean>> listHttpBean) throws Exception {
                        mGroupRcyView.showContent();
                        List<GroupBean> data = listHttpBean.getData();
                        groupAdapter.setData(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mGroupRcyView.showError();
                    }
                });
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The adapter is given the inner RecyclerView taken from the wrapper view.
        groupAdapter = new ClientGroupAdapter((RecyclerView) mGroupRcyView.getListView());
        mGroupRcyView.setAdapter(groupAdapter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ClientGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRightBtnClick(int position, View v) {
        // The popup is built once and reused; later clicks only show it again below the button.
        if (popupMenu == null) {
            popupMenu = new SharePopupMenu(v.getContext());
            // This item order fixes the positions that navigateTo maps: 0 opens SMS sending, 1
            // opens a new group, 2 opens group management.
            popupMenu.setData("短信群发", "新增客户组", "管理客户组");
            popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    navigateTo(position);
                }
            });

        }
        popupMenu.showAsDropDown(v);
    }

    private void navigateTo(int position) {
        Intent intent = null;
        // Any other position leaves intent null, and nothing starts.
        switch (position) {
            case 1:
                intent = new Intent(this, AddCustomerActivity.class);
                break;
            case 2:
                intent = new Intent(this, ManagerClientActivity.class);
                break;
            case 0:
                intent = new Intent(this, SendSmsMsgActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void  onDataSyncEvent(DataEvent event){
        mGroupRcyView.refresh();
        initData();
    }


}
