/*
 * Shows one grid of entries in a RecyclerView, chosen by the "index" argument. Position 1 gets a
 * fixed ten-button function grid whose taps open activities; any other value gets up to four
 * console entries, filtered by the user's platform codes, each opening a web page. onCreate reads
 * the argument before onCreateView builds the grid, so the argument must be set through
 * newInstance. The function grid fetches the user's base info into a shared field, and the QR-code
 * entry reads that field after a runtime permission request. An EventBus string event triggers a
 * refetch; registration in onCreateView is paired with unregistration in onDestroyView.
 */
package www.cfzq.com.android_ljj.ui.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean;
import www.cfzq.com.android_ljj.net.api.WorkApi;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.client.MoreAccountActivity;
import www.cfzq.com.android_ljj.ui.clock.ClockActivity;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;
import www.cfzq.com.android_ljj.ui.main.adapter.FuncAdapter;
import www.cfzq.com.android_ljj.ui.my.MyAchmentActivity;
import www.cfzq.com.android_ljj.ui.my.SelectQRCodeActivity;
import www.cfzq.com.android_ljj.ui.my.setting.FeedBackActivity;
import www.cfzq.com.android_ljj.ui.qrcode.QRCodeActivity;
import www.cfzq.com.android_ljj.ui.work.AppointmentActivity;
import www.cfzq.com.android_ljj.ui.work.OpenAccountActivity;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;
import www.cfzq.com.android_ljj.util.ActivityHelper;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;

/**
 * 桌面
 */
public class TableWorkFragment extends Fragment {

    /**
     * Selects which grid to build: 1 selects the function grid, and any other value selects the
     * console entries. That includes the default 0 when no arguments were set.
     */
    private int index;

    @BindView(R.id.tableRecyclerView1)
    RecyclerView mTableRecyclerView1;
    Unbinder unbinder;
    /**
     * Filled asynchronously by loadUserInfo and null until the first successful response. The
     * QR-code entry reads it to decide where to go.
     */
    private UserBaseInfoBean userInfo;

