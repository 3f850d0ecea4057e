/*
 * Looks up a client's stock accounts by name and ID card number. Both fields control the query
 * button, which is enabled only when each trimmed field has text, and both tint their underline
 * view by focus. A query shows a progress dialog and calls getClientStockAccountInfo. It then
 * opens OpenProgressActivity with the results, shows a toast when none come back, or reports the
 * error. Dismissing the progress dialog disposes the request, and onDestroy disposes it as well
 * and dismisses the dialog.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientAccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.client.bean.OpenAccountBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.ToastUtils;

public class MoreAccountActivity extends BaseActivity {

    @BindView(R.id.et_query_name)
    EditText mEtQueryName;
    @BindView(R.id.lineName)
    View mLineName;
    @BindView(R.id.et_query_idcard)
    EditText mEtQueryIdcard;
    @BindView(R.id.lineIdcard)
    View mLineIdcard;
    @BindView(R.id.btn_query)
    CustomTextView mBtnQuery;
    /**
     * A new dialog replaces this one on each query, and onDestroy dismisses whichever one is
     * showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Subscription of the latest request, disposed in onDestroy so that no result handler runs
     * after the activity is gone.
     */
    private Disposable mDisposable;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MoreAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_account);
        // The fields must be bound before initView and setupListeners use them.
        ButterKnife.bind(this);
        initView();
        setupListeners();
    }

    private void initView(){
        // Starts disabled because both fields begin empty; updateQueryButton enables it later.
        mBtnQuery.setEnabled(false);
    }

    /**
     * 更新查询按钮状态
     */
    private void updateQueryButton() {
        // Trimming makes whitespace-only input count as empty: a name of three spaces keeps the
        // button disabled.
        String nameStr = mEtQueryName.getText().toString().trim();
        String idcardStr = mEtQueryIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(idcardStr)) {
            mBtnQuery.setEnabled(false);
        } else {
            mBtnQuery.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setupListeners() {
        mEtQueryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The underline color follows focus: c9 while the field has focus, linecolor
                // otherwise. The same check runs on text change and on focus change, so both paths
                // give the same result.
                if (mEtQueryName.hasFocus()) {
                    setLineColor(mLineName, UiUtils.getColor(R.color.c9));
                } else {
                    setLineColor(mLineName, UiUtils.getColor(R.color.linecolor));
                }
                updateQueryButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A focus change recolors the line at once, without waiting for a keystroke, and rechecks
        // the button.
        mEtQueryName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setLineColor(mLineName, UiUtils.getColor(R.color.c9));
                } else {
                    setLineColor(mLineName, UiUtils.getColor(R.color.linecolor));
                }
                updateQueryButton();
            }
        });
        // The ID card field gets the same handling as the name field, using its own underline.
        mEtQueryIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtQueryIdcard.hasFocus()) {
                    setLineColor(mLineIdcard, UiUtils.getColor(R.color.c9));
                } else {
                    setLineColor(mLineIdcard, UiUtils.getColor(R.color.linecolor));
                }
                updateQueryButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtQueryIdcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setLineColor(mLineIdcard, UiUtils.getColor(R.color.c9));
                } else {
                    setLineColor(mLineIdcard, UiUtils.getColor(R.color.linecolor));
                }
                updateQueryButton();
            }
        });
    }

    @OnClick(R.id.btn_query)
    public void onViewClicked() {
        doQuery();
    }

    private void doQuery() {
        String name = mEtQueryName.getText().toString().trim();
        String idCardNum = mEtQueryIdcard.getText().toString().trim();
        // These checks repeat the button rule, because doQuery trims and checks the fields itself
        // before sending any request.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "请输入客户姓名");
            return;
        }
        if (TextUtils.isEmpty(idCardNum)) {
            ToastUtils.show(this, "请输入身份证信息");
            return;
        }
        // The dialog is shown before subscribing, so it is visible while the request runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在查询中...请稍等");
        progressDialog.show();
        Disposable disposable = ServiceFactory.createRxService(ClientAccountService.class)
                .getClientStockAccountInfo(name, idCardNum)
                .subscribe(new Consumer<HttpBean<List<OpenAccountBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<OpenAccountBean>> httpBean) throws Exception {
                        List<OpenAccountBean> beanList = httpBean.getData();
                        // An empty or null result list dismisses the progress dialog, tells the
                        // user and opens nothing.
                        if (!ListUtils.isEmpty(beanList)) {
                            // The results are copied into a new ArrayList that is passed to
                            // OpenProgressActivity.start. The dialog is dismissed first, which
                            // also disposes the finished subscription.
                            ArrayList<OpenAccountBean> data = new ArrayList<>();
                            data.addAll(beanList);
                            progressDialog.dismiss();
                            OpenProgressActivity.start(MoreAccountActivity.this, data);
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.show(MoreAccountActivity.this, "未查询到账户信息");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        // A message containing the hostname lookup failure text gets a generic
                        // network toast. Any other error, including one with a null message, shows
                        // its raw message in a SingleDialog.
                        String message = throwable.getMessage();
                        Log.i("TAG", "accept: " + message);
                        if (!TextUtils.isEmpty(message) && message.contains("No address associated with hostname")) {
                            ToastUtils.show(MoreAccountActivity.this, "网络错误,请重试");
                        } else {
                            SingleDialog.showMessage(MoreAccountActivity.this, throwable.getMessage());
                        }
                    }
                });
        // Kept in a field so that onDestroy can dispose it too.
        mDisposable = disposable;
        // Dismissing the dialog disposes this subscription, whether the result handlers dismiss it
        // or the user cancels it. On the result paths the request has already delivered its value.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                disposable.dispose();
            }
        });
    }

    /**
     * Colors a field's underline by painting the background of the whole divider view.
     */
    private void setLineColor(View view, int color) {
        view.setBackgroundColor(color);
    }
}
