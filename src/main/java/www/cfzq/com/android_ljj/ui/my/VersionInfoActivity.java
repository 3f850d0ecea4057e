/*
 * Shows the app's version line and a function explanation text taken from the logged-in user's
 * configuration list. onCreate binds the views, hides the date label, fills the texts through
 * initData and installs a retry listener that runs initData again. initData reads the
 * configuration list from the application-wide user object. When that list is null the frame shows
 * its error state; otherwise the entry keyed "app_fun_explain" supplies the explanation text.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class VersionInfoActivity extends BaseActivity {
    @BindView(R.id.versionTv)
    TextView mVersionTv;
    @BindView(R.id.logTv)
    TextView mLogTv;
    @BindView(R.id.frameLayout)
    FrameLayoutE mFrameLayout;
    @BindView(R.id.versionInfoTv)
    TextView mVersionInfoTv;

    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.dateTv)
    TextView mDateTv;

    /**
     * Starts the screen with a plain intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,VersionInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        ButterKnife.bind(this);

        // initData can also run later from the retry listener, so it must stay repeatable; it only
        // sets texts and frame state.
        initView();
        initData();
        setListeners();
    }

    private void initView() {
        mDateTv.setVisibility(View.GONE);
    }

    private void setListeners() {
        mFrameLayout.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
    }

    private void initData() {
        List<UserBean.Config> confs = APP.getInstance().getUserBean().getConfs();
        if (confs != null) {
            /****** 说明 ******/
            for (UserBean.Config conf : confs) {
                // Every matching entry overwrites the text, so with duplicate keys the last one in
                // the list is shown.
                if ("app_fun_explain".equals(conf.getConfKey())) {
                    // setLetterSpacing exists only from API 21, so older devices keep the default
                    // spacing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mLogTv.setLetterSpacing(0.06f);
                    }
                    String confValue = conf.getConfValue();
                    // A null value is passed to setText unchanged; only non-null values are
                    // trimmed.
                    if (confValue != null) {
                        confValue = confValue.trim();
                    }
                    mLogTv.setText(confValue);
                }
            }
        } else {
            mFrameLayout.showError();
        }

        /****** 版本信息 ******/
        if ("www.cfzq.com.android_ljj".equals("com.cfzq.ljj.test")) {
            mVersionTv.setText("乐经纪(测试) V" + AppUtils.getVersionName(this));
        }else {
            mVersionTv.setText("乐经纪" + AppUtils.getVersionName(this));
        }

        // Runs on both the success path and the error path, coming after showError in the latter
        // case.
        mFrameLayout.hideLoading();
    }

}
