/*
 * Activity that shows one version's release notes. start() puts the version id into the intent,
 * and onCreate binds the layout, sets the title, reads the id and requests getHistoryDetail. On
 * success the FrameLayoutE switches to content and fills in the app name with version, the log
 * text and a yyyy-MM-dd HH:mm date. On failure it shows the error state, whose retry repeats the
 * same request.
 */
package www.cfzq.com.android_ljj.ui.my.setting.motclient;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.my.HistoryBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class VersionHisDetail extends AppCompatActivity{

    @BindView(R.id.versionTv)
    TextView mVersionTv;
    @BindView(R.id.versionInfoTv)
    TextView mVersionInfoTv;
    @BindView(R.id.logTv)
    TextView mLogTv;
    @BindView(R.id.frameLayout)
    FrameLayoutE mFrameLayout;
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.dateTv)
    TextView mDateTv;
    /**
     * The version id from the "id" extra. It is null if the activity was started without it.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        // Binding must come first because setupTitle and the request callbacks use the bound
        // views.
        ButterKnife.bind(this);

        setupTitle();
        // The id has to be read before initData, which sends it in the request.
        readIntentId();
        initData();
        setupRetry();
    }

    private void setupTitle() {
        mTitle.setTitle("主要更新");
        // setLetterSpacing needs API 21 (LOLLIPOP) or later, so older devices keep the default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLogTv.setLetterSpacing(0.06f);
        }
    }

    private void setupRetry() {
        mFrameLayout.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
    }

    private void readIntentId() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    private void initData() {

        AccountService service = ServiceFactory.createRxService(AccountService.class);
        service.getHistoryDetail(id)
                .subscribe(new Consumer<HttpBean<HistoryBean>>() {

                               @Override
                               public void accept(@NonNull HttpBean<HistoryBean> data) throws Exception {
                                   // The content view is shown before the fields are filled.
                                   showContent();
                                   final HistoryBean bean = data.getData();
                                   // An appName of "App" and version "2.1" show as "AppV2.1".
                                   mVersionTv.setText(bean.getAppName() + "V" + bean.getVersion());
                                   mLogTv.setText(bean.getContent());
                                   mDateTv.setText(DateUtils.formatDate(bean.getDate(), "yyyy-MM-dd HH:mm"));
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                showError();
                            }
                        }
                );
    }

    /**
     * Use this to open the screen so the id travels under the "id" key that readIntentId expects.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, VersionHisDetail.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    private void showContent(){
        mFrameLayout.showContent();
    }
    private void showError(){
        mFrameLayout.showError();
    }
}
