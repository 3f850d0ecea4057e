/*
 * Feedback form with a text field, a wrapping list of feedback types and a submit button in the
 * title bar. The types come from the dictionary service under "FEEDBACK_TYPE" and are appended to
 * list, with the first one marked selected. Tapping a type makes only the matching entries
 * selected. The submit button is enabled only while the field has text. Submitting sends the
 * selected type's ddKey with the trimmed text and closes the screen on success. A separate link
 * tries to open a group-join page in an external chat app.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.api.DictService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.my.setting.adapter.FeedbackTextAdapter;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.ScollerEditText;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.editContent)
    ScollerEditText editContent;
    @BindView(R.id.addQQTv)
    CustomTextView addQQTv;
    @BindView(R.id.feedBackRecyclView)
    RecyclerView feedBackRecyclView;
    @BindView(R.id.feedbackTitler)
    TitleBar feedbackTitler;
    /**
     * Created on the first call to setupTypeList and reused after that.
     */
    private FeedbackTextAdapter feedBackAdapter;
    /**
     * Shared by the adapter, selectType and submitFeedback; the select flags on its items hold the
     * current choice.
     */
    private List<QueryMsgBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initView();
        initData();
        bindListeners();
    }

    private void initView() {
        // Starts disabled; the text watcher enables it once the field has any character.
        feedbackTitler.setRightIconTextViewEnable(false);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("请输入反馈内容 必填");
        // The hint is 10 characters long: 7 prompt characters, a space and a 2-character required
        // marker. Range 0 to 7 gets style hint01, and range 7 to 10 (the space and the marker)
        // gets hint02.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.hint01), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.hint02), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editContent.setHint(spannableString);
    }


    private void initData() {
        // The list is created once and the loaded types are appended to it, so the adapter and the
        // submit loop see the same items.
        if (list == null) {
            list = new ArrayList<>();
        }

        loadFeedbackTypes();
    }


    private void loadFeedbackTypes() {
        ServiceFactory
                .createRxService(DictService.class)
                .queryLjjDicts("FEEDBACK_TYPE")
                .subscribe(new Consumer<HttpBean<List<QueryMsgBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<QueryMsgBean>> listHttpBean) throws Exception {
                        List<QueryMsgBean> datas = listHttpBean.getData();
                        // Appends the loaded types, then selects the first one by default so a
                        // submit has a type without any tap.
                        list.addAll(datas);
                        //默认选择第一个
                        list.get(0).setSelect(true);
                        setupTypeList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    private void setupTypeList() {
        if (feedBackAdapter ==null){
            feedBackAdapter = new FeedbackTextAdapter();
        }
        // Types flow left to right, wrap onto new lines when a row is full, and stretch to the
        // row's height.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        feedBackRecyclView.setLayoutManager(manager);
        feedBackRecyclView.setAdapter(feedBackAdapter);
        feedBackAdapter.setData(list);
        feedBackAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {
                if (data instanceof QueryMsgBean) {
                    QueryMsgBean queryMsgBean = (QueryMsgBean) data;
                    selectType(queryMsgBean);
                }
                // Redraws every item so the old and the new selection both update.
                feedBackAdapter.notifyDataSetChanged();
            }
        },false);
    }

    private void bindListeners() {
        feedbackTitler.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int clickState, View v) {
                submitFeedback();
            }
        });
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text made only of spaces still enables the button, but submitFeedback trims it
                // and then sends nothing.
                if (charSequence.length() > 0) {
                    //有文本
                    feedbackTitler.setRightIconTextViewEnable(true);
                } else {
                    feedbackTitler.setRightIconTextViewEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the text at 200 characters. For example, pasting up to 230 characters
                // deletes range 200 to 230. The delete fires the watcher again, and then the
                // length is 200, so delete(200, 200) changes nothing.
                if (editable.length() >= 200) {
                    editable.delete(200, editable.length());
                }
            }
        });
    }

    private void submitFeedback() {
        // Stays empty when no type is selected, for example when the type list never loaded.
        String type = "";
        String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        for (QueryMsgBean queryMsgBean : list) {
            if (queryMsgBean.isSelect()) {
                type = queryMsgBean.getDdKey();
                break;
            }
        }
        // The dialog variant shows the given progress text while the request runs.
        ServiceFactory
                .createServiceWithDialog(this, "提交数据中...", AccountService.class)
                .saveFeedback(type, content)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        ToastUtils.show(FeedBackActivity.this, "提交成功");
                        FeedBackActivity.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only ApiException messages are shown in a dialog; other errors give no
                        // feedback.
                        if (throwable instanceof ApiException) {
                            SingleDialog.showMessage(FeedBackActivity.this, throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * Matches by ddValue, so every item with the tapped value is selected and all the others are
     * cleared.
     */
    private void selectType(QueryMsgBean queryMsgBean) {
        for (QueryMsgBean data : list) {
            if (data.getDdValue().equals(queryMsgBean.getDdValue())) {
                data.setSelect(true);
            } else {
                data.setSelect(false);
            }
        }
    }

    @OnClick(R.id.addQQTv)
    public void onViewClicked() {
        openQqChat("QQ_GROUP_KEY_PLACEHOLDER");
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 群的key
     ******************/
    public boolean openQqChat(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded at the end of the already-encoded link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the link. The method then shows a
        // toast and returns false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.show(this, "未安装手Q或安装的版本不支持");
            return false;
        }
    }
}