    /**
     * Passes the position through the arguments bundle rather than a field, so the value is there
     * again when the system recreates the fragment and onCreate reads it back.
     */
    public static TableWorkFragment newInstance(int position) {
        TableWorkFragment fragment = new TableWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    private void initDeskEntries() {
        // Each entry below is {icon, label, platform code}. An entry is kept when the platforms
        // string contains its code as a substring; for example, with platforms "0,2" only the
        // branch and team-leader entries survive.
        String platforms = APP.getInstance().getUserBean().getPlatforms();
        //4.总部管理台，0.分公司管理台，3.分支机构管理台，2.团队长管理台
        Object companyMenu[] = {R.drawable.company72, "总部管理台", "4"};
        Object branchMenu[] = {R.drawable.branch72, "分公司管理台", "0"};
        Object salesDMenu[] = {R.drawable.salesd72, "分支机构管理台", "3"};
        Object teamLeaderMenu[] = {R.drawable.teamleader72, "团队长管理台", "2"};

        if (!platforms.contains("4")) companyMenu = null;
        if (!platforms.contains("0")) branchMenu = null;
        if (!platforms.contains("3")) salesDMenu = null;
        if (!platforms.contains("2")) teamLeaderMenu = null;

        // Kept entries are collected in the fixed order company, branch, sales, team leader,
        // whatever order the codes have in platforms.
        List<Object> tempMenu = new ArrayList<>();
        if (companyMenu != null) tempMenu.add(companyMenu);
        if (branchMenu != null) tempMenu.add(branchMenu);
        if (salesDMenu != null) tempMenu.add(salesDMenu);
        if (teamLeaderMenu != null) tempMenu.add(teamLeaderMenu);

        // The array always has eight slots: kept entries first, then null padding, so the grid
        // keeps one shape. With two kept entries, slots 2 to 7 are null.
        Object[][] deskMenu = new Object[8][];
        for (int i = 0; i < 8; i++) {
            if (i < tempMenu.size()) {
                deskMenu[i] = (Object[]) tempMenu.get(i);
            } else deskMenu[i] = null;
        }

        // Eight slots divided by two gives four columns, so the console always lays out as two
        // rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), deskMenu.length / 2);
        FuncAdapter deskAdapter = new FuncAdapter();
        deskAdapter.setDataArray(deskMenu);
        mTableRecyclerView1.setLayoutManager(gridLayoutManager);
        mTableRecyclerView1.setAdapter(deskAdapter);
        mTableRecyclerView1.setNestedScrollingEnabled(true);
        deskAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object itemData, int position) {
                Object deskData[] = (Object[]) itemData;
                // Padding slots hand a null item to the listener, so taps on empty cells return
                // here without navigating.
                if (deskData == null || deskData.length == 0) return;
                // The platform code in slot 2 of the entry is turned into a URL by the app object.
                // The page then opens in the web view activity, with null as the second argument.
                String url = APP.getInstance().getPlatformUrl("" + deskData[2]);
                Log.i("DeskPage", url);
                CfWebViewActivity.start(itemView.getContext(), null, url);
            }
        }, false);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_table_work, container, false);
        unbinder = ButterKnife.bind(this, root);

        // Only index 1 builds the function grid; every other index builds the console entries.
        if (1 == index) {
            //初始化功能板块
            initFunctionGrid();
        } else {
            initDeskEntries();
        }
        // Registered after the grid is built, and onDestroyView unregisters it, so each view
        // creation and destruction pair up.
        EventBus.getDefault().register(this);
        return root;
    }

    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        // Fetches the user's base info and stores its data part in userInfo; each successful call
        // overwrites the previous value.
        ServiceFactory.createRxService(WorkApi.class)
                .queryUserBaseInfo()
                .subscribe(new Consumer<HttpBean<www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean>>() {
                    @Override
                    public void accept(HttpBean<UserBaseInfoBean> userBaseInfoBeanHttpBean) throws Exception {
                        userInfo = userBaseInfoBeanHttpBean.getData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 初始化功能板块
     */
    private void initFunctionGrid() {

        // Started here, before the grid exists. The request is asynchronous, so until it answers,
        // userInfo stays null and the QR-code entry shows a toast.
        loadUserInfo();

        // Each row is {icon, label}. The click handler below dispatches on position, so reordering
        // this array requires reordering the switch cases to match.
        Object[][] functionBlocks = {
                {R.drawable.cf_btn_date, "预约"},
                {R.drawable.cf_btn_phone, "电话"},
                {R.drawable.cf_btn_text, "短信"},
                {R.drawable.cf_btn_qrcode, "开户助手"},
                {R.drawable.cf_btn_gray_qrcode, "二维码"},
                {R.drawable.cf_btn_account, "一人多户"},
                {R.drawable.register_2, "签到"},
                {R.drawable.cf_btn_achievement, "我的业绩"},
                {R.drawable.clockin, "考勤打卡"},
                {R.drawable.cf_btn_feedback, "我要反馈"}
        };

        // Ten blocks divided by two gives five columns, laid out as two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), functionBlocks.length / 2);
        FuncAdapter funcAdapter = new FuncAdapter();
        funcAdapter.setDataArray(functionBlocks);
        mTableRecyclerView1.setLayoutManager(gridLayoutManager);
        mTableRecyclerView1.setAdapter(funcAdapter);
        mTableRecyclerView1.setNestedScrollingEnabled(true);
        funcAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object itemData, int position) {
                // Cases that start their screen through a static helper leave intent null. Cases
                // that only build an Intent are started once, after the switch.
                Intent intent = null;
                switch (position) {
                    case 0:
                        //预约
                        EventTracker.trackHomeReservateClick();
                        intent = new Intent(itemView.getContext(), AppointmentActivity.class);
                        break;
                    case 1:
                        //电话
                        EventTracker.trackHomePhoneClick();
                        SingleSelectClientActivity.startPhone(itemView.getContext());
                        break;
                    case 2:
                        //短信
                        EventTracker.trackHomeMessageClick();
                        intent = new Intent(itemView.getContext(), SendSmsMsgActivity.class);
                        break;
                    case 3:
                        //开户助手
                        EventTracker.trackHomeQrCodeClick();
                        // Opens no screen directly; the outcome depends on the permission result
                        // handled in checkQrcodePermission.
                        checkQrcodePermission(itemView);
                        break;
                    case 4:
                        //二维码
                        QRCodeActivity.start(itemView.getContext());
                        break;
                    case 5:
                        //一人多户
                        EventTracker.trackOnePersonMultipleClick();
                        MoreAccountActivity.start(itemView.getContext());
                        break;
                    case 6:
                        //签到
                        ClockActivity.start(itemView.getContext(),"2");

                        break;
                    case 7:
                        //我的业绩
                        EventTracker.trackHomeMyResultsClick();
                        intent = new Intent(itemView.getContext(), MyAchmentActivity.class);
                        break;
                    case 8:
                        //考勤打卡
                        ClockActivity.start(itemView.getContext(),"1");

                        break;
                    case 9:
                        //我要反馈
                        EventTracker.trackHomeFeedbackClick();
                        intent = new Intent(itemView.getContext(), FeedBackActivity.class);
                        break;
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void checkQrcodePermission(View itemView) {
        // Requests storage-write and camera together. RxPermissions' request emits true only when
        // every requested permission is granted.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isInvite) throws Exception {

                        // With permissions granted, a null userInfo (not yet loaded, or the
                        // request failed) shows a toast. Otherwise the screen opened depends on
                        // whether the user info carries a QR code URL.
                        if (isInvite) {
                            if (userInfo != null) {
                                if (userInfo.getQrcodeUrl() != null) {
                                    OpenAccountActivity.start(itemView.getContext());
                                } else {
                                    SelectQRCodeActivity.startWithOpen(itemView.getContext(), userInfo.getQrcodeUrl(), true);
                                }
                            } else {
                                ToastUtils.show(itemView.getContext(), "暂无可设置的二维码");
                            }
                        } else {
                            // When a permission is refused, the user is told both are needed and
                            // is taken to the app's permission settings.
                            ToastUtils.show(itemView.getContext(), "请您确定开启照相机权限和文件读取权限");
                            ActivityHelper.openPermissionSettings(itemView.getContext());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound RecyclerView field, so the grid must not be touched after
        // this.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every String posted on the default EventBus arrives here. Only "changeUserInfo" triggers a
     * refetch, so the QR-code entry sees the updated info.
     */
    @Subscribe
    public void onUserInfoQrcodeChange(String info) {
        if ("changeUserInfo".equals(info)) {
            loadUserInfo();
        }
    }
}
