/*
 * Review screen where the user picks pass or not-pass for a flow instance and writes a remark
 * before submitting. start puts the instance id into the Intent, and onCreate reads it back. It
 * then builds a horizontal option list, seeds two options with pass preselected and the remark
 * defaulting to 同意, and wires the listeners. Picking an option rewrites the remark and moves the
 * selection. The title bar's right button sends the instance id, the selected option's key and the
 * trimmed remark through AccountService.signalFlow, and a successful result shows a toast, posts
 * two DataEvents and finishes.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.net.bean.my.ResultBean;
import www.cfzq.com.android_ljj.ui.my.setting.adapter.FeedbackTextAdapter;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class ReviewActivity extends AppCompatActivity {

    @BindView(R.id.reviewRcyView)
    RecyclerView mReviewRcyView;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.processTitler)
    TitleBar mProcessTitler;
    private FeedbackTextAdapter adapter;
    private List<QueryMsgBean> options;
    private String insId;

    /**
     * 启动审核页面
     */
    public static void start(Context context, String insId) {
        Intent intent = new Intent(context, ReviewActivity.class);
        intent.putExtra("insId", insId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        ButterKnife.bind(this);
        // The order matters: options and adapter are only created in initView, so initData and
        // bindListeners must run after it or they would hit null fields.
        readIntent();
        initView();
        initData();
        bindListeners();
    }

    /**
     * 读取页面参数
     */
    private void readIntent() {
        if (getIntent() != null) {
            // insId stays null when the extra is absent, and that null is passed on to
            // signalFlow.
            insId = getIntent().getStringExtra("insId");
        }
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // The cast holds because the adapter's data is only the options list filled in
                // initData.
                QueryMsgBean option = (QueryMsgBean) item;
                selectOption(option);
            }
        }, false);
        //提交
        mProcessTitler.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int index, View view) {
                submit();
            }
        });
    }

    /**
     * 提交网络请求
     */
    private void submit() {
        // The first selected option's key is sent. If nothing is selected, key stays empty, but
        // selectOption and initData keep one option marked.
        List<QueryMsgBean> data = adapter.getData();
        String key = "";
        for (QueryMsgBean queryMsgBean : data) {
            if (queryMsgBean.isSelect()) {
                key = queryMsgBean.getDdKey();
                break;
            }
        }
        String remark = mEditText.getText().toString().trim();
        // The remark is trimmed before sending. The first consumer handles the response and the
        // second handles a failed request.
        ServiceFactory.createServiceWithDialog(this, "提交数据中..", AccountService.class)
                .signalFlow(insId, key, remark)
                .subscribe(new Consumer<HttpBean<ResultBean>>() {
                               @Override
                               public void accept(@NonNull HttpBean<ResultBean> bean) throws Exception {
                                   ResultBean data = bean.getData();
                                   // Only a true wsResult shows the message and closes the screen.
                                   // A false result leaves the screen open without showing
                                   // wsMessage.
                                   if (data.wsResult) {
                                       ToastUtils.show(ReviewActivity.this, data.wsMessage);
                                       // Both events go to the default EventBus before finish, one
                                       // marking the flow as done and one for updating the red
                                       // dot.
                                       EventBus.getDefault().post(new DataEvent("流程完成"));
                                       EventBus.getDefault().post(new DataEvent("更新小红点"));
                                       finish();
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                // Any request error is shown to the user as its raw message in a
                                // dialog.
                                SingleDialog.showMessage(ReviewActivity.this, e.getMessage());
                            }
                        });
    }

    /**
     * 当意见没有填的时候设为不可用
     */
    private void updateSubmitState() {
        // Trimming means a remark of only spaces counts as empty and disables the right title
        // button.
        String s = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            mProcessTitler.setRightIconTextViewEnable(false);
        } else {
            mProcessTitler.setRightIconTextViewEnable(true);
        }
    }

    private void initData() {
        // Key "1" (通过) starts selected, to match the default remark 同意 set in initView. Key "2" is
        // 不通过.
        QueryMsgBean bean = new QueryMsgBean("1", "通过");
        bean.setSelect(true);
        QueryMsgBean bean1 = new QueryMsgBean("2", "不通过");
        options.add(bean);
        options.add(bean1);
        adapter.setData(options);
    }

    private void initView() {
        options = new ArrayList<>();
        adapter = new FeedbackTextAdapter();
        mReviewRcyView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mReviewRcyView.setAdapter(adapter);
        // The watcher is added before setText, so the default text already passes through
        // updateSubmitState and the button starts enabled.
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setText("同意");

    }

    /**
     * 选择某个意见
     */
    private void selectOption(QueryMsgBean curOption) {

        // Choosing 通过 resets the remark to 同意 and puts the cursor at its end. Choosing 不通过 clears
        // it, which through the watcher disables submitting until text is typed.
        if (curOption.getDdValue().equals("通过")) {
            mEditText.setText("同意");
            mEditText.setSelection("同意".length());
        }
        if (curOption.getDdValue().equals("不通过")) {
            mEditText.setText("");
        }
        List<QueryMsgBean> data = adapter.getData();
        for (QueryMsgBean bean : data) {
            // Every option except the one equal to curOption is unmarked, so submit finds this
            // choice first.
            if (bean.equals(curOption)) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
        // A full refresh redraws the selected state of both options.
        adapter.notifyDataSetChanged();
    }
}
