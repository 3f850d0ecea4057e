/*
 * Runs the work dashboard: a header with the user's profile and QR code, a grid of four work
 * counts and a grid of six shortcut tiles. initView fills both grids and shows a placeholder
 * header before any data arrives. initData then starts two independent requests, one for the
 * profile and one for the counts, whose replies replace the placeholders. initData runs when the
 * view is created, on every onResume and on pull-to-refresh, and each reply or error turns the
 * refresh spinner off. Tile taps and clicks on the header and the more layout open the related
 * activities.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.base.ListAdapter2;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.WorkApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.MapBean;
import www.cfzq.com.android_ljj.net.bean.StatisticWorkBean;
import www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;
import www.cfzq.com.android_ljj.ui.my.ServiceOrderActivity;
import www.cfzq.com.android_ljj.ui.qrcode.QRCodeActivity;
import www.cfzq.com.android_ljj.ui.work.AppointmentActivity;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;
import www.cfzq.com.android_ljj.ui.work.WorkSummaryActivity;
import www.cfzq.com.android_ljj.util.ActivityHelper;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.QrCodeUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.NoScrollGridView;
import www.cfzq.com.android_ljj.view.TitleBar;

public class WorkFragment extends BaseFragment {

    @BindView(R.id.helpGridView)
    NoScrollGridView mGridView;
    @BindView(R.id.workGridView)
    NoScrollGridView mWorkGridView;
    @BindView(R.id.work_titlebar)
    TitleBar mWorkTitlebar;
    @BindView(R.id.qrcodeIv)
    ImageView mQrcodeIv;
    @BindView(R.id.userNameTv)
    TextView mUserNameTv;
    @BindView(R.id.userJobTv)
    TextView mUserJobTv;
    @BindView(R.id.userBranchTv)
    TextView mUserBranchTv;
    @BindView(R.id.userMobileTv)
    TextView mUserMobileTv;
    @BindView(R.id.workDateTv)
    TextView mWorkDateTv;
    @BindView(R.id.preTopLayout)
    LinearLayout mPreTopLayout;
    @BindView(R.id.userLayout)
    LinearLayout mUserLayout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.workDataTagTv)
    TextView mWorkDataTagTv;

    /**
     * Adapter of the counts grid; it is created in initView and refilled by each statistics reply.
     */
    private ListAdapter2<MapBean> gridAdapter;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        // initView must precede initData because the statistics reply writes into gridAdapter,
        // which initView creates.
        initView();
        initData();
        initRefresh();
        return rootView;
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first reply or error to arrive turns the spinner off, even if the other
                // request is still running.
                mRefreshLayout.setRefreshing(true);
                initData();
            }
        });
    }

    private void initData() {
        // Each call creates the service and subscribes to both requests anew.
        WorkApi rxService = ServiceFactory.createRxService(WorkApi.class);

        Disposable userInfoDisposable = rxService.queryUserBaseInfo()
                .subscribe(new Consumer<HttpBean<UserBaseInfoBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<UserBaseInfoBean> httpBean) throws Exception {

                        // The placeholder header is swapped for the user layout only on a
                        // successful reply; an error leaves the placeholder visible.
                        UiUtils.setVisible(mPreTopLayout, false);
                        UiUtils.setVisible(mUserLayout, true);
                        UserBaseInfoBean userBaseInfoBean = httpBean.getData();

                        mUserNameTv.setText(userBaseInfoBean.getName());
                        mUserJobTv.setText(userBaseInfoBean.getUserJob());
                        mUserBranchTv.setText(userBaseInfoBean.getUserBranch());
                        mUserMobileTv.setText(userBaseInfoBean.getUserMobile());
                        //生成二维码
                        String url = userBaseInfoBean.getQrcodeUrl();
                        // An empty QR URL shows a fixed image. Otherwise the URL is encoded into a
                        // bitmap of size px(97), with null passed as the logo argument.
                        if (TextUtils.isEmpty(url)) {
                            mQrcodeIv.setImageResource(R.drawable.noerweima);
                        } else {
                            Bitmap bitmap = QrCodeUtil.encodeWithLogo(url, UiUtils.px(97), null);
                            mQrcodeIv.setImageBitmap(bitmap);
                        }

                        mRefreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mRefreshLayout.setRefreshing(false);
                    }
                });

        Disposable statisticDisposable = rxService.queryStatisticWorks()
                .subscribe(new Consumer<HttpBean<StatisticWorkBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<StatisticWorkBean> httpBean) throws Exception {

                        // A null statisticItems leaves the list empty, so the grid loses even its
                        // placeholder cells. Otherwise the four counts go in the same order as the
                        // initView placeholders.
                        StatisticWorkBean.StatisticItems data = httpBean.getData().statisticItems;
                        List<MapBean> list = new ArrayList<>();
                        if (data != null) {
                            list.add(new MapBean("预约", data.bookNum));
                            list.add(new MapBean("电话", data.telNum));
                            list.add(new MapBean("短信", data.smsNum));
                            list.add(new MapBean("当面沟通", data.ftfNum));
                        }

                        gridAdapter.setData(list);

                        //更新时间
                        String statisticDate = DateUtils.formatDate(httpBean.getData().statisticTime, "yyy-MM-dd");

                        mWorkDateTv.setText(statisticDate);

                        // Both the tag and the date show only when the formatted date string is
                        // non-empty.
                        UiUtils.setVisibleOrInvisible(mWorkDataTagTv, !TextUtils.isEmpty(statisticDate));
                        UiUtils.setVisibleOrInvisible(mWorkDateTv, !TextUtils.isEmpty(statisticDate));


                        mRefreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A reply arriving after unbind finds mRefreshLayout null, and this check
                        // skips it.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });

        addDisposable(userInfoDisposable);
        addDisposable(statisticDisposable);
    }

    private void initView() {
        UiUtils.setVisible(mPreTopLayout, true);
        UiUtils.setVisible(mUserLayout, false);


        mRefreshLayout.setColorSchemeResources(R.color.refresh_color);

        gridAdapter = new ListAdapter2<MapBean>(R.layout.grid_item_work_summary, new int[]{R.id.textTv, R.id.noTv}, new String[]{"key", "value"});
        // Four placeholder cells with "- -" values keep the grid laid out until the statistics
        // reply replaces them with the same labels in the same order.
        List<MapBean> listData = new ArrayList<>();
        listData.add(new MapBean("预约", "- -"));
        listData.add(new MapBean("电话", "- -"));
        listData.add(new MapBean("短信", "- -"));
        listData.add(new MapBean("当面沟通", "- -"));
        gridAdapter.setData(listData);
        mWorkGridView.setAdapter(gridAdapter);


        // The tiles are listed in the order the click handler below relies on: positions 0 to 5
        // are appointment, phone, SMS, service registration, file upkeep and scan. The keys "id"
        // and "text" match HelperItem's public field names.
        ListAdapter2<HelperItem> adapter = new ListAdapter2<>(R.layout.grid_item_work_helper,
                new int[]{R.id.image, R.id.text},
                new String[]{"id", "text"},
                new HelperItem[]{new HelperItem(R.drawable.date_copy, "客户预约"),
                        new HelperItem(R.drawable.customer_call_90px, "电话"),
                        new HelperItem(R.drawable.text, "短信群发"),
                        new HelperItem(R.drawable.register, "服务登记"),
                        new HelperItem(R.drawable.file, "档案维护"),
                        new HelperItem(R.drawable.scan, "扫一扫")});
        mGridView.setAdapter(adapter);

        mWorkGridView.setOnItemClickListener(new NoScrollGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object bean, ViewGroup nullableAdapterView) {
                // Count cells open the summary screen with position plus one, so the third cell,
                // position 2, passes 3; the more layout passes 0.
                WorkSummaryActivity.start(getContext(), position + 1);
            }
        });

        mGridView.setOnItemClickListener(new NoScrollGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object bean, ViewGroup nullableAdapterView) {
                // Position 5 is handled first and returns. Positions 1 and 4 open the client
                // picker in phone or file mode and return, while 0, 2 and 3 build an intent that
                // is started below. Any other position does nothing.
                if (position == 5) {
                    ActivityHelper.openScanner(getActivity());
                    return;
                }
                Intent intent;
                if (position == 0) {
                    intent = new Intent(getContext(), AppointmentActivity.class);
                } else if (position == 1) {
                    SingleSelectClientActivity.startPhone(getContext());
                    return;
                } else if (position == 4) {
                    SingleSelectClientActivity.startFile(getContext());
                    return;
                } else if (position == 3) {
                    intent = new Intent(getContext(), ServiceOrderActivity.class);
                } else if (position == 2) {
                    intent = new Intent(getContext(), SendSmsMsgActivity.class);
                } else {
                    return;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because onResume follows onCreateView, the first display issues both requests twice, and
        // every return to the fragment reloads them.
        initData();//刷新
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.userLayout, R.id.moerLayout})
    public void onViewClicked(View view) {
        // Both ids come from the @OnClick list. The header opens the QR code screen and the more
        // layout opens the summary with 0.
        switch (view.getId()) {
            case R.id.userLayout:
                QRCodeActivity.start(getContext());
                break;
            case R.id.moerLayout:
                WorkSummaryActivity.start(getContext(), 0);//查看详情
                break;
        }
    }

    /**
     * Holder for one shortcut tile: a drawable resource id and a label. Being a non-static inner
     * class, each instance also holds a reference to the enclosing WorkFragment.
     */
    public class HelperItem {
        public HelperItem(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int id;
        public String text;

    }
}
