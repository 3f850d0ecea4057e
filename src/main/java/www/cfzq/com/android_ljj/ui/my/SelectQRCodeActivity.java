/*
 * Lets the user choose one of their QR codes as the default and submit it. The launcher passes the
 * current default id, and optionally an isOpen flag, in the intent. In onCreate, initView reads
 * these and creates the adapter, initData loads the code list, and setListeners wires the clicks;
 * initView must run first because both later steps use the adapter. Loaded items whose id matches
 * the initial id start checked, and clicking an item makes it the single checked one and records
 * its id in selectedId. Submitting sends selectedId to the account service; on success it stores a
 * preference flag, posts two EventBus events, closes, and starts OpenAccountActivity when isOpen
 * is true.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.bean.QRecodeBean;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.api.QrCodeService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.my.setting.adapter.QrCodeAdapter;
import www.cfzq.com.android_ljj.ui.work.OpenAccountActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.PreferenceCache;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * 修改默认二维码
 *
 */
public class SelectQRCodeActivity extends BaseActivity {

    @BindView(R.id.personMsgTitler)
    TitleBar mPersonMsgTitler;
    @BindView(R.id.qrcodeRecyclerView)
    RecyclerViewE mQrcodeRecyclerView;

    /**
     * Created in initView; markChecked edits the list this adapter returns from getData().
     */
    private QrCodeAdapter     adapter;
    private String            initialCodeId;//初始化的默认二维码ID
    /**
     * Null until the first item click; this is the id submitDefaultCode sends.
     */
    private String            selectedId;//选中的二维码ID
    /**
     * Created lazily on the first response and handed to the adapter; later responses append to
     * it.
     */
    private List<QRecodeBean> qrCodes;
    private boolean isOpen = false;//提交后是否打开开户页面，默认为false

    /**
     * isOpen is not put in the intent, so initView reads false and nothing opens after submit.
     */
    public static void start(Context context, String mId) {
        Intent intent = new Intent(context, SelectQRCodeActivity.class);
        intent.putExtra("codeID", mId);
        context.startActivity(intent);
    }

    /**
     * 启动并指定提交后是否打开开户页面
     */
    public static void startWithOpen(Context context, String mId, boolean isOpen) {
        // Same extra as start, plus the flag that initView reads into isOpen.
        Intent intent = new Intent(context, SelectQRCodeActivity.class);
        intent.putExtra("codeID", mId);
        intent.putExtra("isOpen", isOpen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_qrcode);
        // The bound fields must be set before initView uses the title bar and list.
        ButterKnife.bind(this);
        // initView creates the adapter that initData's callback and setListeners both need, so
        // this order cannot change.
        initView();
        initData();
        setListeners();
    }

