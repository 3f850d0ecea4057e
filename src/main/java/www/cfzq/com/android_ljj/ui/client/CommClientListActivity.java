/*
 * Base screen for a paged list of clients fetched from the server. Subclasses supply the request
 * body, API method, title, filter items and filter logic. All sort tabs, the filter dialog and
 * page loads write into one shared requestBody, then reload the list from the first page. Each
 * page response fills the adapter and puts the total row count in the title. Setup order matters:
 * views are bound, then requestBody is created before the default tab is clicked, and only then is
 * the list wired up. A global layout listener keeps the filter dropdown height in step with the
 * content area until onDestroy removes it.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.client.RlClientBean;
import www.cfzq.com.android_ljj.dialog.filterdialog.FilterDialog;
import www.cfzq.com.android_ljj.ui.client.adapter.RlClientAdapter;
import www.cfzq.com.android_ljj.ui.client.bean.BaseClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.util.LogUtils;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.decoration.WatermarkDecoration;

public abstract class CommClientListActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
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
    protected RlClientAdapter adapter;
    FilterDialog filterDialog;
    /**
     * Shared request state. Sort column, filter values and page numbers are all written here, and
     * every request sends this same object.
     */
    private SuperBaseClientBody requestBody;
    private FrameLayout mContentLayout;
    private int pageIndex = 0;
    /**
     * Built from two resources so a selected tab shows a different icon. These are used only when
     * isColorIconEnabled returns true.
     */
    private Drawable assetIcon = UiUtils.getStateDrawable(R.drawable.customer_btn_totalassets24_y, R.drawable.customer_btn_totalassets24); //总资产icon
    private Drawable commissionIcon = UiUtils.getStateDrawable(R.drawable.customer_btn_commission24_y, R.drawable.customer_btn_commission24);//实佣icon
    private Drawable funnelIcon = UiUtils.getStateDrawable(R.drawable.customer_btn_funnel_y, R.drawable.customer_btn_funnel);//漏斗icon

    private int listOffset = 0;
    /**
     * Height available to the filter dropdown. It stays 0 until the first global layout pass sets
     * it.
     */
    private int dropdownHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dev_client);
        ButterKnife.bind(this);
        initView();
        setupList();
        setupRecyclerStyle();
    }


    private void setupRecyclerStyle() {
        ((RecyclerView) mLoadRecyclerView.getListView()).setBackgroundColor(UiUtils.getColor(R.color.white));
        ((RecyclerView) mLoadRecyclerView.getListView()).addItemDecoration(new WatermarkDecoration((RecyclerView) mLoadRecyclerView.getListView()));
    }

    private void setupList() {
        // The list asks for pages through this listener, which forwards them to loadPage below.
        mLoadRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(final int pageNo, int pageSize, final BaseMorePageListView.LoadCallback callback) {
                CommClientListActivity.this.loadPage(pageNo, pageSize, callback);
            }
        });
        adapter = new RlClientAdapter((RecyclerView) mLoadRecyclerView.getListView());
        mLoadRecyclerView.setAdapter(adapter);
        if (isItemClickEnabled()) {
            // Tapping a row opens the detail screen for that row's client ID.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {
                    RlClientBean bean = (RlClientBean) o;
                    CustomerDetailsActivty.start(CommClientListActivity.this, bean.getClientId());
                }
            }, false, true);
        }
        if (hasRightButton()) {
            mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
                @Override
                public void onRightBtnClick(int position, View view) {
                    // The SMS screen gets the same host, module, method and current requestBody,
                    // so it works on the same filtered client set.
                    PClientSmsActivity.start(CommClientListActivity.this, getHost(), getApiModule(), getApiMethod(), requestBody);
                }
            });
        } else {
            // When hasRightButton returns false, the right button is hidden entirely rather than
            // left without a listener.
            mTitlebar.setRightBtnMode(TitleBar.RightBtnMode.NONE);
        }
    }

    private void loadPage(int pageNo, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        // Page fields are written into the shared body before each call, so sort and filter
        // settings made earlier go along with every page.
        requestBody.pageNo = pageNo;
        requestBody.pageSize = pageSize;
        // A final copy so the anonymous Consumer can capture the page number.
        final int pageNo_ = pageNo;
        ServiceFactory.createServiceAt(ClientApi.class, getHost()).callRlClients(
                getApiModule(),
                getApiMethod(),
                requestBody
        ).subscribe(new Consumer<HttpBean<ListDataBean<RlClientBean>>>() {
            @Override
            public void accept(@NonNull HttpBean<ListDataBean<RlClientBean>> bean) throws Exception {
                // The page number tells the adapter whether to replace its data or append to it.
                adapter.setOrAppendData(pageNo_, bean.getData().getPageDatas());
                int rowsCount = bean.getData().getRowsCount();
                // The total row count from the server goes to the list and also into the title,
                // for example "title(25)".
                callback.onLoaded(rowsCount);
                mTitlebar.setTitle(getTitleText() + "(" + rowsCount + ")");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                Log.d("CommClientListActivity", "accept() called with: throwable = [" + throwable + "]");
                // On failure the list is only told loading has finished. The data and title stay
                // as they were.
                callback.onFinished(true);
            }
        });

    }

    private void initView() {
        mContentLayout = findViewById(android.R.id.content);
        // Registered here and removed in onDestroy, so the dropdown height follows the layout
        // while the activity lives.
        mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        mTitlebar.setTitle(getTitleText());
        if (!isFilterEnabled()) {
            mFilterLayout.setVisibility(View.GONE);
        }
        // The body must exist before the performClick below, because the click handler writes
        // orderColumn into it.
        requestBody = createRequestBody();
        // Any default tab other than "总资产" selects the commission tab instead.
        if ("总资产".equals(getDefaultSortTab())) {
            mAssetLayout.performClick();
        } else {
            mRageLayout.performClick();
        }
        if (isColorIconEnabled()) {
            mAssetTv.setCompoundDrawablesWithIntrinsicBounds(assetIcon, null, null, null);
            mRageTv.setCompoundDrawablesWithIntrinsicBounds(commissionIcon, null, null, null);
            mFilterTv.setCompoundDrawablesRelativeWithIntrinsicBounds(funnelIcon, null, null, null);
        } else {
            mAssetTv.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getStateDrawable(R.drawable.customer_btn_totalassets24, R.drawable.customer_btn_totalassets24), null, null, null);
            mRageTv.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getStateDrawable(R.drawable.customer_btn_commission24, R.drawable.customer_btn_commission24), null, null, null);
            mFilterTv.setCompoundDrawablesRelativeWithIntrinsicBounds(UiUtils.getStateDrawable(R.drawable.customer_btn_funnel, R.drawable.customer_btn_funnel), null, null, null);
            mAssetTv.setTextColor(getResources().getColor(R.color.text_default));
            mRageTv.setTextColor(getResources().getColor(R.color.text_default));
            mFilterTv.setTextColor(getResources().getColor(R.color.text_default));
            // Making the tabs unclickable comes after the performClick above, so the initial sort
            // still takes effect.
            mAssetLayout.setClickable(false);
            mRageLayout.setClickable(false);
            mFilterLayout.setClickable(false);
        }
    }


    /**
     * Resets the list and loads again from the start, using the current requestBody.
     */
    public void reload() {
        mLoadRecyclerView.refresh();
        mLoadRecyclerView.loadPage(null);
    }

    @OnClick({R.id.assetLayout, R.id.rageLayout, R.id.filterLayout})
    public void onViewClicked(View view) {
        // Exactly one of the three tab texts ends up selected, matching the view that was clicked.
        mAssetTv.setSelected(view.getId() == R.id.assetLayout);
        mRageTv.setSelected(view.getId() == R.id.rageLayout);
        mFilterTv.setSelected(view.getId() == R.id.filterLayout);
        switch (view.getId()) {
            case R.id.rageLayout:
                requestBody.orderColumn = "fareNet";
                reload();
                break;
            case R.id.assetLayout:
                requestBody.orderColumn = "totalNetAsset";
                reload();
                break;
            // The filter tab only opens the dialog. A reload happens later, and only if the filter
            // changes the request.
            case R.id.filterLayout:
                showFilterDialog(view);
                break;
            default:
                reload();
        }
    }

    /**
     * Snapshot of the request taken when the dialog opens, used to tell whether confirming changed
     * anything.
     */
    BaseClientBody lastRequestBody = null;
    private void showFilterDialog(View view) {
        try {
            // If clone fails, the previous snapshot is kept. On the first opening that is null,
            // and confirming will not reload.
            this.lastRequestBody = (BaseClientBody) this.requestBody.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The dialog is built once and reused, so its selections stay between openings.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(this);
            filterDialog.setData(getFilterItems());
            filterDialog.setHeight(dropdownHeight);
            String[] defaultFilter = getDefaultFilter();
            // Hints are set only when exactly two defaults are given: one for the minimum edit and
            // one for the maximum.
            if (defaultFilter != null && defaultFilter.length == 2) {
                filterDialog.setEditHints(defaultFilter[0], defaultFilter[1]);
            }
            filterDialog.setHeadText(getHeadText());
            filterDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterDialog.dismiss();
                    HashMap<String, String> selectData = filterDialog.getSelectData();
                    // The subclass writes the selections and the min/max range straight into the
                    // shared requestBody.
                    applyFilter(requestBody, selectData, filterDialog.getMinValue(), filterDialog.getMaxValue());
                    // Reloading only when the body differs from the snapshot avoids refetching
                    // after a confirm that changed nothing.
                    if (lastRequestBody!=null && !requestBody.equals(lastRequestBody)) {
                        reload();
                    }
                }
            });
        }
        filterDialog.showAsDropDown(view);
    }

    public abstract String getHeadText();

    /**
     * Implementations must write the dialog's choices into requestBody2. A reload happens only if
     * the body's equals result changes.
     */
    public abstract void applyFilter(SuperBaseClientBody requestBody2, HashMap<String, String> selectData, String minValue, String maxValue);

    protected String getHost() {
        return "https://app.example/server/";
    }

    protected String getApiModule() {
        return "client";
    }

    public abstract String getApiMethod();

    /**
     * Picks which sort tab is clicked at startup. "总资产" sorts by totalNetAsset, and any other
     * value sorts by fareNet.
     */
    protected String getDefaultSortTab() {
        return "总资产";
    }

    protected boolean isFilterEnabled() {
        return true;
    }

    /**
     * Returning false shows plain icons and default text colors, and makes the three tabs
     * unclickable.
     */
    protected boolean isColorIconEnabled() {
        return true;
    }

    public abstract String[] getFilterItems();
    public abstract String[] getDefaultFilter();

    protected boolean hasRightButton() {
        return true;
    }

    protected boolean isItemClickEnabled() {
        return true;
    }

    /**
     * Called once in initView. The returned object is reused for every request from then on.
     */
    public abstract SuperBaseClientBody createRequestBody();

    public abstract String getTitleText();

    @Override
    public void onGlobalLayout() {
        // Content height minus two fixed bars. For example, 1800 pixels with px(48)=144 and
        // px(40)=120 gives 1536.
        dropdownHeight =  mContentLayout.getHeight() - UiUtils.px(48)-UiUtils.px(40);
        // An already created dialog is resized too, since layout passes can change the content
        // height after it was built.
        if (filterDialog != null) {
            filterDialog.setHeight(dropdownHeight);
        }
        LogUtils.i("CommClientListActivity", "onGlobalLayout: "+dropdownHeight+"屏幕高度: "+(DisplayUtil.getScreenHeight(this)-DisplayUtil.getStatusHeight(this)));
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super runs, while mContentLayout is still usable.
        mContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDestroy();
    }
}
