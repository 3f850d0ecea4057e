/*
 * Manages the members of one client group. It shows a paged list of the group's clients, toggles
 * selection, deletes the selected clients, and adds clients chosen in a multi-select screen. The
 * list view requests pages through its OnLoadListener. Position 0 opens the picker, whose
 * ClientSelectEvent arrives over EventBus and becomes an add request. After each successful add or
 * delete, the adapter's list is edited in place and a DataEvent is posted, so subscribers such as
 * the group list reload. EventBus registration lasts from onCreate until onDestroy.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.dialog.ConfirmDialog;
import www.cfzq.com.android_ljj.net.api.ClientGroupAssignApi;
import www.cfzq.com.android_ljj.net.api.GroupMemberApi;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.ui.client.adapter.ClientListAdapter;
import www.cfzq.com.android_ljj.ui.customer.MultSelectClientActivity;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class ManagerGroupClientActivity extends BaseActivity {
    private static final String TAG = "ManagerGroupClientActivity";
    @BindView(R.id.groupClientRcyView)
    MorePageRecyclerView mGroupClientRcyView;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    /**
     * Read from the start extras; used as the group in every query, add and delete request.
     */
    private String groupId;
    private ClientListAdapter clientAdapter;
    private String groupName;

    /**
     * The extra keys groupId and groupName are the ones initExtras reads back.
     */
    public static void start(Context context, String groupId, String groupName) {
        Intent intent = new Intent(context, ManagerGroupClientActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_group_client);
        ButterKnife.bind(this);
        // initExtras must run before initView, which sets the title from groupName. initView must
        // run before initListeners and setAdapter, because both use clientAdapter, which initView
        // creates.
        initExtras();
        initView();
        initListeners();
        mGroupClientRcyView.setAdapter(clientAdapter);

    }

    private void initExtras() {
        // Registering here, before the picker can be opened, lets findGroupData receive the
        // picker's selection.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            groupName = getIntent().getStringExtra("groupName");
        }
    }

    private void initListeners() {
        mGroupClientRcyView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNo, int pageSize, BaseMorePageListView.LoadCallback callback) {
                loadClientPage(pageNo, pageSize, callback);
            }
        });
        clientAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Position 0 opens the picker, so the adapter index is one less than the position.
                // For example, tapping position 3 toggles getItem(2).
                if (position == 0) {
                    openMultiSelect();
                } else {
                    ClientBean clientBean = clientAdapter.getItem(position - 1);
                    toggleSelect(clientBean, position);

                }
            }
        });
        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int viewId, View view) {
                //删除客户
                showDeleteConfirm();
            }
        });
    }

    private void openMultiSelect() {
        MultSelectClientActivity.startDefault(this);
    }

    private void showDeleteConfirm() {
        // The id string is built now, before the dialog opens, and the confirm handler sends
        // exactly these ids.
        final String selectedIds = clientAdapter.joinSelectedIds();

        final List<ClientBean> selected = clientAdapter.getSelectedClients();

        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // When nothing is selected, neither branch sets a message and the dialog shows without
        // one.
        if (selected.size() == 1) {
            confirmDialog.setMessage("您确定要删除“" + selected.get(0).getClientName() + "”客户?");
        } else if (selected.size() > 1) {
            // With two or more clients selected, only the first name appears, followed by 等 to
            // cover the rest.
            confirmDialog.setMessage("您确定要删除“" + selected.get(0).getClientName() + "”等客户?");

        }
        confirmDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteClients(selectedIds, selected);
            }
        });
        confirmDialog.show();

    }

    private void deleteClients(String clientIds, final List<ClientBean> beanList) {
        ServiceFactory.createServiceWithDialog(this, "正在删除..", GroupMemberApi.class)
                .deleteMember(clientIds, groupId)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean stringHttpBean) throws Exception {
                        // removeAll matches by ClientBean equality, and the shown list is edited
                        // in place instead of being reloaded.
                        clientAdapter.getData().removeAll(beanList);
                        clientAdapter.notifyDataSetChanged();
                        // The deleted clients were the selected ones, so the count shown on the
                        // right button resets to 0.
                        mTitlebar.setRightIconTextCount(String.valueOf(0));

                        // showToast also posts the sync DataEvent.
                        showToast("删除客户成功");


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });


    }

    private void toggleSelect(ClientBean clientBean, int position) {
        // Flips the item's flag and redraws all rows. It then recounts the selected items across
        // the adapter for the number on the right title button.
        clientBean.setSelect(!clientBean.isSelect());
        clientAdapter.notifyDataSetChanged();
        int count = clientAdapter.countSelected();

        mTitlebar.setRightIconTextCount(String.valueOf(count));

    }

    private void addClientsToGroup(final List<ClientBean> clients) {
        // This is the adapter's own list, so the addAll in the success handler changes the shown
        // data directly.
        final List<ClientBean> currentClients = clientAdapter.getData();

        try {
            // Drops the picked clients that are already in the group, matching by ClientBean
            // equality; for example, picking A, B and C while B is shown leaves A and C. If
            // removeAll throws, the trace is printed and the add goes on with the list as it
            // stands.
            clients.removeAll(currentClients);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds a comma-separated id list that ends with a comma, so ids 7 and 9 give "7,9,".
        StringBuilder builder = new StringBuilder();
        for (ClientBean clientBean : clients) {
            builder.append(clientBean.getClientId())
                    .append(",");
        }
        // An empty builder means no client is left after filtering, because all were already
        // members or none was picked. In that case a message shows and no request is sent.
        if (builder.toString().length()<=0){

            SingleDialog.showMessage(this,"不能添加重复的人");

            return;
        }

        ServiceFactory.createRxService(ClientGroupAssignApi.class)
                .addMember(builder.toString(), groupId)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {

                        // New members are inserted at the top of the list.
                        currentClients.addAll(0, clients);
                        clientAdapter.notifyDataSetChanged();
                        showToast("添加客户成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showError(throwable);

                    }
                });
    }


    /**
     * Only an ApiException gets a dialog, showing its message; any other error shows nothing.
     */
    private void showError(Throwable throwable) {
        //服务器返回的异常
        if (throwable instanceof ApiException) {
            SingleDialog singleDialog = new SingleDialog(this);
            singleDialog.setMessage(throwable.getMessage());
            singleDialog.show();
        }
    }


    private void showToast(String msg) {
        ToastUtils.show(this, msg);
        // Every success toast also broadcasts a DataEvent. This activity subscribes only to
        // ClientSelectEvent, so only other screens reload.
        EventBus.getDefault().post(new DataEvent("6"));
    }

    private void loadClientPage(final int pageNo, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        ServiceFactory.createRxService(GroupMemberApi.class)
                .queryClientByGroupId("0", groupId, pageNo, pageSize)
                .subscribe(new Consumer<HttpBean<ListDataBean<ClientBean>>>() {
                               @Override
                               public void accept(@NonNull HttpBean<ListDataBean<ClientBean>> listDataBeanHttpBean) throws Exception {
                                   ListDataBean<ClientBean> listDataBean = listDataBeanHttpBean.getData();
                                   // The total row count is reported to the list view before the
                                   // page rows are applied.
                                   callback.onLoaded(listDataBean.getRowsCount());
                                   List<ClientBean> clientBeans = listDataBean.getPageDatas();
                                   if (!ListUtils.isEmpty(clientBeans)) {
                                       // Page 1 replaces the list; later pages are appended.
                                       clientAdapter.setOrAppendData(pageNo, clientBeans);
                                   } else if (pageNo == 1) {
                                       // An empty first page clears the list; an empty later page
                                       // keeps what is shown.
                                       clientAdapter.setData(new ArrayList<ClientBean>());
                                       clientAdapter.notifyDataSetChanged();
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                Log.i(TAG, "accept: " + throwable.getMessage());
                                // On failure the list view is told loading finished, with true,
                                // and the rows already shown stay as they are.
                                callback.onFinished(true);
                            }
                        });


    }


    private void initView() {
        // Item animations are switched off on the inner RecyclerView, so each full redraw after a
        // selection toggle happens without animation.
        clientAdapter = new ClientListAdapter((RecyclerView) mGroupClientRcyView.getListView());
        ((RecyclerView) mGroupClientRcyView.getListView()).setItemAnimator(null);
        mTitlebar.setTitle(groupName);
    }

    /**
     * Called by EventBus when the picker posts its selection.
     */
    @Subscribe
    public void findGroupData(ClientSelectEvent event) {
        selectClientToGroup(event.clients);

    }


    public void selectClientToGroup(Set<ClientBean> selectedClients) {

        // A null set does nothing.
        if (selectedClients != null) {
            Log.i(TAG, "selectClientToGroup: " + selectedClients.size());
            List<ClientBean> clients = new ArrayList<>();
            for (ClientBean client : selectedClients) {
                // Selection flags are cleared so that added rows don't appear selected here. The
                // set is copied into a list that addClientsToGroup can filter.
                client.setSelect(false);
                clients.add(client);
            }


            addClientsToGroup(clients);


        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
