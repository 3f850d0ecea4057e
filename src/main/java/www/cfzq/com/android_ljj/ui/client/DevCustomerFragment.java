/*
 * Shows a paged list of developed clients under three tabs: the asset tab and the rage tab reload
 * the list, and the filter tab opens a drop-down FilterDialog. One DevClientBody holds the current
 * filter and is reused for every page request, and loadPage writes the page number and size into
 * it before calling getDevClientList. Confirming the dialog writes the selections into that body
 * and reloads only when the body differs from a clone taken when the dialog opened. Views are
 * bound in onCreateView and released in onDestroyView.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.dialog.filterdialog.FilterDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.ui.client.adapter.ClientAdapter;
import www.cfzq.com.android_ljj.ui.client.bean.DevClientBody;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class DevCustomerFragment extends BaseFragment {

    private static final String TAG = DevCustomerFragment.class.getSimpleName();
    @BindView(R.id.assetTv)
    TextView mAssetTv;
    @BindView(R.id.assetLayout)
    FrameLayout mAssetLayout;
    @BindView(R.id.rageTv)
    TextView mRageTv;
    @BindView(R.id.rageLayout)
    FrameLayout mRageLayout;
    @BindView(R.id.filterTv)
    TextView mFilterTv;
    @BindView(R.id.filterLayout)
    FrameLayout mFilterLayout;
    @BindView(R.id.loadRecyclerView)
    MorePageRecyclerView mLoadRecyclerView;

    Unbinder unbinder;
    /**
     * Each icon is built once per fragment instance from a pair of drawable resources, and
     * initView attaches them to the tab labels.
     */
    private Drawable assetIcon = UiUtils.getStateDrawable(R.drawable.customer_btn_totalassets24_y, R.drawable.customer_btn_totalassets24);
    private Drawable commissionIcon = UiUtils.getStateDrawable(R.drawable.customer_btn_commission24_y, R.drawable.customer_btn_commission24);
    private Drawable funnelIcon = UiUtils.getStateDrawable(R.drawable.customer_btn_funnel_y, R.drawable.customer_btn_funnel);
    FilterDialog filterDialog;

    /**
     * Shared by loadPage and the filter dialog, so filter fields set on it stay in place for every
     * later page.
     */
    private DevClientBody body;
    private ClientAdapter adapter;
    /**
     * Snapshot of body taken each time the filter dialog opens, used to tell whether a confirmed
     * filter changed anything.
     */
    DevClientBody savedBody = null;

    public static DevCustomerFragment newInstance(String list, String head) {
        Bundle args = new Bundle();
        args.putString("list", list);
        args.putString("head", head);
        DevCustomerFragment fragment = new DevCustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dev_client, container, false);
        // The Unbinder is kept for onDestroyView. initView and setupList use the bound fields, so
        // they must run after bind.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        setupList();

        return contentView;
    }

    private void setupList() {
        // The list view asks for pages through this listener, which passes the page and its
        // callback on to loadPage.
        mLoadRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNo, int pageSize, BaseMorePageListView.LoadCallback callback) {
                DevCustomerFragment.this.loadPage(pageNo, pageSize, callback);
            }
        });
        adapter = new ClientAdapter((RecyclerView) mLoadRecyclerView.getListView());
        mLoadRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, Object t, int position) {
            }
        });

    }

    private void loadPage(int pageNo, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        body.pageNo = pageNo;
        body.pageSize = pageSize;
        // On success the page rows go to the adapter, and the callback gets the total row count as
        // parsed by IntUtils.getInt. On any error the callback only gets onFinished(true) and the
        // adapter is left as it was. The page fields were written just before this call, so
        // earlier filter choices go with every page.
        ServiceFactory.createRxService(ClientApi.class)
                .getDevClientList(body)
                .subscribe(new Consumer<HttpBean<ListDataBean<ClientBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<ClientBean>> healthBeanListDataBean) throws Exception {
                        adapter.setData(healthBeanListDataBean.getData().getPageDatas());
                        callback.onLoaded(IntUtils.getInt(healthBeanListDataBean.getData().getRowsCount()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onFinished(true);
                    }
                });
    }

    private void initView() {
        // performClick runs onViewClicked for the asset tab, so that tab starts out selected.
        mAssetLayout.performClick();
        body = new DevClientBody();


        mAssetTv.setCompoundDrawablesWithIntrinsicBounds(assetIcon, null, null, null);
        mRageTv.setCompoundDrawablesWithIntrinsicBounds(commissionIcon, null, null, null);
        mFilterTv.setCompoundDrawablesRelativeWithIntrinsicBounds(funnelIcon, null, null, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void reload() {
        mLoadRecyclerView.refresh();
        mLoadRecyclerView.loadPage(null);
    }

    @OnClick({R.id.assetLayout, R.id.rageLayout, R.id.filterLayout})
    public void onViewClicked(View v) {
        // Exactly one label ends up selected: the one whose layout was tapped. The filter tab
        // shows the dialog without reloading, and the dialog reloads later only if the filter
        // changed.
        mAssetTv.setSelected(v.getId() == R.id.assetLayout);
        mRageTv.setSelected(v.getId() == R.id.rageLayout);
        mFilterTv.setSelected(v.getId() == R.id.filterLayout);
        if (v.getId() == R.id.filterLayout) {
            showFilterDialog(v);
        } else {
            reload();
        }
    }

    private void showFilterDialog(View anchor) {
        // The snapshot is taken before the dialog shows. If clone fails, savedBody keeps its
        // earlier value, which is null at the first opening, and confirming then never reloads.
        try {
                savedBody = (DevClientBody)body.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        // The dialog is created once and reused, so its listener and its selections carry over
        // between openings.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(getContext());
            filterDialog.setData("开发关系", "khgx2&2", "风险等级", "sz_fxcsnl");
            filterDialog.setEditHints("最小值", "最大值");
            filterDialog.setHeadText("资产区间");
            filterDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterDialog.dismiss();
                    // Selections are read after dismiss and written straight into body under the
                    // keys khgx2 and sz_fxcsnl, together with the min and max asset values.
                    HashMap<String, String> items = filterDialog.getSelectData();
                    body.bussRelCode = items.get("khgx2");
                    Log.i(TAG, "onClick: "+body.bussRelCode);
                    body.riskLevel=items.get("sz_fxcsnl");
                    body.maxTotalAsset = filterDialog.getMaxValue();
                    body.minTotalAsset = filterDialog.getMinValue();
                    // The comparison uses DevClientBody.equals, so whether an edit counts as a
                    // change depends on what that method compares. When it reports a difference
                    // the list reloads; otherwise the list stays as it is.
                    if (savedBody != null && !body.equals(savedBody)) {
                        reload();
                    }
                }
            });


        }
        filterDialog.showAsDropDown(anchor);
    }

}
