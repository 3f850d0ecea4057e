/*
 * Lets the user choose to-do message types and a date range, then hands the choice back to
 * MOTTaskActivity. onCreate reads the previous selection from the extras, shows a loading state,
 * sets up the adapter with any dates and requests the type groups from the message service. Each
 * group's children become QueryMsgBean items, and items whose keys match the incoming selection
 * are marked selected. The reset button clears the selection. The confirm button returns the
 * selected keys as "result_string" together with both dates and RESULT_OK.
 */
package www.cfzq.com.android_ljj.ui.mot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.mot.adapter.MotFilterAdapter;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

/**
 * @explain 待办事项过滤页面
 **/
public class MOTTaskFilterActivity extends BaseActivity {

    @BindView(R.id.motFilterTitlebar)
    TitleBar mMotFilterTitlebar;
    @BindView(R.id.motTaskFilterRecyclerView)
    RecyclerViewE mMotTaskFilterRecyclerView;
    @BindView(R.id.resverTv)
    CustomTextView mResverTv;
    @BindView(R.id.confrimTv)
    CustomTextView mConfrimTv;

    /**
     * Stays null unless the incoming typeId contains a comma; the ids are then used to preselect
     * matching items.
     */
    private String[] selectedTypeIds;
    /**
     * Created on the first successful load; the two blank header rows are added to it with the
     * groups.
     */
    private ArrayList<TodoMsgBean> todoBeans;
    private MotFilterAdapter filterAdapter;
    private String beginDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mottask_filter);
        ButterKnife.bind(this);
        // readIntentExtras must run before setupRecycler, which reads beginDate and endDate.
        // setupRecycler must run before initData, because populateFilters writes to filterAdapter.
        readIntentExtras();
        initView();
        setupRecycler();
        initData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        String selectedIds = intent.getStringExtra("typeId");
        beginDate = intent.getStringExtra("begin_date");
        endDate = intent.getStringExtra("end_date");
        // The caller adds a trailing comma, and String.split drops trailing empty strings, so
        // "A1," gives ["A1"] and "A1,B2" gives ["A1","B2"].
        if (!TextUtils.isEmpty(selectedIds) && selectedIds.contains(",")) {
            selectedTypeIds = selectedIds.split(",");
        }
        // Retry requests the type list again through initData.
        mMotTaskFilterRecyclerView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
    }

    /**
     * Each call sends a new request; the success path fills the list and the failure path shows
     * the error state.
     */
    private void initData() {
        ServiceFactory.createRxService(MessageService.class)
                .getMotMsgTypeList()
                .subscribe(new Consumer<HttpBean<List<TodoMsgBean>>>() {
                    @Override
                    public void accept(HttpBean<List<TodoMsgBean>> listHttpBean) throws Exception {
                        populateFilters(listHttpBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // From the error state, the retry listener registered in readIntentExtras
                        // can call initData again.
                        mMotTaskFilterRecyclerView.showError();
                    }
                });
    }

    private void populateFilters(List<TodoMsgBean> dataList) {
        // If ListUtils reports the list empty, the empty state is shown and the adapter gets no
        // data.
        if (ListUtils.isEmpty(dataList)) {
            mMotTaskFilterRecyclerView.showEmpty();
        } else {
            if (todoBeans == null)
                todoBeans = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                TodoMsgBean bean = dataList.get(i);
                List<TodoMsgBean.ChildrenBean> childrenBeans = bean.getChildren();
                List<QueryMsgBean> queryMsgBeans = new ArrayList<>();
                for (TodoMsgBean.ChildrenBean childrenBean : childrenBeans) {
                    QueryMsgBean queryMsgBean = new QueryMsgBean(childrenBean.getItemKey(), childrenBean.getItemValue());
                    //已选中的要标记上
                    if (selectedTypeIds != null && selectedTypeIds.length > 0) {
                        for (String selectedTypeId : selectedTypeIds) {
                            if(selectedTypeId.equals(queryMsgBean.getDdKey()))
                                queryMsgBean.setSelect(true);
                        }
                    }
                    queryMsgBeans.add(queryMsgBean);
                }
                bean.setQueryMsgBeans(queryMsgBeans);
                todoBeans.add(bean);
            }

            //在头部多添加两行空数据
            todoBeans.add(0,new TodoMsgBean());
            // Because they are inserted after the loop, the real groups end up at positions 2
            // onward.
            todoBeans.add(1,new TodoMsgBean());

            filterAdapter.setData(todoBeans);
        }
    }

    private void initView() {
        mMotTaskFilterRecyclerView.showLoading();
    }

    private void setupRecycler() {
        RecyclerView recyclerView = (RecyclerView) mMotTaskFilterRecyclerView.getListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        filterAdapter = new MotFilterAdapter();
        mMotTaskFilterRecyclerView.setAdapter(filterAdapter);
        // The adapter's date setters are called only for non-empty dates; otherwise the adapter
        // keeps whatever dates it already has.
        if (!TextUtils.isEmpty(beginDate))
            filterAdapter.setStartDate(beginDate);
        if (!TextUtils.isEmpty(endDate))
            filterAdapter.setEndDate(endDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both buttons are routed here, and the clicked view's id tells them apart.
     */
    @OnClick({R.id.resverTv, R.id.confrimTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resverTv:
                if (filterAdapter != null)
                    filterAdapter.clearSelection();
                break;
            case R.id.confrimTv:
                if (filterAdapter != null) {
                    // The adapter's key string becomes "result_string", which MOTTaskActivity
                    // stores as its new typeId.
                    String mSelectedKeys = filterAdapter.getSelectedKeys();
                    Intent intent = new Intent();
                    intent.putExtra("result_string", mSelectedKeys);
                    intent.putExtra("begin_date", filterAdapter.getStartDate());
                    intent.putExtra("end_date", filterAdapter.getEndDate());
                    // RESULT_OK with this intent matches the check in
                    // MOTTaskActivity.onActivityResult, which then reloads its list.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
