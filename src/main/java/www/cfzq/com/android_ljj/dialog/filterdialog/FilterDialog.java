/*
 * Shows a drop-down filter panel: a vertical list of filter groups, each with a wrapping row of
 * option chips, and a min/max pair of text inputs. Callers fill filterMap through setData or
 * setFilterMap before the first show. onCreate then runs loadData, which fetches each group's
 * options, stores them on its FilterBean and rebuilds the list through initData; a failed request
 * switches the load view to its error state, and its retry reruns loadData. show and dismiss slide
 * the root layout in and out, and the window only closes once the hide animation ends. Selections
 * are read back with getSelectData and hasSelection, and typed bounds with getMinValue and
 * getMaxValue, which text watchers keep current.
 */
package www.cfzq.com.android_ljj.dialog.filterdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.mot.adapter.FilterValueAdapter;
import www.cfzq.com.android_ljj.net.api.DictService;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.net.bean.FilterBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.custom.CustomEditText;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutDiglogE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * Implements the load view's reload callback, so a retry on the error state calls onRetry.
 */
public class FilterDialog extends Dialog implements FrameLayoutDiglogE.ReloadCallback{

    @BindView(R.id.filterRecyclerView)
    RecyclerView filterRecyclerView;//所有的过滤数据
    @BindView(R.id.resverTv)
    CustomTextView resverTv;
    @BindView(R.id.confrimTv)
    CustomTextView confrimTv;

