/*
 * Shows a client's related-party records as an expandable list and lets the user add or delete
 * them. onCreate binds the list, registers with EventBus, reads the clientId extra, builds the
 * header and adapter, and then loads data. The query fills the adapter, or on failure switches the
 * list to its error state, where a retry reloads. A long press on a group asks for confirmation
 * and then deletes that relation on the server, removing it from the adapter on success. A String
 * event equal to action_refresh_relation_data reloads the whole list.
 */
package www.cfzq.com.android_ljj.ui.filemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientInfoFormApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.filemanage.ClientRelationBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.filemanager.adapter.ClientRelationAdapter;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.ExpandableListViewE;

public class RelationActivity extends BaseActivity {

    @BindView(R.id.mExpandableListView)
    ExpandableListViewE mList;
    private ClientRelationAdapter adapter;
    private String clientId = "";

    /**
     * Launch helper; the id travels as the clientId extra that loadClientId reads back.
     */
    public static void start(Context context, String clientId) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra("clientId", clientId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation);
        // Views must be bound before initView touches mList.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Order matters: clientId is read before the header click and the query use it, and
        // initView creates the adapter that the success callback in initData fills.
        loadClientId();
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus; only the refresh action reloads, and other
     * strings are ignored.
     */
    @Subscribe
    public void refresData(String action) {
        if ("action_refresh_relation_data".equals(action)) {
            initData();
        }
    }

    private void loadClientId() {
        // Becomes null if the activity was started without the extra, replacing the empty default.
        clientId = getIntent().getStringExtra("clientId");
    }

    private void bindListeners() {
        // 长按分组弹出删除确认
        ((ExpandableListView) mList.getListView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The touched row's adapter item is taken to be a relation and captured for the
                // confirm callback.
                final ClientRelationBean relation = (ClientRelationBean) parent.getItemAtPosition(position);
                SingleDialog dialog = new SingleDialog(RelationActivity.this, "删除关联信息?");
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteRelation(v.getContext(), relation);
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so no click handling follows.
                return true;
            }
        });
        mList.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                // A retry from the error state repeats the full load.
                initData();
            }
        });
    }

    private void initData() {
        // The loading state is shown first; on success the adapter's list is replaced with the
        // response data, and on failure the list turns into the error view.
        mList.showLoading();
        ServiceFactory.createRxService(ClientInfoFormApi.class).queryRelation(clientId)
                .subscribe(new Consumer<HttpBean<List<ClientRelationBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<ClientRelationBean>> listHttpBean) throws Exception {
                        adapter.setData(listHttpBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mList.showError();
                    }
                });
    }

    private void initView() {
        // Header row that opens the add screen for this client with the type relationship; it is
        // added below as non-selectable.
        View addView = LayoutInflater.from(this).inflate(R.layout.list_item_client_relation_add, null);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactSmsActivity.start(RelationActivity.this, "新增关联信息", clientId, "relationship");
            }
        });
        ((ExpandableListView) mList.getListView()).addHeaderView(addView, null, false);
        ((ExpandableListView) mList.getListView()).setGroupIndicator(null);
        ((ExpandableListView) mList.getListView()).setBackground(null);
        // The group indicator is cleared above so that the adapter's own arrow image marks
        // expanded groups.
        adapter = new ClientRelationAdapter();
        mList.setAdapter(adapter);
    }

    public void deleteRelation(final Context context, final ClientRelationBean relation) {
        // The service is created with the context and the message 正在删除...; on success the server
        // message is toasted and the relation is removed locally without reloading, and on failure
        // only ApiException messages reach the user.
        ServiceFactory.createServiceWithDialog(context, "正在删除...", ClientInfoFormApi.class).deleteRelation(relation.getId())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        ToastUtils.show(context, httpBean.getErrmsg());
                        adapter.removeItem(relation);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            SingleDialog.showMessage(context, throwable.getMessage());
                        }
                    }
                });
    }
}
