/*
 * Shows the user's client groups (type 0) or client packages (type 1), fetched through ClientApi,
 * lets the user toggle rows and, on confirm, hands back the choice. selectedIds mirrors the rows'
 * select flags and decides whether the title-bar confirm is enabled. In query mode, which is the
 * default, confirm fetches every client of the chosen ids, merges them into the shared
 * SelectedClients and posts a ClientSelectEvent. Otherwise confirm posts the chosen rows in a
 * ClientGroupSelectEvent. onCreate must set the type before building the adapter and loading data,
 * because both branch on it.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.client.ClientGroupBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.event.ClientGroupSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.adapter.ClientGroupAdapter;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.SelectedClients;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * 选择客户组/客户包
 */
public class SelectGroupActivity extends BaseActivity {
    /**
     * initType clamps values above 1 to 0.
     */
    public int type = 0; // 0 客户组，1 客户包
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerViewE mRecyclerView;

    /**
     * Ids of the selected rows, created in the constructor so the set exists before onCreate.
     * Because it is a set, adding the same id twice keeps one copy.
     */
    private Set<String> selectedIds;
    private ClientGroupAdapter adapter;

    public SelectGroupActivity() {
        selectedIds = new ArraySet<>();
    }

    /**
     * Leaves out "queryClientData", so the screen runs in query mode, since the confirm handler
     * defaults that extra to true.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SelectGroupActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startWithQuery(Context context, int type, boolean isQuery) {
        Intent intent = new Intent(context, SelectGroupActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("queryClientData", isQuery);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        ButterKnife.bind(this);
        initType();
        initView();

        initData();

        bindListeners();
    }

    private void bindListeners() {
        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int imageView, View v) {
                // Read on each click; a missing extra counts as true.
                boolean isQuery = getIntent().getBooleanExtra("queryClientData", true);

                if (isQuery) {
                    queryClients();
                } else {
                    // Collected from the adapter's rows, not from selectedIds.
                    List<ClientGroupBean> selectedGroups = adapter.getSelectedGroups();
                    if (adapter.isPack()) {
                        EventBus.getDefault().post(
                                new ClientGroupSelectEvent(selectedGroups, adapter.isPack()));
                    } else {
                        EventBus.getDefault().post(
                                new ClientGroupSelectEvent(selectedGroups, adapter.isPack()));
                    }
                    // A confirm outside query mode closes the screen without an activity result;
                    // the chosen rows travel only in the event.
                    finish();
                }
            }
        });
    }


    private String getSelectedIdsString() {
        // Builds a comma-separated list. For ids 12 and 7 the loop gives ",12,7", and cutting the
        // leading comma gives "12,7". An empty set stays "". The order follows the ArraySet's
        // iteration, not the order of taps.
        String ids = "";
        for (String id : selectedIds) {
            ids += "," + id;
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(1);
        }
        return ids;
    }


    private void queryClients() {
        // This service shows a progress dialog with the given message during the request.
        ClientApi api = ServiceFactory
                .createServiceWithDialog(this, "正在查询客户...", ClientApi.class);
        Observable<HttpBean<ListDataBean<ClientBean>>> observable = null;

        // Both requests ask for page 1 with a page size of Integer.MAX_VALUE, so all matching
        // clients come back in one page.
        switch (type) {
            case 0:
                // 客户组
                observable = api.queryClientByGroupId(1, getSelectedIdsString(), 1, Integer.MAX_VALUE);
                break;
            case 1:
                // 客户包
                observable = api.getClientsByPackId(1, getSelectedIdsString(), 1, Integer.MAX_VALUE);
                break;
        }

        // observable stays null for any type other than 0 or 1, and then no request is sent.
        if (observable != null) {
            observable.subscribe(new Consumer<HttpBean<ListDataBean<ClientBean>>>() {
                @Override
                public void accept(@NonNull HttpBean<ListDataBean<ClientBean>> httpBean) throws Exception {
                    // The reply is added to whatever SelectedClients already holds, and the event
                    // carries that whole accumulated collection, not just this reply.
                    SelectedClients.getInstance().addClients(httpBean.getData().getPageDatas());
                    EventBus.getDefault().post(
                            new ClientSelectEvent(SelectedClients.getInstance().getClients()));
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable t) throws Exception {
                    // Only ApiException messages are shown; other failures leave the screen open
                    // with no message.
                    if (t instanceof ApiException) {
                        SingleDialog.showMessage(SelectGroupActivity.this, t.getMessage());
                    }
                }
            });
        }
    }

    private void initView() {
        // Runs while selectedIds is still empty, so confirm starts out disabled.
        updateConfirmEnabled();

        adapter = new ClientGroupAdapter((RecyclerView) mRecyclerView.getListView());
        mRecyclerView.setAdapter(adapter);

        // Needs type to be set already, which is why initType runs first in onCreate.
        adapter.setPack(type == 1);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                ClientGroupBean item = (ClientGroupBean) data;
                // The row's flag is flipped first and selectedIds is then synced to it, which
                // keeps the set and the rows in step.
                item.setSelect(!item.isSelect());
                adapter.notifyDataSetChanged();

                if (item.isSelect()) {
                    selectedIds.add(item.getId());
                } else {
                    selectedIds.remove(item.getId());
                }

                updateConfirmEnabled();
            }
        });
    }

    private void updateConfirmEnabled() {
        // Enabled exactly when at least one id is selected.
        mTitlebar.setRightIconTextViewEnable(selectedIds.size() != 0);
    }

    private void initData() {
        Observable<HttpBean<List<ClientGroupBean>>> observable;
        ClientApi api = ServiceFactory
                .createRxService(ClientApi.class);

        // Groups come back as a plain list and packages as a paged wrapper whose page data is
        // used; a failure in either case shows the list's error state. A type other than 0 or 1
        // loads nothing.
        switch (type) {
            case 0:
                // 客户组
                observable = api.queryGroups();

                observable.subscribe(new Consumer<HttpBean<List<ClientGroupBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<ClientGroupBean>> httpBean) throws Exception {
                        adapter.setData(httpBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mRecyclerView.showError();
                    }
                });

                break;
            case 1:
                Observable<HttpBean<ListDataBean<ClientGroupBean>>> packObservable;
                // 客户包
                packObservable = api.getSerPack(1, 1, Integer.MAX_VALUE);

                packObservable.subscribe(new Consumer<HttpBean<ListDataBean<ClientGroupBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<ClientGroupBean>> httpBean)
                            throws Exception {
                        adapter.setData(httpBean.getData().getPageDatas());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mRecyclerView.showError();
                    }
                });
                break;
        }
    }

    private void initType() {
        // Defaults to 1 (packages) when the extra is missing. Values above 1 become 0, so 5, for
        // example, opens the group screen.
        type = getIntent().getIntExtra("type", 1);

        if (type > 1) {
            type = 0;
        }

        switch (type) {
            case 0:
                mTitlebar.setTitle("选择客户组");
                break;
            case 1:
                mTitlebar.setTitle("选择客户包");
                break;
        }
    }

}
