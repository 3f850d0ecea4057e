/*
 * Loads a client list from a remote module function, groups it by pinyin initial under an SMS
 * compose header, and sends one batch SMS to the listed clients. The host, module, function and
 * params travel in a Serializable SmsRequstArgs extra. initData fetches rows and maps them to
 * ClientBean objects. showClients then sorts and groups them, flags the first client of each group
 * and hands the flattened list to the adapter. After that, updateCounts refreshes the counts, the
 * load state and the send button. Long-press removal reruns showClients on the adapter's list, and
 * the send button needs at least one client and non-empty text.
 */
package www.cfzq.com.android_ljj.ui.potential;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.flowables.GroupedFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.reactivestreams.Publisher;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.ConfirmDialog;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MarketingApi;
import www.cfzq.com.android_ljj.net.api.ModuleFunctionApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.pclients.PotentialClientBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.client.bean.BaseClientBody;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.PinyinUtils;
import www.cfzq.com.android_ljj.ui.potential.adapter.SelectClientAdapter;
import www.cfzq.com.android_ljj.ui.potential.bean.SmsRequstArgs;
import www.cfzq.com.android_ljj.ui.potential.view.SmsView;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class PClientSmsActivity extends BaseActivity {


    @BindView(R.id.loadLayout)
    FrameLayoutE mLoadLayout;
    /**
     * Created in code and added as a non-selectable list header, not bound by ButterKnife.
     */
    private SmsView smsView;
    private SelectClientAdapter adapter;
    @BindView(R.id.list)
    ListView mList;

    /**
     * Read from the "args" extra in loadArgs. Its params object is changed in initData before each
     * request.
     */
    private SmsRequstArgs args;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    public static void start(Context context, String host, String module, String function, Object params) {
        SmsRequstArgs args = new SmsRequstArgs(host, module, function, params);
        Intent intent = new Intent(context, PClientSmsActivity.class);
        intent.putExtra("args", args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pclient_sms);
        ButterKnife.bind(this);
        // loadArgs must precede initData, which reads args. initViews must precede initData,
        // setListeners and updateSendEnabled, since they all use adapter and smsView. The final
        // call disables sending while the list is still empty.
        loadArgs();
        initViews();
        initData();
        setListeners();
        updateSendEnabled();
    }

    private void loadArgs() {
        args = (SmsRequstArgs) getIntent().getSerializableExtra("args");
    }

    private void setListeners() {
        mLoadLayout.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
        mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The header was added with null data, so a long press on it yields null here and
                // is ignored.
                final ClientBean client = (ClientBean) parent.getItemAtPosition(position);
                if (client == null) {
                    return false;
                }
                ConfirmDialog cd = new ConfirmDialog(parent.getContext());
                cd.setMessage("是否删除 “" + client.getClientName() + "” 客户");
                cd.show();
                cd.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The client is removed from the adapter's own list. That list is then
                        // passed to showClients, which re-sorts, regroups, resets the
                        // first-in-group flags and recounts. If the list becomes empty,
                        // showClients only recounts, which shows the empty state and disables
                        // sending.
                        adapter.getData().remove(client);
                        adapter.notifyDataSetChanged();
                        showClients(adapter.getData());
                    }
                });
                return false;
            }
        });

        smsView.setOnTextChangeListener(new SmsView.OnTextChangeListener() {
            @Override
            public void onTextChanged2(CharSequence s) {
                // Each text change rechecks whether sending is allowed.
                updateSendEnabled();
            }
        });

        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View view) {
                send();
            }
        });


    }

    private void send() {
        StringBuilder clients = new StringBuilder();
        List<ClientBean> data = adapter.getData();
        // With no clients, nothing is sent.
        if (ListUtils.isEmpty(data)) return;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            // Do-not-disturb clients (disSMSFlag "1") are left out. Every included id is followed by a comma.
            // Example: allowed ids A and B give "A,B,".
            if (!"1".equals(data.get(i).getDisSMSFlag())) {
                clients.append(data.get(i).getClientId());
                clients.append(",");
            }
        }
        // Sends the id string and the trimmed message text with the "sendBanthSMS" action.
        ServiceFactory.createServiceWithDialog(this, "正在发送中...", MarketingApi.class).sendMarketing("sendBanthSMS", clients.toString(),
                smsView.getText().trim())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        // Only errno "0" confirms and closes the screen. Any other errno leaves
                        // the screen open with no message.
                        if (httpBean.getErrno().equals("0")) {
                            ToastUtils.show(PClientSmsActivity.this, "短信发送成功");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only ApiException failures are shown. Other errors are dropped silently.
                        if (throwable instanceof ApiException) {
                            SingleDialog singleDialog = new SingleDialog(PClientSmsActivity.this);
                            singleDialog.setMessage(throwable.getMessage());
                            singleDialog.show();
                        }
                    }
                });

    }

    /**
     * The adapter count excludes the header, so a list without clients shows the empty state.
     */
    private void updateLoadState() {
        if (adapter.getCount() == 0) {
            mLoadLayout.showEmpty();
        } else {
            mLoadLayout.showContent();
        }
        updateSendEnabled();
    }

    /**
     * A flag of "1" counts as do-not-disturb, and any other value, including null, counts as
     * normal. Flags "1", "0" and null give normalCount 2 and disCount 1.
     */
    private void updateCounts() {
        int normalCount = 0;
        int disCount = 0;
        List<ClientBean> datas = adapter.getData();
        if (!ListUtils.isEmpty(datas)) {
            String value = null;
            for (ClientBean clientBean : datas) {
                value = clientBean.getDisSMSFlag();
                if ("1".equals(value)) {
                    disCount++;
                } else {
                    normalCount++;
                }
            }
        }
        smsView.showCounts(normalCount, disCount);
        updateLoadState();
    }

    private void initData() {
        // Changes args.params in place before the request. A BaseClientBody asks for everything in
        // one page (pageSize Integer.MAX_VALUE) with disFlag 1. A HashMap gets "disFlag" set to
        // "1". Any other params object is sent unchanged. Repeating this on a retry sets the same
        // values again.
        Object params = args.params;
        if (params != null && params instanceof BaseClientBody) {
            BaseClientBody body = (BaseClientBody) params;
            body.pageSize = Integer.MAX_VALUE;
            body.disFlag = 1;
        } else if (params instanceof HashMap) {
            ((HashMap) params).put("disFlag", "1");
        }

        // The call is subscribed on a new thread. Because map comes after observeOn, the row
        // conversion below runs on the main thread, as do both callbacks.
        ServiceFactory.createServiceAt(ModuleFunctionApi.class, args.host).callModuleFunction(args.module, args.function,
                args.params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .map(new Function<HttpBean<ListDataBean<LinkedHashMap<String, String>>>, List<ClientBean>>() {
                    @Override
                    public List<ClientBean> apply(@NonNull HttpBean<ListDataBean<LinkedHashMap<String, String>>> httpBean)
                            throws Exception {
                        // Each row is a string map read by the keys disSMSFlag, clientName and
                        // clientId. The pinyin initial is derived from the first letter of the
                        // client name.
                        List<LinkedHashMap<String, String>> datas = httpBean.getData().getPageDatas();
                        List<ClientBean> clients = new ArrayList<ClientBean>();
                        ClientBean client = null;
                        for (LinkedHashMap<String, String> data : datas) {
                            client = new ClientBean();
                            client.setDisSMSFlag(data.get("disSMSFlag"));
                            client.setClientName(data.get("clientName"));
                            client.setClientId(data.get("clientId"));
                            client.setPinyinInitial(String.valueOf(PinyinUtils.getFirstLetter(client.getClientName())));
                            clients.add(client);
                        }
                        return clients;
                    }
                })
                .subscribe(new Consumer<List<ClientBean>>() {
                    @Override
                    public void accept(@NonNull List<ClientBean> clientBeans) throws Exception {
                        showClients(clientBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The error state offers retry, which reruns initData and applies the
                        // params changes again.
                        mLoadLayout.showError();
                    }
                });
    }

    private void initViews() {
        smsView = new SmsView(this);
        smsView.hideAddClient();
        adapter = new SelectClientAdapter();
        // The header is registered with null data and isSelectable false, before setAdapter, since
        // older platform versions cannot add a header after an adapter is set.
        mList.addHeaderView(smsView, null, false);
        mList.setAdapter(adapter);
        // The loading state stays until a response or an error switches it.
        mLoadLayout.showLoading();
    }


    private void updateSendEnabled() {
        // Sending needs at least one listed client and non-empty SMS text. The text is checked
        // untrimmed here, while send trims it.
        if (adapter.getCount() == 0 || TextUtils.isEmpty(smsView.getText())) {
            mTitlebar.setRightIconTextViewEnable(false);
        } else {
            mTitlebar.setRightIconTextViewEnable(true);
        }
    }

    /**
     * Accepts ClientBean or PotentialClientBean items. Anything else fails the cast in the first
     * flatMap and reaches the error callback, which shows the error state.
     */
    private void showClients(List<?> clients) {
        // The grouping chain is skipped for an empty list. The adapter keeps its current list,
        // which is the now-empty list after a removal.
        if (ListUtils.isEmpty(clients)) {
            updateCounts();
            updateSendEnabled();
            return;
        }
        // LinkedHashMap keeps keys in first-seen order. Since clients arrive sorted, group order
        // follows that sort.
        final HashMap<String, List<ClientBean>> groups = new LinkedHashMap<>();
        // No scheduler is used, so this chain, including each group's inner subscription,
        // completes on the calling thread before the next statement reads groups.
        Flowable.fromIterable(clients)
                .flatMap(new Function<Object, Publisher<ClientBean>>() {
                    @Override
                    public Publisher<ClientBean> apply(@NonNull Object o) throws Exception {
                        ClientBean clientBean = null;
                        if (o instanceof ClientBean) {
                            clientBean = (ClientBean) o;
                        } else {
                            PotentialClientBean potentialClientBean = (PotentialClientBean) o;
                            clientBean = new ClientBean();
                            clientBean.setClientId(potentialClientBean.getClientId());
                            clientBean.setClientName(potentialClientBean.getClientName());
                            clientBean.setPinyinInitial(String.valueOf(PinyinUtils.getFirstLetter(potentialClientBean.getClientName())));
                            clientBean.setDisSMSFlag(String.valueOf(potentialClientBean.getDisSMSFlag()));
                        }
                        return Flowable.just(clientBean);
                    }
                })
                .buffer(clients.size())
                .map(new Function<List<ClientBean>, List<ClientBean>>() {
                    @Override
                    public List<ClientBean> apply(@NonNull List<ClientBean> clients) throws Exception {
                        Collections.sort(clients, new Comparator<ClientBean>() {
                            @Override
                            public int compare(ClientBean o1, ClientBean o2) {
                                // Sorts by getInitial(), while grouping below uses
                                // getPinyinInitial(). Collections.sort is stable, so clients with
                                // equal initials keep their incoming order.
                                return Character.valueOf(o1.getInitial()).compareTo(Character.valueOf(o2.getInitial()));
                            }
                        });
                        return clients;
                    }
                })
                .flatMap(new Function<List<ClientBean>, Publisher<ClientBean>>() {
                    @Override
                    public Publisher<ClientBean> apply(@NonNull List<ClientBean> clients) throws Exception {
                        return Flowable.fromIterable(clients);
                    }
                })
                .groupBy(new Function<ClientBean, String>() {
                    @Override
                    public String apply(@NonNull ClientBean clientBean) throws Exception {
                        return clientBean.getPinyinInitial();
                    }
                })
                .subscribe(new Consumer<GroupedFlowable<String, ClientBean>>() {
                    @Override
                    public void accept(@NonNull final GroupedFlowable<String, ClientBean> s) throws Exception {
                        s.subscribe(new Consumer<ClientBean>() {
                            @Override
                            public void accept(@NonNull ClientBean clientBean) throws Exception {
                                // Each group is subscribed as soon as it appears. Its clients are
                                // appended to that key's list, which is created on the first
                                // client.
                                String key = s.getKey();
                                List<ClientBean> current = groups.get(key);
                                if (current == null) {
                                    current = new ArrayList<>();
                                    groups.put(key, current);
                                }
                                current.add(clientBean);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mLoadLayout.showError();
                    }
                });

        // Flattens the groups back into one list in key order, for example A:[x, y] then B:[z]
        // gives [x, y, z].
        Flowable.just(groups)
                .flatMap(new Function<HashMap<String, List<ClientBean>>, Publisher<List<ClientBean>>>() {
                    @Override
                    public Publisher<List<ClientBean>> apply(@NonNull HashMap<String, List<ClientBean>> groups) throws
                            Exception {
                        List<ClientBean> clients =
                                new ArrayList<>();
                        Set<String> keys = groups.keySet();
                        for (String key : keys) {
                            List<ClientBean> clientBeans = groups.get(key);
                            if (ListUtils.isEmpty(clientBeans)) continue;
                            int size = clientBeans.size();
                            ClientBean clientBean = null;
                            for (int i = 0; i < size; i++) {
                                clientBean = clientBeans.get(i);
                                // Only the first client of each group gets select true. In that
                                // example x and z are true and y is false.
                                clientBean.setSelect(i == 0);
                            }
                            clients.addAll(clientBeans);
                        }
                        return Flowable.just(clients);
                    }
                })
                .subscribe(new Consumer<List<ClientBean>>() {
                    @Override
                    public void accept(@NonNull List<ClientBean> clients) throws Exception {
                        // Replaces the adapter's list with the new one. updateCounts then
                        // refreshes the counts, the empty or content state and the send button.
                        adapter.setData(clients);
                        updateCounts();
                        updateSendEnabled();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