    //监听
    private void setListeners() {
        mQrcodeRecyclerView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Runs after showError and sends the same request again.
                initData();
            }
        });
        mPersonMsgTitler.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int i, View view) {
                // The request runs asynchronously; finish() and the optional next screen run only
                // after it succeeds.
                submitDefaultCode();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // The adapter hands back the row's item, cast here to the bean type the list
                // holds.
                QRecodeBean recodeBean = (QRecodeBean) object;
                recodeBean.setCheck(!recodeBean.isCheck());
                selectedId = recodeBean.getId();

                // This overrides the toggle above: every item is cleared and the clicked one is
                // checked, so clicking an already checked item keeps it checked.
                markChecked(position);
                refreshRightButton(recodeBean.getId());
                // All rows are redrawn because any of them may have lost its check.
                adapter.notifyDataSetChanged();
            }
        },false);
    }

    /**
     * 提交默认二维码
     */
    private void submitDefaultCode() {
        String name = APP.getInstance().getUserName();
        // Shows a dialog with the escaped text while the request runs; the user name fills both
        // the first and third argument.
        ServiceFactory.createServiceWithDialog(this,"\u63d0\u4ea4\u6570\u636e\u4e2d..", AccountService.class)
                .updateLoginName(name, selectedId, name)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean userInfoBeanHttpBean) throws Exception {
                        showToast("\u4fee\u6539\u9ed8\u8ba4\u4e8c\u7ef4\u7801\u6210\u529f");
                        PreferenceCache.put("is_on_long_click_qrcode","true");//默认二维码已修改
                        DataEvent dataEvent = new DataEvent("\u66f4\u65b0\u4e8c\u7ef4\u7801");
                        EventBus.getDefault().post(dataEvent);
                        EventBus.getDefault().post("changeUserInfo");//通知更新用户信息显示
                        // finish() runs before the optional start, so backing out of the next
                        // screen does not return here.
                        finish();
                        if(isOpen){
                            OpenAccountActivity.start(SelectQRCodeActivity.this);//打开开户页面
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures leave the screen open with the current selection.
                        handleError(throwable);
                    }
                });
    }

    /**
     * 将选中的二维码实体标记为选中，其余取消选中
     */
    private void markChecked(int position) {
        // Clears every item, then checks the one at position, so at most one item stays checked;
        // position must be a valid index into this list.
        List<QRecodeBean> data = adapter.getData();
        for (QRecodeBean datum : data) {
            datum.setCheck(false);
        }
        data.get(position).setCheck(true);
    }

    private void initData() {
        // Success goes to applyQrCodeData; an error calls showError, whose retry listener calls
        // this method again.
        ServiceFactory.createRxService(QrCodeService.class)
                .queryQrCodeWithChanges("myQrCode", "", "1")
                .subscribe(new Consumer<HttpBean<ListDataBean<QRecodeBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<QRecodeBean>> b) throws Exception {
                        applyQrCodeData(b);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mQrcodeRecyclerView.showError();
                    }
                });
    }

    private void applyQrCodeData(HttpBean<ListDataBean<QRecodeBean>> b) {
        // Built only once; each response adds its page to this same list.
        if (qrCodes == null)
            qrCodes = new ArrayList<>();
        ListDataBean<QRecodeBean> data = b.getData();
        // If the page is empty nothing is added, but the adapter still receives the list below.
        if (!ListUtils.isEmpty(data.getPageDatas())) {
            qrCodes.addAll(data.getPageDatas());
            for (QRecodeBean qrCode : qrCodes) {
                // A match gets both check and lastCheck. When no id was passed, initialCodeId is
                // "" and only an item with an empty id matches.
                if (qrCode.getId().equals(initialCodeId)) {
                    qrCode.setCheck(true);
                    qrCode.setLastCheck(true);
                }
            }
        }
        adapter.setData(qrCodes);
    }

    private void initView() {
        // The right button stays disabled until refreshRightButton sees a clicked code that
        // differs from the initial one.
        mPersonMsgTitler.setRightIconTextViewEnable(false);
        if (getIntent() != null) {
            // If the extra is absent, isOpen is false.
            isOpen = getIntent().getBooleanExtra("isOpen",false);
            initialCodeId = getIntent().getStringExtra("codeID");
            // A missing or empty extra becomes "", so later comparisons never receive null.
            if (TextUtils.isEmpty(initialCodeId))
                initialCodeId = "";
            Log.i("TAG", "mDeflautURL: " + initialCodeId);
        }
        // Must exist before setListeners registers the item click listener on it.
        adapter = new QrCodeAdapter();
        ((RecyclerView) mQrcodeRecyclerView.getListView()).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) mQrcodeRecyclerView.getListView()).setBackgroundColor(Color.TRANSPARENT);
        ((RecyclerView) mQrcodeRecyclerView.getListView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 10dp above each item and 5dp at the sides.
                outRect.top = UiUtils.px(10);
                outRect.left = UiUtils.px(5);
                outRect.right = UiUtils.px(5);
            }
        });
        mQrcodeRecyclerView.setAdapter(adapter);
    }

    /**
     * 刷新右侧按钮，选中的不是初始二维码时可点击
     */
    private void refreshRightButton(String id) {
        // Example: initial id "a"; clicking the code "b" enables the button, and clicking "a"
        // again disables it.
        mPersonMsgTitler.setRightIconTextViewEnable(!id.equals(initialCodeId));
    }

    //Toast
    private void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    private void handleError(Throwable throwable) {
        // Only an ApiException shows its message in a dialog; any other throwable shows nothing.
        if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            SingleDialog.showMessage(this, e.getMessage());
        }
    }
}