    @BindView(R.id.minMaxLL)
    LinearLayout minMaxLL;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.minEdittext)
    CustomEditText minEdittext;
    @BindView(R.id.maxEdittext)
    CustomEditText maxEdittext;

    /**
     * Latest text of the min and max inputs, written by the text watchers; null until a watcher
     * first fires.
     */
    private String minText;
    private String maxText;
    /**
     * Used as the window height in showAsDropDown; stays 0 unless setHeight is called first.
     */
    private int dropdownHeight;

    public void setHeight(int height){
        this.dropdownHeight = height;
    }

    public String getMinValue() {
        return minText;
    }

    public String getMaxValue() {
        return maxText;
    }

    /**
     * Must run before the first show, because onCreate is where loadData reads the map; replacing
     * it later does not trigger a reload.
     */
    public void setFilterMap(LinkedHashMap<String, FilterBean> filterMap) {
        this.filterMap = filterMap;
    }

    /**
     * Keyed by dictionary code; insertion order is the order of rows in the list.
     */
    private LinkedHashMap<String, FilterBean> filterMap;//过滤数据源

    private FilterAdapter adapter;

    //是否处于show 的显示状态
    private boolean isShow = false;
    /**
     * Called on a confirm click; the dialog does not dismiss itself there.
     */
    protected View.OnClickListener sureListener;//自定义的确定点击事件

    public void setOnSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }

    /**
     * Read only in initData, and only when exactly one filter group exists.
     */
    private boolean compactMode = false;//紧凑模式，一个筛选条件的时候

    /**
     * The callback's boolean result is ignored; every retry reloads all groups.
     */
    @Override
    public void onRetry() {
        Log.i("FilterDialog", "onRetry: 1111111111111111");
        if (retryCallback != null) {
            retryCallback.retry();
        }
        loadData();
    }

    /**
     * Mirrors each input's text into minText or maxText, so the getters work without touching the
     * views.
     */
    private void setupTextWatchers() {
        minEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An emptied input is stored as "", not null.
                if (charSequence.toString().length() > 0) {
                    minText = charSequence.toString();
                } else {
                    minText = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        maxEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().length() > 0) {
                    maxText = charSequence.toString();
                } else {
                    maxText = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * onRetry calls this before reloading and ignores its result.
     */
    public interface RetryCallback {
        boolean retry();
    }


    //是否远程请求数据
    private boolean remoteData = true;

    /**
     * setContentView must come before ButterKnife.bind, because binding looks views up in the
     * inflated layout.
     */
    public FilterDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.filter_dialog2);
        ButterKnife.bind(this);


        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_in_top);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        mRootView = findViewById(R.id.rootView);
        mLoadView = findViewById(R.id.loadView);
        // The field has no initializer, so it is always null here; the empty map lets loadData
        // iterate safely when no data was set.
        if (filterMap == null) {
            filterMap = new LinkedHashMap<>();
        }
        mLoadView.setOnRetryListener(this);
        setupTextWatchers();
    }

    private FrameLayoutDiglogE mLoadView;

    /**
     * One animation instance each for showing and hiding, reused across shows; playAnimation
     * attaches a fresh listener every time.
     */
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected LinearLayout mRootView;

    /**
     * True between the start and end of a view animation; dismiss drops calls made while it is
     * set.
     */
    private boolean animating = false;

    /**
     * When an animation ends with isShow false, it calls Dialog's own dismiss rather than the
     * override, so the hide animation is not started again.
     */
    private class FilterAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
            Log.d("FilterDialog", "onAnimationStart() called with: isAnimal = [" + isShow + "]");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            Log.d("FilterDialog", "onAnimationEnd() called with: isAnimal = [" + isShow + "]");
            if (!isShow) {
                FilterDialog.super.dismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Rebuilds the outer adapter from scratch on every call, listing filterMap keys in map order;
     * loadData calls it once for each group that finishes loading.
     */
    private void initData() {
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        filterRecyclerView.setNestedScrollingEnabled(false);
        adapter = new FilterAdapter();
        filterRecyclerView.setAdapter(adapter);

        List<String> boperList = new ArrayList<>();
        for (String key : filterMap.keySet()) {
            boperList.add(key);
        }
        // An empty map falls to the default case: an empty list with the inputs shown.
        switch (filterMap.size()) {
            case 1: {
                if (compactMode) {
                    minMaxLL.setVisibility(View.VISIBLE);
                    filterRecyclerView.setVisibility(View.GONE);
                } else {
                    minMaxLL.setVisibility(View.VISIBLE);
                    adapter.setData(boperList);
                    filterRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                adapter.setData(boperList);
                minMaxLL.setVisibility(View.VISIBLE);
                break;
            }
            // Two or more filters show both the list and the min/max inputs. convert can hide
            // the inputs again when a bean has no title.
            default: {
                adapter.setData(boperList);
                minMaxLL.setVisibility(View.VISIBLE);
                break;
            }

        }
        // Leaves the loading or error state and shows the list.
        mLoadView.showContent();
    }

    /**
     * 适配器
     */
    public class FilterAdapter extends BaseRecyclerAdapter2<String> {


        /**
         * Every group row uses the same layout.
         */
        @Override
        public int getLayoutId(int type) {
            return R.layout.filter_recyclerview;
        }

        /**
         * Looks the bean up by its key, so each item must be a key present in filterMap.
         */
        @Override
        public void convert(RecyclerViewHolder holder, String item, int position, int viewType) {
            TextView headTextTv = holder.getView(R.id.headTextTv);

            FilterBean bean = filterMap.get(item);
            Log.i("onBindView", "onBindView: key: " + item + "title: " + bean.getTitle() + ",bean.size=" + ListUtils.size(bean.getList()));
            if (!TextUtils.isEmpty(bean.getTitle())) {
                headTextTv.setVisibility(View.VISIBLE);
                headTextTv.setText(bean.getTitle());
                // minMaxLL is shared by all rows, so the last bound row decides: if row A has a
                // title and row B has none and B binds last, the inputs end up hidden.
                minMaxLL.setVisibility(View.VISIBLE);
            } else {
                headTextTv.setVisibility(View.GONE);
                minMaxLL.setVisibility(View.GONE);
            }
            // The single-choice flag stays on the bean and is copied to every option on each bind,
            // so options that arrive later (a late answer or a retry) get it too.
            if (bean.isSingleChose() && !ListUtils.isEmpty(bean.getList())) {
                for (QueryMsgBean listBean : bean.getList()) {
                    listBean.setSingleChose(true);
                }
            }
            //给内部的RecycleerView设置数据
            RecyclerView itemRecyclerView = holder.getView(R.id.itemRecyclerView);
            //让RecyclerView请求不到焦点。也就是不能编辑
            itemRecyclerView.setFocusableInTouchMode(false);
            itemRecyclerView.requestFocus();
            // Each bind creates a new wrapping layout manager and option adapter; getSelectData
            // later reads the isSelect flags on this same bean's options.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            itemRecyclerView.setLayoutManager(flexboxLayoutManager);
            FilterValueAdapter filterItemAdapter = new FilterValueAdapter();
            itemRecyclerView.setAdapter(filterItemAdapter);
            filterItemAdapter.setData(bean.getList());
        }

    }


    @Override
    public void show() {
        // super.show comes first so the views are attached, and isShow is set before playAnimation
        // so it picks the show animation.
        super.show();
        isShow = true;
        playAnimation();
    }

    /**
     * Chooses the show or hide animation from isShow; does nothing when shouldAnimate is false.
     */
    private void playAnimation() {
        if (shouldAnimate()) {
            if (isShow) {
                startAnimation(showAnimation);
                showAnimation.setAnimationListener(new FilterAnimationListener());
            } else {
                startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new FilterAnimationListener());
            }
        }
    }

    /**
     * With animation on, sets isShow false and plays the hide animation, and the real close
     * happens in onAnimationEnd; a call made while an animation runs, including during the show
     * slide, is dropped.
     */
    @Override
    public void dismiss() {
        if (shouldAnimate()) {
            if (animating) return;
            isShow = false;
            playAnimation();
        } else {
            super.dismiss();
        }
    }

    /**
     * Shows the dialog full width, pinned under the anchor. For example, an anchor at screen y 300
     * with height 120 and a 60-pixel status bar gives y = 300 + 120 - 60 = 360.
     */
    public void showAsDropDown(View anchor) {
        show();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = DisplayUtil.getScreenWidth(anchor.getContext());
        layoutParams.height = dropdownHeight;
        layoutParams.y = location[1] + anchor.getHeight() - DisplayUtil.getStatusHeight(getContext());
        getWindow().setAttributes(layoutParams);
        if (shouldAnimate()) {
            // Turns off the window's own animations so only the root layout's slide runs, and sets
            // a translucent black background behind the panel.
            getWindow().setWindowAnimations(0);
            getWindow().setBackgroundDrawable(new ColorDrawable(0x33000000));
        }
        Log.d("FilterDialog", "showAsDown() called with: anchor = [" + location[1] + "], anchor.getHeight() = [" + anchor.getHeight() + "]");

        // A touch that reaches the decor view's own listener dismisses the dialog; returning false
        // lets the event go on being handled.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    /**
     * Override point for subclasses; returning false makes dismiss immediate and skips both the
     * slides and the window background change.
     */
    protected boolean shouldAnimate() {
        return true;
    }

    /**
     * Animates the root layout, not the window.
     */
    private void startAnimation(Animation mShowAnimation) {
        mRootView.startAnimation(mShowAnimation);
    }

    private RetryCallback retryCallback;

    /**
     * Dialog.onCreate runs on the first show, so data loads then rather than in the constructor,
     * which leaves time for setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    /**
     * Sends one independent request per group, so results may arrive in any order, and each
     * success rebuilds the whole list.
     */
    private void loadData() {

        if (remoteData) {
            for (String key : filterMap.keySet()) {
                FilterBean boper = filterMap.get(key);
                Observable<List<QueryMsgBean>> observable = null;
                // Type 0 queries dictionary entries using the group's code and spec, and type 1
                // fetches service packages. Any other type makes no request and keeps whatever
                // options setData parsed.
                switch (boper.getType()) {
                    case 0: {
                        observable = ServiceFactory.createRxService(DictService.class).queryCrmDicts(key, boper.getSpec())
                                .map(new Function<HttpBean<List<QueryMsgBean>>, List<QueryMsgBean>>() {
                                    @Override
                                    public List<QueryMsgBean> apply(@io.reactivex.annotations.NonNull HttpBean<List<QueryMsgBean>> listHttpBean) throws Exception {
                                        return listHttpBean.getData();
                                    }
                                });
                        break;
                    }
                    case 1: {
                        // Asks for page 1 with page size Integer.MAX_VALUE, so all packages come
                        // back in one page.
                        observable = ServiceFactory.createRxService(DictService.class).getSerPack(1, Integer.MAX_VALUE, 0)
                                .map(new Function<HttpBean<ListDataBean<LinkedHashMap<String, String>>>, List<QueryMsgBean>>() {
                                    @Override
                                    public List<QueryMsgBean> apply(@io.reactivex.annotations.NonNull HttpBean<ListDataBean<LinkedHashMap<String, String>>> listDataBeanHttpBean) throws Exception {
                                        List<QueryMsgBean> list = new ArrayList<>();
                                        // Each row map becomes an option whose key is packageId
                                        // and whose label is packageName.
                                        for (LinkedHashMap<String, String> map : listDataBeanHttpBean.getData().getPageDatas()) {
                                            QueryMsgBean msgBean = new QueryMsgBean(map.get("packageId"), map.get("packageName"));
                                            list.add(msgBean);
                                        }
                                        return list;
                                    }
                                });
                        break;
                    }
                }

                if (observable != null) {
                    observable.subscribe(new Consumer<List<QueryMsgBean>>() {
                                             @Override
                                             public void accept(@io.reactivex.annotations.NonNull List<QueryMsgBean> list) throws Exception {
                                                 //给筛选控件设置数据
                                                 filterMap.get(key).setList(list);
                                                 // Rebuilds every row, not just this group's.
                                                 initData();
                                             }
                                         }, new Consumer<Throwable>() {
                                             @Override
                                             public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                                 //出现网络异常
                                                 mLoadView.showError();
                                             }
                                         }
                    );
                }
            }
        } else {
            // With local data, the options parsed by setData are used as they are, and initData
            // runs once per key.
            for (String key : filterMap.keySet()) {
                FilterBean boper = filterMap.get(key);
                boper.setList(boper.getList());
                initData();
            }
        }
    }

    /**
     * Reset clears the state before calling resetListener, so the listener sees the cleared
     * selections; confirm only forwards the click.
     */
    @OnClick({R.id.resverTv, R.id.confrimTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resverTv:
                reset();
                if (resetListener != null) {
                    resetListener.onClick(view);
                }
                break;
            case R.id.confrimTv:
                if (sureListener != null) {
                    sureListener.onClick(view);
                }
                break;
        }
    }

    public void setEditHints(String minHint, String maxHint) {
        maxEdittext.setHint(maxHint);
        minEdittext.setHint(minHint);
    }

    /**
     * An empty title hides the min/max row, but binding rows in convert can change that visibility
     * again.
     */
    public void setHeadText(String title) {
        if (TextUtils.isEmpty(title)) {
            minMaxLL.setVisibility(View.GONE);
        } else {
            minMaxLL.setVisibility(View.VISIBLE);
        }
        titleTv.setText(title);
    }

    /**
     * 设置数据，参数两个一组：前面为标题，后面为 编码&spec&类型&选项(key=名称=是否选中，用|分隔)&是否单选
     */
    public void setData(String... ids) {
        // Replaces any previous filters; call it before the first show.
        setFilterMap(parseFilters(ids));
    }

    /**
     * Reads the arguments in title/spec pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException. For example "Region", "REG&2&0&a=A=1|b=B&1" gives code REG,
     * spec 2, type 0, options a (label A, selected) and b (label B), single choice.
     */
    private LinkedHashMap<String, FilterBean> parseFilters(String... ids) {
        LinkedHashMap<String, FilterBean> map = new LinkedHashMap<String, FilterBean>();
        for (int i = 0; i < ids.length; i += 2) {
            FilterBean item = new FilterBean();
            String title = ids[i];
            String dd = ids[i + 1];
            String[] keys = dd.split("&");
            String ddCode = keys[0];
            // index walks the &-separated fields in order; any missing trailing field keeps its
            // default: spec 0, type 0, no options, not single choice.
            int index = 1;
            int spec = 0;
            if (keys.length >= index + 1) {
                // The spec text is converted with IntUtils.getInt.
                spec = IntUtils.getInt(keys[index]);
            }
            index++;

            int type = 0;
            if (keys.length >= index + 1) {
                type = IntUtils.getInt(keys[index]);
            }

            index++;
            if (keys.length >= index + 1) {
                String listMsg = keys[index];
                List<QueryMsgBean> list = new ArrayList<>();
                for (String s : listMsg.split("\\|")) {
                    // Each option needs at least key=name, otherwise chose[1] throws; a third
                    // field of "1" marks it selected.
                    String[] chose = s.split("=");
                    QueryMsgBean bean = new QueryMsgBean(chose[0], chose[1]);
                    if (chose.length >= 3) {
                        bean.setSelect("1".equals(chose[2]));
                    }
                    list.add(bean);
                }
                item.setList(list);
            }
            index++;
            if (keys.length >= index + 1) {
                item.setSingleChose("1".equals(keys[index]));
            }
            index++;
            if (keys.length >= index + 1) {
                String multiChose = keys[index];
            }
            item.setType(type);
            item.setSpec(spec);
            item.setTitle(title);
            item.setId(ddCode);
            // A repeated code replaces the earlier bean but keeps the earlier position, since
            // re-inserting into a LinkedHashMap does not change its order.
            map.put(ddCode, item);
        }
        return map;
    }

    /**
     * 获取选中的码值，key为code，value为码值，从查询条件中获取选中的数值,多选用逗号隔开
     */
    public HashMap<String, String> getSelectData() {
        // Every group gets an entry, with "" when nothing is selected; for example, if options a
        // and c are selected under REG, the result maps REG to "a,c".
        HashMap<String, String> resultMap = new HashMap<>();
        if (filterMap != null) {
            for (String key : filterMap.keySet()) {
                Log.i("FilterDialog", "getSelectData: key: " + key);
                FilterBean bean = filterMap.get(key);
                String codes = getSelectedText(bean);
                resultMap.put(key, codes);
            }
        }
        return resultMap;
    }

    /**
     * 根据过滤条件获取选中的数据，多选用逗号隔开
     */
    private String getSelectedText(FilterBean bean) {
        // Builds ",a,c" by prefixing every selected key with a comma, then drops the first
        // character; a null bean or an empty list gives "".
        if (bean == null) return "";
        List<QueryMsgBean> list = bean.getList();
        String text = "";
        if (ListUtils.isEmpty(list)) return "";
        for (QueryMsgBean listBean : list) {
            if (listBean.isSelect()) {
                text += "," + listBean.getDdKey();
            }
        }
        //去掉第一个字符，是逗号
        if (!TextUtils.isEmpty(text)) {
            text = text.substring(1);
        }
        return text;
    }

    /**
     * Protected and called after reset; this class has no setter for it.
     */
    protected View.OnClickListener resetListener;

    /**
     * Clears every option's selection, redraws the list so convert rebuilds the option adapters,
     * and empties both inputs, which also resets minText and maxText through the watchers.
     */
    private void reset() {
        if (filterMap != null) {
            for (String key : filterMap.keySet()) {
                FilterBean bean = filterMap.get(key);
                if (bean == null) continue;
                List<QueryMsgBean> list = bean.getList();
                if (ListUtils.isEmpty(list)) continue;
                for (QueryMsgBean listBean : list) {
                    listBean.setSelect(false);
                }
            }
        }

        //刷新
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //清空输入框的值
        minEdittext.setText("");
        maxEdittext.setText("");
    }

    /**
     * 判断是否有选择值
     */
    public boolean hasSelection() {
        //遍历寻找选中的值
        if (filterMap != null) {
            for (String key : filterMap.keySet()) {
                FilterBean bean = filterMap.get(key);
                if (bean == null) continue;
                List<QueryMsgBean> list = bean.getList();
                if (ListUtils.isEmpty(list)) continue;
                for (QueryMsgBean listBean : list) {
                    if (listBean.isSelect()) return true;
                }
            }
        }
        // Any exception while reading the inputs is printed and treated as no text.
        try {
            //在检查edittext中的文字
            String minText = minEdittext.getText().toString();
            String maxText = maxEdittext.getText().toString();
            if (!TextUtils.isEmpty(minText) || !TextUtils.isEmpty(maxText)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
