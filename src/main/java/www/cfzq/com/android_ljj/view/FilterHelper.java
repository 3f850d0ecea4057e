/*
 * Loads dictionary-based filter options over the network and shows them as titled groups of
 * selectable values, with a min/max input row. Views arrive through view binding. filterMap holds
 * one FilterBean per dictionary key, and requestFilters sends one query per key, storing each
 * result in its bean and redrawing the list. Failures switch the load view to its error state,
 * whose retry calls back into onRetry and reloads. FilterAdapter draws one row per key, each with
 * a wrapping flexbox list of that bean's values.
 */
package www.cfzq.com.android_ljj.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.mot.adapter.FilterValueAdapter;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.DictService;
import www.cfzq.com.android_ljj.net.bean.FilterBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.view.custom.CustomEditText;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutDiglogE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * DESCRIBE:用于处理自定义的筛选
 */
public class FilterHelper implements FrameLayoutDiglogE.ReloadCallback {

    @BindView(R.id.filterRecyclerView)
    RecyclerView mFilterRecyclerView;
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.minEdittext)
    CustomEditText mMinEdittext;
    @BindView(R.id.maxEdittext)
    CustomEditText mMaxEdittext;
    @BindView(R.id.minMaxLL)
    LinearLayout mMinMaxLL;
    @BindView(R.id.loadView)
    FrameLayoutDiglogE mLoadView;
    @BindView(R.id.resverTv)
    CustomTextView mResverTv;
    @BindView(R.id.confrimTv)
    CustomTextView mConfrimTv;
    @BindView(R.id.rootView)
    LinearLayout mRootView;

    private FilterAdapter adapter;

    /**
     * Keyed by dictionary key; the linked map keeps insertion order, which is the order in which
     * the groups are listed.
     */
    private LinkedHashMap<String, FilterBean> filterMap;

    /**
     * Gates initData, so a retry re-queries only when this is set.
     */
    private boolean needsLoad;

    /**
     * Consulted only when there is exactly one filter group; it then hides the list and shows just
     * the min/max row.
     */
    private boolean hideFilterList;


    private void initData() {

        if (needsLoad) {
            requestFilters();
        }
    }

    private void requestFilters() {
        Set<String> keys = filterMap.keySet();
        for (String key : keys) {
            // Captured per iteration so that each response is written into the bean it was
            // requested for.
            final FilterBean filterBean = filterMap.get(key);
            ServiceFactory.createRxService(DictService.class).queryCrmDicts(key, filterBean.getSpec()).map(new Function<HttpBean<List<QueryMsgBean>>, List<QueryMsgBean>>() {
                @Override
                public List<QueryMsgBean> apply(@NonNull HttpBean<List<QueryMsgBean>> listHttpBean) throws Exception {
                    return listHttpBean.getData();
                }
            }).subscribe(new Consumer<List<QueryMsgBean>>() {
                @Override
                public void accept(@NonNull List<QueryMsgBean> queryMsgBeans) throws Exception {
                    // Views are null once unbound, so a late response is dropped.
                    if (mLoadView == null) {
                        return;
                    }
                    filterBean.setList(queryMsgBeans);
                    // Each response redraws all groups, so with three keys the list is rebuilt
                    // three times, and groups whose response has not arrived yet are listed with
                    // whatever list their bean already holds.
                    refreshFilterViews();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    if (mLoadView == null) {
                        return;
                    }
                    // One failed key shows the error even if other keys loaded; a retry re-queries
                    // every key.
                    showError();
                }
            });

        }
    }

    private void refreshFilterViews() {
        mLoadView.hideLoading();

        List<String> headStringList = new ArrayList<>();

        Set<String> keySet =  filterMap.keySet();

        for (String key : keySet) {
            headStringList.add(key);
        }

        // The min/max row is made visible in every case, and two or more groups are handled the
        // same way.
        switch (filterMap.size()) {
            case 1:
                if(hideFilterList){
                    mMinMaxLL.setVisibility(View.VISIBLE);
                    mFilterRecyclerView.setVisibility(View.GONE);
                }else{
                    mMinMaxLL.setVisibility(View.VISIBLE);
                    adapter.setData(headStringList);
                    mFilterRecyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                adapter.setData(headStringList);
                mMinMaxLL.setVisibility(View.VISIBLE);
                break;
            default:
                adapter.setData(headStringList);
                mMinMaxLL.setVisibility(View.VISIBLE);
                break;
        }
        Log.i("ContentValues", "upDataView: ssss");
        hideLoading();
    }

    @Override
    public void onRetry() {
        // Re-requests only if needsLoad is set; otherwise nothing is reloaded.
        initData();
    }

    private void hideLoading() {
        mLoadView.hideLoading();
    }

    private void showError() {
        mLoadView.showError();
    }

    private class FilterAdapter extends BaseRecyclerAdapter2<String> {

        @Override
        public void convert(RecyclerViewHolder recyclerViewHolder, String item, int position, int viewType) {

            TextView textView = recyclerViewHolder.getView(R.id.headTextTv);

            // The header list is built from the map's keys, so each item finds its bean.
            final FilterBean filterBean = filterMap.get(item);

            Log.i("onBindView", "onBindView: key: " + item + "title: " + filterBean.getTitle() + ",bean.size=" + ListUtils.size(filterBean.getList()));
            if (!TextUtils.isEmpty(filterBean.getTitle())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(filterBean.getTitle());
                // mMinMaxLL is a single view outside the rows, so whichever row binds last decides
                // whether it is shown.
                mMinMaxLL.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                mMinMaxLL.setVisibility(View.GONE);
            }

            // Marks every value as single-choice once, then clears the bean's flag so that later
            // binds of this row skip this step.
            if(filterBean.isSingleChose()){
                for (QueryMsgBean msgBean : filterBean.getList()) {
                    msgBean.setSingleChose(true);
                }
                filterBean.setSingleChose(false);
            }

            final RecyclerView childRecyclerView = recyclerViewHolder.getView(R.id.itemRecyclerView);
            childRecyclerView.setFocusableInTouchMode(false);
            childRecyclerView.requestFocus();

            // A new layout manager and adapter are attached on every bind, so values wrap across
            // lines and nothing from a recycled row's previous bean is kept.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(childRecyclerView.getContext());
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            childRecyclerView.setLayoutManager(flexboxLayoutManager);

            FilterValueAdapter childAdapter = new FilterValueAdapter();

            childRecyclerView.setAdapter(childAdapter);

            childAdapter.setData(filterBean.getList());

        }

        @Override
        public int getLayoutId(int viewType) {
            // Each row inflates this layout, which must provide headTextTv and itemRecyclerView.
            return R.layout.filter_recyclerview;
        }
    }


}
