/*
 * A two-tab dropdown filter bar. Tapping the left or right tab slides in one shared panel that
 * lists that tab's filter groups, and each group shows its dictionary values as a wrapping grid of
 * choices. Each group is added to one side with an id and a title: it is stored as a FilterBean in
 * that side's insertion-ordered map, and its values are fetched from DictService before the panel
 * refreshes. openedSide and isLeft decide which map the panel adapter reads, and the toggle
 * methods, open and close keep them in step with the panel and the tab arrows. On confirm, the
 * caller's listener runs while the panel is still open, so it can read getLeftSelectData or
 * getRightSelectData, which join each group's selected keys.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.mot.adapter.FilterValueAdapter;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.api.DictService;
import www.cfzq.com.android_ljj.net.bean.FilterBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.view.custom.CustomEditText;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutDiglogE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class FilterView extends LinearLayout {
    @BindView(R.id.leftLl)
    LinearLayout mLeftLl;
    @BindView(R.id.markView)
    FrameLayout mMarkView;
    @BindView(R.id.confrimTv)
    CustomTextView mConfrimTv;
    @BindView(R.id.resverTv)
    CustomTextView mResverTv;
    @BindView(R.id.filterRecyclerView)
    RecyclerView mFilterRecyclerView;
    @BindView(R.id.animLlView)
    LinearLayout mAnimLlView;
    @BindView(R.id.rootView)
    LinearLayout mRootView;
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
    @BindView(R.id.leftTv)
    TextView mLeftTv;
    @BindView(R.id.rightLl)
    LinearLayout mRightLl;
    @BindView(R.id.rightTv)
    TextView mRightTv;
    /**
     * Picks the map FilterKeyAdapter reads: true means leftData and false means rightData. The
     * toggle methods set it before setMenuData hands the adapter the matching keys.
     */
    private boolean isLeft;
    /**
     * Left tab's groups by id. Insertion order gives the row order in the panel, and re-putting an
     * existing id keeps its place, so a finished fetch never moves its group.
     */
    private LinkedHashMap<String, FilterBean> leftData = new LinkedHashMap<>();
    /**
     * Right tab's groups, kept the same way as leftData.
     */
    private LinkedHashMap<String, FilterBean> rightData = new LinkedHashMap<>();
    /**
     * One adapter serves both tabs. Its items are group ids, and it resolves each id against
     * leftData or rightData.
     */
    private FilterKeyAdapter filterAdapter;
    /**
     * -1 while the panel is hidden, 0 while it shows the left tab and 1 for the right. open() only
     * animates in while this is still -1, so switching tabs with the panel open swaps the content
     * without replaying the slide-in.
     */
    private int openedSide = -1;
    /**
     * Run by the confirm button. While it is null, confirm neither records a chosen side nor
     * closes the panel.
     */
    protected View.OnClickListener onSureListener;
    protected OnClickListener onCancelListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, because the one- and two-argument forms chain to this one.
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches filter_dialog3's views directly under this
        // LinearLayout. bind must come next so every @BindView field is set before the recycler,
        // the arrows and the retry listener use them.
        View view = LayoutInflater.from(context).inflate(R.layout.filter_dialog3, this);
        ButterKnife.bind(this, view);
        initRecyclerView(context);
        resetArrows();
        initRetryListener();
    }

    private void initRetryListener() {
        // A retry re-adds, and so re-fetches, every group on both sides, including groups that
        // already loaded. Each re-add puts an id that is already present, which replaces the bean
        // in place, so the key sets being iterated keep the same keys.
        mLoadView.setOnRetryListener(new FrameLayoutDiglogE.ReloadCallback() {
            @Override
            public void onRetry() {
                Set<String> strings = leftData.keySet();
                for (String key : strings) {
                    FilterBean filterBean = leftData.get(key);
                    addLeftFilterItem(filterBean.getTitle(), filterBean.getId(), filterBean.isSingleChose());
                }
                Set<String> strings2 = rightData.keySet();
                for (String key : strings2) {
                    FilterBean filterBean = rightData.get(key);
                    addRightFilterItem(filterBean.getTitle(), filterBean.getId(), filterBean.isSingleChose());
                }
            }
        });
    }

    /**
     * Puts both tabs in the unselected, down-arrow state. close() then re-marks the label of the
     * last confirmed side.
     */
    private void resetArrows() {
        mLeftTv.setSelected(false);
        mRightTv.setSelected(false);
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.work_btn_downarrow, 0);
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.work_btn_downarrow, 0);
    }

    private void initRecyclerView(Context context) {
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        filterAdapter = new FilterKeyAdapter();
        mFilterRecyclerView.setAdapter(filterAdapter);
        mFilterRecyclerView.setNestedScrollingEnabled(false);
        // The panel and its mask stay hidden until the first tab tap.
        UiUtils.setVisibleOrInvisible(mAnimLlView, false);
        UiUtils.setVisibleOrInvisible(mMarkView, false);
    }

    /**
     * Chooses which dictionary query the add methods call. It is read at the moment a group is
     * added, so it must be set before addLeftFilter or addRightFilter for it to affect those
     * groups.
     */
    private boolean crmDicts;

    public void setIsCrmDicts(boolean crmDicts) {
        this.crmDicts = crmDicts;
    }

    /**
     * Adds a multi-choice group to the left tab; call addLeftFilterItem with true for a
     * single-choice group.
     */
    public void addLeftFilter(String leftTitle, String leftType) {
        addLeftFilterItem(leftTitle, leftType, false);
    }

    public void addRightFilter(String rightTitle, String rightType) {
        addRightFilterItem(rightTitle, rightType, false);
    }


    /**
     * Stores the group with an empty value list before fetching, so the panel can already show the
     * title and joinSelectedKeys returns an empty string for it until the data arrives. Adding the
     * same id again replaces the bean in place and starts another fetch; each callback writes only
     * to the bean its own call created.
     */
    public void addLeftFilterItem(String leftTitle, String leftType, boolean singleChose) {
        final FilterBean filterBean = new FilterBean();
        filterBean.setType(0);
        filterBean.setSpec(2);
        filterBean.setSingleChose(singleChose);
        filterBean.setList(new ArrayList<QueryMsgBean>());
        filterBean.setTitle(leftTitle);
        filterBean.setId(leftType);
        leftData.put(filterBean.getId(), filterBean);
        // Both branches unwrap the HttpBean to its data list and apply it the same way; they
        // differ only in the query they call.
        if (!crmDicts) {
            ServiceFactory.createRxService(DictService.class)
                    .queryLjjDicts(leftType)
                    .map(new Function<HttpBean<List<QueryMsgBean>>, List<QueryMsgBean>>() {
                        public List<QueryMsgBean> extractData(@NonNull HttpBean<List<QueryMsgBean>> httpBean) throws Exception {
                            return httpBean.getData();
                        }

                        @Override
                        public List<QueryMsgBean> apply(@NonNull HttpBean<List<QueryMsgBean>> o) throws Exception {
                            return extractData(o);
                        }
                    })
                    .subscribe(new Consumer<List<QueryMsgBean>>() {
                        public void handleData(@NonNull List<QueryMsgBean> queryMsgBeen) throws Exception {
                            // The loaded list replaces the placeholder on the bean the map already
                            // holds, and the put re-stores it under its id without changing its
                            // position.
                            filterBean.setList(queryMsgBeen);
                            Log.i("ContentValues", "accept: " + queryMsgBeen.size());
                            leftData.put(filterBean.getId(), filterBean);
                            // mLoadView is shared by every fetch on both sides, so the request
                            // that finishes last decides whether content or the error state shows.
                            mLoadView.showContent();
                            // A panel opened before the answer shows the loaded items now.
                            filterAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void accept(@NonNull List<QueryMsgBean> o) throws Exception {
                            handleData(o);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // The error view's retry reloads every group on both sides (see
                            // initRetryListener).
                            mLoadView.showError();
                        }
                    });
        } else {
            // Same handling as the branch above; here the query also takes the bean's spec.
            ServiceFactory.createRxService(DictService.class)
                    .queryCrmDicts(leftType, filterBean.getSpec()).map(new Function<HttpBean<List<QueryMsgBean>>, List<QueryMsgBean>>() {
                public List<QueryMsgBean> extractData(@NonNull HttpBean<List<QueryMsgBean>> httpBean) throws Exception {
                    return httpBean.getData();
                }

                @Override
                public List<QueryMsgBean> apply(@NonNull HttpBean<List<QueryMsgBean>> o) throws Exception {
                    return extractData(o);
                }
            })
                    .subscribe(new Consumer<List<QueryMsgBean>>() {
                        @Override
                        public void accept(@NonNull List<QueryMsgBean> o) throws Exception {
                            handleData(o);
                        }

                        public void handleData(@NonNull List<QueryMsgBean> queryMsgBeen) throws Exception {
                            filterBean.setList(queryMsgBeen);
                            Log.i("ContentValues", "accept: " + queryMsgBeen.size());
                            leftData.put(filterBean.getId(), filterBean);
                            mLoadView.showContent();
                            // A panel opened before the answer shows the loaded items now.
                            filterAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            mLoadView.showError();
                        }
                    });
        }
    }

    /**
     * Mirrors addLeftFilterItem for the right tab: it stores into rightData and refreshes the same
     * shared adapter.
     */
    public void addRightFilterItem(String rightTitle, String rightType, boolean singleChose) {
        final FilterBean filterBean = new FilterBean();
        filterBean.setType(0);
        filterBean.setSpec(2);
        filterBean.setSingleChose(singleChose);
        filterBean.setList(new ArrayList<QueryMsgBean>());
        filterBean.setTitle(rightTitle);
        filterBean.setId(rightType);
        rightData.put(filterBean.getId(), filterBean);
        if (!crmDicts) {
            ServiceFactory.createRxService(DictService.class)
                    .queryLjjDicts(rightType)
                    .map(new Function<HttpBean<List<QueryMsgBean>>, List<QueryMsgBean>>() {
                        public List<QueryMsgBean> extractData(@NonNull HttpBean<List<QueryMsgBean>> httpBean) throws Exception {
                            return httpBean.getData();
                        }

                        @Override
                        public List<QueryMsgBean> apply(@NonNull HttpBean<List<QueryMsgBean>> o) throws Exception {
                            return extractData(o);
                        }
                    })
                    .subscribe(new Consumer<List<QueryMsgBean>>() {
                        @Override
                        public void accept(@NonNull List<QueryMsgBean> o) throws Exception {
                            handleData(o);
                        }

                        public void handleData(@NonNull List<QueryMsgBean> queryMsgBeen) throws Exception {
                            filterBean.setList(queryMsgBeen);
                            rightData.put(filterBean.getId(), filterBean);
                            mLoadView.showContent();
                            // A panel opened before the answer shows the loaded items now.
                            filterAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            mLoadView.showError();
                        }
                    });
        } else {
            ServiceFactory.createRxService(DictService.class)
                    .queryCrmDicts(rightType, filterBean.getSpec())
                    .map(new Function<HttpBean<List<QueryMsgBean>>, List<QueryMsgBean>>() {
                        public List<QueryMsgBean> extractData(@NonNull HttpBean<List<QueryMsgBean>> httpBean) throws Exception {
                            return httpBean.getData();
                        }

                        @Override
                        public List<QueryMsgBean> apply(@NonNull HttpBean<List<QueryMsgBean>> o) throws Exception {
                            return extractData(o);
                        }
                    })
                    .subscribe(new Consumer<List<QueryMsgBean>>() {
                        public void handleData(@NonNull List<QueryMsgBean> queryMsgBeen) throws Exception {
                            filterBean.setList(queryMsgBeen);
                            rightData.put(filterBean.getId(), filterBean);
                            mLoadView.showContent();
                            // A panel opened before the answer shows the loaded items now.
                            filterAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void accept(@NonNull List<QueryMsgBean> o) throws Exception {
                            handleData(o);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            mLoadView.showError();
                        }
                    });
        }
    }

    /**
     * Which side was confirmed last. Confirm sets one flag and clears the other, so at most one is
     * true, and close() uses them to keep that tab's label selected.
     */
    private boolean leftChosen;
    private boolean rightChosen;

    /**
     * Single handler for the five bound views; their clicks reach it through the binding's
     * listeners.
     */
    @OnClick({R.id.resverTv, R.id.confrimTv, R.id.markView, R.id.leftLl, R.id.rightLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resverTv:
                // Reset clears only the open side's selections. With the panel closed, openedSide
                // is -1 and nothing is cleared.
                clearSideSelection(openedSide);
                break;
            case R.id.confrimTv:
                if (onSureListener != null) {
                    // The listener runs while the panel is still showing, before the chosen flags
                    // change and before close() resets openedSide.
                    onSureListener.onClick(mConfrimTv);
                    // Confirming with the left panel open makes left the chosen side. For example,
                    // confirming left after having confirmed right leaves leftChosen true and
                    // rightChosen false.
                    if (openedSide == 0) {
                        leftChosen = true;
                        rightChosen = false;
                    } else if (openedSide == 1) {
                        rightChosen = true;
                        leftChosen = false;
                    }
                    close();
                }
                break;
            case R.id.markView:
                close();
                break;
            case R.id.leftLl:
                toggleLeftMenu();
                break;
            case R.id.rightLl:
                toggleRightMenu();
                break;
        }
    }

    /**
     * 0 and 1 select the left and right maps. Any other value, such as -1, clears nothing and
     * skips the adapter refresh.
     */
    private void clearSideSelection(int side) {
        if (side == 0) {
            clearSelection(leftData);
        } else if (side == 1) {
            clearSelection(rightData);
        }
    }

    /**
     * Unselects every value of every group in the map, skipping null beans and empty lists. The
     * adapter is refreshed afterwards so the visible grids drop their highlights.
     */
    private void clearSelection(LinkedHashMap<String, FilterBean> data) {
        if (data != null) {
            Set<String> set = data.keySet();
            FilterBean bean;
            List<QueryMsgBean> queryMsgBeens;
            for (String key : set) {
                bean = data.get(key);
                if (bean != null) {
                    queryMsgBeens = bean.getList();
                    if (ListUtils.isEmpty(queryMsgBeens)) {
                        continue;
                    } else {
                        for (QueryMsgBean queryMsgBean : queryMsgBeens) {
                            queryMsgBean.setSelect(false);
                        }
                    }
                }
            }
        }
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows are group ids; each row shows the group's title and a wrapping grid of its values.
     */
    private class FilterKeyAdapter extends BaseRecyclerAdapter2<String> {
        @Override
        public int getLayoutId(int i) {
            return R.layout.filter_recyclerview;
        }

        @Override
        public void convert(RecyclerViewHolder recyclerViewHolder, String key, int position, int viewType) {
            TextView textView = recyclerViewHolder.getView(R.id.headTextTv);
            FilterBean bean;
            // setMenuData fills the adapter from the same map that isLeft selects here, so every
            // row key is expected to be present in it.
            if (isLeft) {
                bean = leftData.get(key);
            } else {
                bean = rightData.get(key);
            }
            Log.i("onBindView", "onBindView: key: " + key + "title: " + bean.getTitle() + "," + "bean.size=" + ListUtils.size(bean.getList()));
            if (!TextUtils.isEmpty(bean.getTitle())) {
                textView.setVisibility(VISIBLE);
                textView.setText(bean.getTitle());
                // mMinMaxLL belongs to the outer view rather than to the row, so its visibility
                // follows the title of whichever row was bound last.
                mMinMaxLL.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(GONE);
                mMinMaxLL.setVisibility(GONE);
            }

            // Once the list has loaded, pushes the group's single-choice flag down to each value,
            // then clears the group flag so later binds skip this step. If the list is still empty
            // at the first bind, the flag stays set and is pushed at a later bind, after the fetch
            // has filled the list.
            if (bean.isSingleChose() && !ListUtils.isEmpty(bean.getList())) {
                List<QueryMsgBean> list = bean.getList();
                for (QueryMsgBean queryMsgBean : list) {
                    queryMsgBean.setSingleChose(true);
                }
                bean.setSingleChose(false);
            }

            // Every bind builds a new layout manager and a new FilterValueAdapter over the bean's
            // own list, so a fresh adapter sees whatever state is stored on those QueryMsgBean
            // objects, such as isSelect.
            RecyclerView itemRecyclerView = recyclerViewHolder.getView(R.id.itemRecyclerView);
            itemRecyclerView.setFocusableInTouchMode(false);
            itemRecyclerView.requestFocus();
            // Row direction with wrapping places values left to right and starts a new line when
            // the row is full.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(itemRecyclerView.getContext());
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            itemRecyclerView.setLayoutManager(flexboxLayoutManager);
            FilterValueAdapter adapter = new FilterValueAdapter();
            itemRecyclerView.setAdapter(adapter);
            adapter.setData(bean.getList());
        }
    }

    /**
     * Tapping the tab that is already open closes the panel. Tapping it while the panel is closed,
     * or while the left tab is open, shows the right groups. isLeft is set first so the binds
     * started by setMenuData read rightData.
     */
    private void toggleRightMenu() {
        isLeft = false;
        if (openedSide == 1) {
            close();
        } else {
            open();
            openedSide = 1;
        }
        // Runs on both paths, so the adapter always holds the keys of the tab tapped last.
        setMenuData(true);
    }

    /**
     * Copies the side's ids into a new list in insertion order, marks that tab's arrow up and the
     * other tab's arrow down, and hands the list to the adapter.
     */
    private void setMenuData(boolean openedRightSide) {
        ArrayList<String> keys;
        if (openedRightSide) {
            keys = new ArrayList<>();
            Set<String> key = rightData.keySet();
            for (String k : key) {
                keys.add(k);
            }
            setArrowStates(mRightTv, mLeftTv);
        } else {
            keys = new ArrayList<>();
            Set<String> key = leftData.keySet();
            for (String k : key) {
                keys.add(k);
            }
            setArrowStates(mLeftTv, mRightTv);
        }
        filterAdapter.setData(keys);
    }

    /**
     * Same as toggleRightMenu, for the left tab and openedSide 0.
     */
    private void toggleLeftMenu() {
        isLeft = true;
        if (openedSide == 0) {
            close();
        } else {
            open();
            openedSide = 0;
        }
        setMenuData(false);
    }

    /**
     * Animates the panel and the mask in only from the closed state. Callers set openedSide after
     * calling this method, because the check needs the old value.
     */
    private void open() {
        if (openedSide == -1) {
            UiUtils.setVisibleOrInvisible(mAnimLlView, true);
            mAnimLlView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
            UiUtils.setVisibleOrInvisible(mMarkView, true);
            mMarkView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
        }
    }

    /**
     * Hides the panel and the mask with their out animations and restores both arrows to down,
     * leaving the label of the last confirmed side selected.
     */
    private void close() {
        openedSide = -1;
        UiUtils.setVisibleOrInvisible(mAnimLlView, false);
        resetArrows();
        if (leftChosen) {
            mLeftTv.setSelected(true);
            mRightTv.setSelected(false);
        }
        if (rightChosen) {
            mLeftTv.setSelected(false);
            mRightTv.setSelected(true);
        }
        mAnimLlView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        UiUtils.setVisibleOrInvisible(mMarkView, false);
        mMarkView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
    }

    /**
     * Returns one entry per left group: the group id mapped to its selected keys joined by commas,
     * or an empty string when none are selected. The result is a HashMap, so it does not keep the
     * panel order.
     */
    public HashMap<String, String> getLeftSelectData() {
        Set<String> keys = leftData.keySet();
        HashMap<String, String> data = new HashMap<>();
        for (String key : keys) {
            FilterBean bean = leftData.get(key);
            String json = joinSelectedKeys(bean);
            data.put(key, json);
        }
        return data;
    }

    /**
     * Same as getLeftSelectData, for the right tab.
     */
    public HashMap<String, String> getRightSelectData() {
        Set<String> keys = rightData.keySet();
        HashMap<String, String> data = new HashMap<>();
        for (String key : keys) {
            FilterBean bean = rightData.get(key);
            String json = joinSelectedKeys(bean);
            data.put(key, json);
        }
        return data;
    }

    /**
     * Prefixes each selected key with a comma and then drops the first character. For example,
     * values a, b and c with a and c selected give ",a,c" and then "a,c". A null bean, an empty
     * list or no selection returns an empty string.
     */
    private String joinSelectedKeys(FilterBean bean) {
        String strings = "";
        if (bean == null) {
            return strings;
        }
        List<QueryMsgBean> list = bean.getList();
        if (ListUtils.isEmpty(list)) {
            return strings;
        } else {
            for (QueryMsgBean queryMsgBean : list) {
                boolean select = queryMsgBean.isSelect();
                if (select) {
                    String ddKey = queryMsgBean.getDdKey();
                    strings += "," + ddKey;
                }
            }
            // Only strip when something was appended, because substring(1) on an empty string
            // throws.
            if (!TextUtils.isEmpty(strings)) {
                strings = strings.substring(1);
            }
        }
        return strings;
    }


    public void setOnSureListener(View.OnClickListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public void setOnCancelListener(OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Sets only the tab captions; the arrows and the selected state stay as they are.
     */
    public void setLabels(String left, String right) {
        mLeftTv.setText(left);
        mRightTv.setText(right);
    }

    private void setArrorNormar(TextView textView) {
        textView.setSelected(false);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.work_btn_downarrow, 0);
    }

    private void setArrorSelect(TextView textView) {
        textView.setSelected(true);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.corrowup_y, 0);
    }

    /**
     * Marks the first tab selected with an up arrow and the second unselected with a down arrow.
     */
    private void setArrowStates(TextView selectView, TextView normalview) {
        setArrorSelect(selectView);
        setArrorNormar(normalview);
    }
}
