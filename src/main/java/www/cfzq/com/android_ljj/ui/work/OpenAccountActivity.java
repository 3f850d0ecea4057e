/*
 * Shows account-opening entry images and enables them according to the user's resource list. An
 * "H5" entry switches the H5 image and wires it to open with type -1; an "SDK" entry does the same
 * for the SDK image with type 0. In parallel, `initData` fetches the user's base info. Both click
 * handlers do nothing until that info has arrived with an id and a QR code URL.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.AccountOpener;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.net.api.WorkApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ResourceListBean;
import www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;

public class OpenAccountActivity extends BaseActivity {
    /**
     * Null until `queryUserBaseInfo` succeeds; the error consumer leaves it null, which keeps both
     * entries inert.
     */
    private UserBaseInfoBean userInfo;
    @BindView(R.id.iv_hfive_open)
    ImageView mIvHfiveOpen;
    @BindView(R.id.iv_sdk_open)
    ImageView mIvSdkOpen;

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_account);
        ButterKnife.bind(this);

        // Clicks check `userInfo` when they happen, so the network call may finish before or after
        // the views are wired.
        initView();

        initData();
    }

    private void initData() {
        ServiceFactory.createRxService(WorkApi.class)
                .queryUserBaseInfo()
                .subscribe(new Consumer<HttpBean<UserBaseInfoBean>>() {
                    @Override
                    public void accept(HttpBean<UserBaseInfoBean> userBaseInfoBeanHttpBean) throws Exception {
                        userInfo = userBaseInfoBeanHttpBean.getData();
                        if (userInfo != null) {
                            Log.i("OpenAccountActivity", "qrcoId: " + userInfo.getId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void initView() {
        // 根据后台数据显示可用的开户方式
        UserBean userBean = APP.getInstance().getUserBean();
        List<ResourceListBean> resourceList = userBean.getResourceList();
        // With no resources, both images keep their layout defaults and get no click listeners.
        if (ListUtils.isEmpty(resourceList)) {
            return;
        }
        // A repeated resource id just replaces the earlier listener on the same image.
        for (ResourceListBean resourceListBean : resourceList) {
            if ("H5".equals(resourceListBean.getResId())) {
                mIvHfiveOpen.setImageDrawable(getResources().getDrawable(R.drawable.iv_open_only));
                bindH5OpenClick(-1);
                Log.i("h5", "initView: " + 111111);
            }
            if ("SDK".equals(resourceListBean.getResId())) {
                // 显示SDK的开户方式
                mIvSdkOpen.setImageDrawable(getResources().getDrawable(R.drawable.iv_open_sdk));
                bindSdkOpenClick(0);
            }
        }
    }

    /**
     * The `type` value is captured by the listener and passed to `AccountOpener.open` along with
     * the short URL.
     */
    private void bindSdkOpenClick(final int type) {
        mIvSdkOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAccountInfoReady()) {
                    AccountOpener opener = new AccountOpener(v.getContext(), userInfo.getId());
                    opener.open(v.getContext(), userInfo.getShortUrl(), type);
                }
            }
        });
    }

    private void bindH5OpenClick(final int type) {
        mIvHfiveOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAccountInfoReady()) {
                    AccountOpener opener = new AccountOpener(v.getContext(), userInfo.getId());
                    opener.open(v.getContext(), userInfo.getShortUrl(), type);
                }
            }
        });
    }

    /**
     * Requires the fetched info, its QR code URL and its id all to be non-null; a click before the
     * fetch completes is silently ignored.
     */
    private boolean isAccountInfoReady() {
        return userInfo != null
               && userInfo.getQrcodeUrl() != null
               && userInfo.getId() != null;
    }
}
