/*
 * Shows a client's service records in a paged list, filtered by a service type the user picks from
 * a popup. The client id comes in through the arguments bundle that newInstance sets, and onAttach
 * reads it. The chosen type is kept as the string form of the popup position. The paged list view
 * asks for each page through an OnLoadListener that forwards to loadPage. Each successful answer
 * reports the row total to the list's callback, then restarts or extends the shared records list
 * and hands it to the adapter.
 */
package www.cfzq.com.android_ljj.ui.client.detail.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientDetailApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.net.bean.clientdetial.ClientServerBean;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerServiceAdapter;
import www.cfzq.com.android_ljj.view.SharePopupMenu;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

public class CustomerServiceFragment extends BaseFragment {
    private static final String TAG = "CustomerServiceFragment";
    @BindView(R.id.customer_service_recycler_view)
    MorePageRecyclerView mCustomerServiceRecyclerView;
    Unbinder unbinder;
    private Context mContext;
    private CustomerServiceAdapter serviceAdapter;
    @BindView(R.id.ll_select_type)
    LinearLayout mLlSelectType;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_type)
    TextView mTvType;
    /**
     * Service type sent with every request, as the decimal index of the chosen popup entry; "0"
     * matches position 0 of typeNames, so the first label and the first request agree.
     */
    private String type = "0";
    private String clientId;
    private DividerItemDecoration dividerDecoration;
    /**
     * Rows of all pages loaded so far for the current type; the same list object is handed to the
     * adapter after each successful page.
     */
    private List<PageDatasBean> records = new ArrayList<>();
    /**
     * Page number of the last answered request; a request for the same or an earlier page starts
     * records over.
     */
    private int lastPageNum = Integer.MAX_VALUE;
    private String[] typeNames;

    /**
     * The client id travels in the arguments bundle under "clientId" so onAttach can read it back,
     * including after the framework recreates the fragment with its saved arguments.
     */
    public static CustomerServiceFragment newInstance(String clientId) {

        Bundle args = new Bundle();
        args.putString("clientId", clientId);
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Arguments are absent when the fragment is built without newInstance; clientId then stays
        // null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            clientId = arguments.getString("clientId");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_service, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: it creates serviceAdapter, which setupListeners then gives to
        // the list view. In the other order the list would get a null adapter.
        initView();
        setupListeners();
    }

    private void initView() {
        (((RecyclerView) mCustomerServiceRecyclerView.getListView())).setBackgroundColor(Color.TRANSPARENT);
        (((RecyclerView) mCustomerServiceRecyclerView.getListView())).setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The divider is built and added only while the field is null, so a repeat call on the
        // same fragment instance does not stack a second decoration.
        if (dividerDecoration == null){
            dividerDecoration = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
            ((RecyclerView) mCustomerServiceRecyclerView.getListView()).addItemDecoration(dividerDecoration);
             dividerDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.server_list_diver_drawable));
        }
        serviceAdapter = new CustomerServiceAdapter();
    }

    private void setupListeners() {
        // Entry positions in this array are the type codes; picking entry 3 sends type "3".
        if (typeNames == null) {
            typeNames = new String[]{"全部", "电话", "短信", "当面沟通", "MOT提醒"};
        }

        mLlSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopupMenu sharePopupMenu = new SharePopupMenu(getContext());
                sharePopupMenu.setData(typeNames);
                sharePopupMenu.showAnchoredAt(v);
                sharePopupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A type choice updates the label and stores the new type code. It then
                        // asks the list to start over so the next load uses the new type.
                        mTvType.setText(typeNames[position]);
                        type = String.valueOf(position);
                        mCustomerServiceRecyclerView.loadPage(null);
                        mCustomerServiceRecyclerView.refresh();
                        // Drops rows of the previous type so they are not mixed with the new
                        // type's pages.
                        records.clear();
                    }
                });
            }
        });

        mCustomerServiceRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNo, int pageSize, final BaseMorePageListView.LoadCallback callback) {
                // pageNo and pageSize are passed unchanged into the request.
                CustomerServiceFragment.this.loadPage(pageNo, pageSize, callback);
            }
        });
        mCustomerServiceRecyclerView.setAdapter(serviceAdapter);

    }

    /**
     * Requests one page for clientId and the current type. On success the callback gets the
     * server's row total first, then records is reset or extended and the views are updated.
     * Because lastPageNum starts at Integer.MAX_VALUE, the first answer always clears. Pages 1, 2,
     * 3 then append in turn, each being above the last. A later page 1 is not above 3, so records
     * is cleared before its rows are added.
     */
    private void loadPage(final int pageNo, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        ServiceFactory.createRxService(ClientDetailApi.class)
                .getServiceInfo(clientId, type, pageNo, pageSize)
                .subscribe(new Consumer<HttpBean<ClientServerBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ClientServerBean> cleintServerRespnseHttpBean) throws Exception {
                        callback.onLoaded(cleintServerRespnseHttpBean.getData().getRowsCount());
                        if (pageNo <= lastPageNum) {
                            records.clear();
                        }
                        // Recorded after the comparison, so the next answer is compared with this
                        // page rather than with itself.
                        lastPageNum = pageNo;
                        handleResult(cleintServerRespnseHttpBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the list is told the load finished via onFinished(true);
                        // anything that call throws is only printed.
                        try {
                            callback.onFinished(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        ;
    }

    /**
     * 处理数据
     */
    private void handleResult(HttpBean<ClientServerBean> clientServerData) {

        // With no page data the count shows 0 and no rows are added; otherwise the count
        // shows the server total, not records.size().
        List<PageDatasBean> pageDatas = clientServerData.getData().getPageDatas();
        // Any exception while setting the count or updating the adapter is printed and swallowed;
        // records may already have been extended by then.
        try {
            if (pageDatas == null) {
                mTvNumber.setText(String.valueOf(0));
            } else {
                mTvNumber.setText(String.valueOf(clientServerData.getData().getRowsCount()));
                records.addAll(pageDatas);
                serviceAdapter.setList(records);
                serviceAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the unbinder allows this only once.
        unbinder.unbind();
    }
}
