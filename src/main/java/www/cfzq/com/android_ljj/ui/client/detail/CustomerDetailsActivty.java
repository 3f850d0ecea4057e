/*
 * Shows one customer's detail screen: a collapsing header with avatar, name, number, message, call
 * and follow icons and a tag strip, above a three-tab pager of asset, service and basic-info
 * fragments. onCreate reads the client id from the intent, prepares the tag lists and the tag
 * RecyclerView, starts the basic-info request, wires the listeners and builds the pager. When
 * basic info arrives, bindClientMsg fills the header and the tag list, then loadTags appends
 * remark tags fetched separately. The title-bar menu opens related screens or the group dialog.
 * Tag long-press, the add-tag cell and the follow icon each send a request whose success handler
 * updates the shared tag lists or the subscription state held on the ClientMsgBean.
 */
package www.cfzq.com.android_ljj.ui.client.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.ClientChangedEvent;
import www.cfzq.com.android_ljj.event.ClientInfo;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.dialog.AddClientDialog;
import www.cfzq.com.android_ljj.dialog.InputDialog;
import www.cfzq.com.android_ljj.dialog.NoClientAddClientDialog;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.dialog.phone.PhoneLoadDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.api.ClientDetailApi;
import www.cfzq.com.android_ljj.net.api.ClientGroupAssignApi;
import www.cfzq.com.android_ljj.net.bean.GroupListBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.net.bean.clientdetial.ClientMsgBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.client.SendSmsToOneActivity;
import www.cfzq.com.android_ljj.ui.client.adapter.TagListAdapter;
import www.cfzq.com.android_ljj.ui.client.bean.TagListBean;
import www.cfzq.com.android_ljj.ui.client.detail.fragment.AssestFragment;
import www.cfzq.com.android_ljj.ui.client.detail.fragment.BasicInfoFragment2;
import www.cfzq.com.android_ljj.ui.client.detail.fragment.CustomerServiceFragment;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;
import www.cfzq.com.android_ljj.ui.my.ServiceOrderActivity;
import www.cfzq.com.android_ljj.ui.work.AppointmentActivity;
import www.cfzq.com.android_ljj.view.SharePopupMenu;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/**
 * 名称: 个人客户详情
 */
public class CustomerDetailsActivty extends BaseActivity {


    @BindView(R.id.iv_coustom_pic)
    ImageView mIvCoustomPic;
    @BindView(R.id.tv_coustom_name)
    TextView mTvCoustomName;
    @BindView(R.id.tv_coustom_number)
    TextView mTvCoustomNumber;
    @BindView(R.id.iv_send_msg)
    ImageView mIvSendMsg;
    @BindView(R.id.customer_details_msg_phone_iv)
    ImageView mCustomerDetailsMsgPhoneIv;
    @BindView(R.id.hotIv)
    ImageView mHotIv;
    @BindView(R.id.assest_viewpager)
    TitleViewPager mAssestViewpager;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.assest_collapsingToolbarLayout)
    CollapsingToolbarLayout mAssestCollapsingToolbarLayout;

    /**
     * Set only when the intent carries the "clientId" extra, otherwise null; every request and
     * sub-screen receives it as is.
     */
    private String clientId;
    /**
     * Starts as "" so the collapsed title and the menu null checks have a value before basic info
     * arrives; bindClientMsg replaces it.
     */
    private String clientName = "";
    /**
     * Holds the identity number for personal clients or the organisation code for institutional
     * ones, and is passed on to the appointment screen.
     */
    private String idNo;
    /**
     * Reused between dialog openings and refilled from each group response; the sure listener
     * reads this field, so it always works on the latest data.
     */
    private List<GroupListBean> groupList;
    private PopupWindow tagPopup;
    /**
     * The list the tag adapter renders, rebuilt in this order: tags from basic info, then the
     * package tag, then at most two remark tags.
     */
    private ArrayList<TagListBean> displayTags;
    /**
     * The remark tags currently appended to displayTags, cleared and refilled by loadTags.
     */
    private ArrayList<TagListBean> selectedTags;
    /**
     * Tags from basic info, kept apart so loadTags can rebuild displayTags without asking for
     * basic info again.
     */
    private ArrayList<TagListBean> clientTags;
    private TagListAdapter tagAdapter;
    /**
     * Built from the package name in basic info; stays null when the client has none, and loadTags
     * then skips it.
     */
    private TagListBean packageTag;
    /**
     * Created on first use and kept, so its sure listener is registered only once.
     */
    private AddClientDialog addClientDialog;
    /**
     * Order must match the addPage calls in onCreate, which index into this array.
     */
    private String[] tabTitles = {"资产交易", "客户服务", "基本信息"};
    private static final String TAG = CustomerDetailsActivty.class.getSimpleName();
    @BindView(R.id.title_bar_memu)
    TitleBar mTitleBarMemu;
    @BindView(R.id.tagRecyView)
    RecyclerView mTagRecyView;

    //获取客户当前信息
    private ClientMsgBean clientMsg;

    /**
     * The extra key must match the one onCreate reads, or clientId stays null.
     */
    public static void start(Context ctx, String clientId) {
        Intent intent = new Intent(ctx, CustomerDetailsActivty.class);
        intent.putExtra("clientId", clientId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coustom_details_activty);
        ButterKnife.bind(this);
        //获取上个页面传递过来的客户id
        if (getIntent().getStringExtra("clientId") != null) {
            clientId = getIntent().getStringExtra("clientId");
        }
        // Lists and adapter must exist before initListeners attaches adapter callbacks and before
        // the async basic-info response touches displayTags and clientTags.
        initTagLists();
        initTagRecyclerView();
        initData();

        initListeners();
        mAssestViewpager.addPage(tabTitles[0], AssestFragment.newInstance(clientId));
        mAssestViewpager.addPage(tabTitles[1], CustomerServiceFragment.newInstance(clientId));
        mAssestViewpager.addPage(tabTitles[2], BasicInfoFragment2.newInstance(clientId));
        //设置独立页面
        mAssestViewpager.getViewPager().setOffscreenPageLimit(2);
        // Called after all three pages are added; with three pages and an offscreen limit of 2,
        // every fragment stays created while the user swipes between tabs.
        mAssestViewpager.commit();
    }

    /**
     * Tags flow left to right and wrap onto new rows. The adapter is created here but attached to
     * the RecyclerView only in bindClientMsg.
     */
    private void initTagRecyclerView() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //对齐方式
        layoutManager.setAlignItems(AlignItems.STRETCH);
        mTagRecyView.setLayoutManager(layoutManager);

        tagAdapter = new TagListAdapter();
    }

    /**
     * 初始化集合对象
     */
    private void initTagLists() {
        // Each list is created only when null, so calling this again keeps existing contents.
        if (displayTags == null) {
            displayTags = new ArrayList<>();
        }
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }

        if (clientTags == null) {
            clientTags = new ArrayList<>();
        }
    }

    private void initListeners() {
        //设置右边图标的点击事件
        mTitleBarMemu.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View rightBtn) {
                // A new menu is built on every tap of the right button.
                SharePopupMenu popMenu = new SharePopupMenu(CustomerDetailsActivty.this);
                popMenu.setData("档案维护", "服务登记", "添加到客户组", "一键预约");
                popMenu.showAsDropDown(rightBtn);
                popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the four labels in setData order, and
                        // onMenuItemClick maps it back with the same order.
                        CustomerDetailsActivty.this.onMenuItemClick(position);
                    }
                });
            }
        });

        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with a scroll range of 300, an offset of -300 means fully collapsed and
                // shows the client name, 0 means fully expanded and shows the generic title; any
                // value in between leaves the current title.
                if (appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset)) {
                    mTitleBarMemu.setTitle(clientName);
                } else if (verticalOffset == 0) {
                    mTitleBarMemu.setTitle("客户详情");
                }
            }
        });

        tagAdapter.setTagLongClickListener(new TagListAdapter.OnTagLongClickListener() {
            @Override
            public void onTagLongClick(View view, int position) {
                // The position is captured at long-press time and later used to pick and remove
                // the tag.
                showDeletePopup(view, position);
            }
        });
        tagAdapter.setOnItemClickListener(new TagListAdapter.OnAddTagClickListener() {
            @Override
            public void onClick(View view) {
                showAddTagDialog();
            }
        });
    }

    /**
     * Cases 0 and 1 only check for null, so they can proceed with the initial empty name before
     * basic info loads; case 3 requires both id and name to be non-empty.
     */
    private void onMenuItemClick(int position) {
        switch (position) {
            //档案维护
            case 0:
                if (clientId != null) {
                    EventTracker.trackCustomerDetailsFileMaintenanceClick();
                    FileManagerActivity.start(CustomerDetailsActivty.this, clientId, clientName);
                }

                break;
            //服务登记
            case 1:
                if (clientId != null && clientName != null) {
                    EventTracker.trackCustomerDetailsServiceRegistrationClick();
                    ServiceOrderActivity.start(CustomerDetailsActivty.this, clientName, clientId);
                }
                break;
            //添加客户组
            case 2:
                loadGroupList();
                break;
            //一键预约
            case 3:
                if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientName)) {
                    EventTracker.trackCustomerDetailsOneClickReservateClick();
                    AppointmentActivity.start(this, 2, new ClientInfo(clientName, clientId, idNo));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for all groups together with this client's membership in each; success opens
     * the selection dialog, failure shows the error text in a message dialog.
     */
    private void loadGroupList() {
        EventTracker.trackCustomerDetailsGroupClick();
        ServiceFactory.createRxService(ClientApi.class)
                .queryClientGroupsByClientId(clientId)
                .subscribe(new Consumer<HttpBean<List<GroupListBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<GroupListBean>> bean) throws Exception {
                        showGroupSelectDialog(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }


    /**
     * Shows only the throwable's message, with no extra context.
     */
    private void showError(Throwable throwable) {
        SingleDialog.showMessage(this, throwable.getMessage());
    }

    /**
     * An empty or missing group list opens a separate dialog and returns early, so groupList and
     * addClientDialog are left untouched.
     */
    private void showGroupSelectDialog(HttpBean<List<GroupListBean>> bean) {
        List<GroupListBean> data = bean.getData();
        if (data == null || data.size() == 0) {
            NoClientAddClientDialog nullDialog = new NoClientAddClientDialog(this);
            nullDialog.dismiss();
            nullDialog.show();
            return;
        }

        if (groupList == null) {
            groupList = new ArrayList<>();
        } else {
            groupList.clear();
        }

        for (GroupListBean group : data) {
            // Groups whose exists flag is "1" are marked disabled; they still show in the dialog
            // but are skipped when the selected ids are collected.
            if ("1".equals(group.getExists())) {
                group.setDisable(true);
            }
        }
        groupList.addAll(data);
        if (addClientDialog == null) {
            addClientDialog = new AddClientDialog(this);
            addClientDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: groups 7 and 9 selected and enabled, group 4 selected but disabled,
                    // give "7,9," with a trailing comma; with nothing eligible the string stays
                    // empty and no request is sent.
                    StringBuilder selectGroupIds = new StringBuilder();
                    for (int i = 0; i < groupList.size(); i++) {
                        if (groupList.get(i).isSelect() && !groupList.get(i).isDisable()) {
                            selectGroupIds.append(groupList.get(i).getGroupId());
                            selectGroupIds.append(",");
                        }
                    }
                    if (selectGroupIds.toString().length() > 0) {
                        Log.i(TAG, "onClick: " + selectGroupIds.toString());
                        addClientToGroups(selectGroupIds.toString());
                    }
                }
            });
        }
        // Data is pushed again on every opening because the dialog instance is reused.
        addClientDialog.setData(groupList);
        addClientDialog.show();
    }

    /**
     * Sends the comma-joined id string built by the sure listener, behind a progress dialog. Only
     * ApiException failures are shown to the user; any other error is only logged.
     */
    private void addClientToGroups(String select) {
        ServiceFactory.createServiceWithDialog(this, "正在提交数据..", ClientGroupAssignApi.class)
                .addToGroup(clientId, select)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean bean) throws Exception {
                        ToastUtils.show(CustomerDetailsActivty.this, "客户添加成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.e(TAG, throwable.getMessage());
                        if (throwable instanceof ApiException) {
                            SingleDialog sd = new SingleDialog(CustomerDetailsActivty.this);
                            sd.setMessage(throwable.getMessage());
                            sd.show();
                        }
                    }
                });
    }

    /**
     * Loads the header data once per screen creation. Only errno "0" reaches bindClientMsg; other
     * codes and failures are ignored, so the header keeps its layout state.
     */
    private void initData() {

        //网络请求客户基本信息接口
        ServiceFactory.createRxService(ClientDetailApi.class)
                .getBasicInfo(clientId)
                .subscribe(new Consumer<HttpBean<ClientMsgBean>>() {
                               @Override
                               public void accept(@NonNull HttpBean<ClientMsgBean> bean) throws Exception {

                                   if (bean.getErrno().equals("0")) {
                                       bindClientMsg(bean);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {

                               }
                           }
                );
    }

    /**
     * 点击删除弹窗
     */
    private void showDeletePopup(View view, final int position) {

        // The popup is positioned from the tag's measured size, so this runs on an already
        // laid-out view.
        int viewHeight = view.getHeight();
        int viewHalfWidth = view.getWidth() / 2;

        TextView contentView = new TextView(this);
        contentView.setGravity(Gravity.CENTER);
        contentView.setText("删除");
        //设置为尖尖向下的气泡图背景，注意.9
        contentView.setPadding(0, 0, 0, UiUtils.px(5));
        contentView.setTextColor(Color.WHITE);
        contentView.setBackgroundResource(R.drawable.popover);
        //弹窗大小，包裹内容
        tagPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击空白处其他地方消失
        tagPopup.setOutsideTouchable(true);
        // A background drawable lets outside-touch dismissal work on older platform versions.
        tagPopup.setBackgroundDrawable(new ColorDrawable());
        // showAsDropDown places the popup below the anchor, and the negative y offset lifts it
        // above the tag. Example: a 40-pixel-high, 100-pixel-wide tag gives an x offset of 50
        // minus UiUtils.px(25) and a y offset of -95.
        tagPopup.showAsDropDown(view, viewHalfWidth - UiUtils.px(25), -viewHeight * 2 - 15);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                deleteTag(position);
            }
        });
    }

    /**
     * The remark id is read from displayTags at the stored position, and the same index is removed
     * only after the server confirms, then the popup is closed. Failures leave the list as it was
     * and show ApiException messages only.
     */
    private void deleteTag(final int position) {
        ServiceFactory.createRxService(ClientApi.class)
                .deleteRemark(clientId, displayTags.get(position).getRemarkId())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean bean) throws Exception {
                        displayTags.remove(position);
                        tagAdapter.notifyDataSetChanged();
                        if (tagPopup.isShowing()) {
                            tagPopup.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            new SingleDialog(CustomerDetailsActivty.this,
                                    throwable.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Reloads remark tags and rebuilds displayTags from scratch. It is called after basic info
     * binds and after each remark is added, so repeated calls never duplicate client or package
     * tags.
     */
    private void loadTags() {
        ServiceFactory.createRxService(ClientApi.class)
                .getRemark(clientId)
                .subscribe(new Consumer<HttpBean<List<TagListBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<TagListBean>> bean) throws Exception {
                        if (bean.getErrno().equals("0")) {
                            //获取所有标签
                            List<TagListBean> data = bean.getData();

                            //先将displayTags表清空
                            if (displayTags != null) {
                                // Clearing first keeps the rebuild idempotent.
                                displayTags.clear();
                            }

                            //添加到展示的是标签表
                            if (clientTags.size() > 0) {
                                displayTags.addAll(clientTags);
                            }

                            if (selectedTags != null) {
                                selectedTags.clear();
                            }
                            if (packageTag != null) {
                                displayTags.add(packageTag);
                            }

                            if (data != null) {
                                int size = data.size();
                                // Example: one remark adds just that one; three remarks add only
                                // the first two; an empty or null list adds none.
                                if (size == 1) {
                                    selectedTags.add(data.get(0));
                                    displayTags.addAll(selectedTags);
                                } else if (size >= 1) {
                                    selectedTags.add(data.get(0));
                                    selectedTags.add(data.get(1));
                                    displayTags.addAll(selectedTags);
                                }
                            }

                            // Both the add and the delete paths rely on this refresh; the adapter
                            // holds displayTags itself, so only a notify is needed.
                            tagAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i(TAG, "错误: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Runs once per successful basic-info response. It fills clientMsg, the tag lists, idNo,
     * clientName and the header views, then starts loadTags.
     */
    private void bindClientMsg(HttpBean<ClientMsgBean> bean) {
        //将获取到的数据保存在clientMsg中
        clientMsg = bean.getData();

        if (displayTags != null) {
            displayTags.clear();
        }

        final ClientMsgBean msg = bean.getData();

        List<ClientMsgBean.TagsListBean> tagList = msg.getTagsList();
        String packageName = msg.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            // The package tag gets an empty first argument and the pack flag, so the adapter can
            // tell it apart from remark tags.
            packageTag = new TagListBean("", packageName);
            packageTag.setPack(true);
        }

        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                String tagName = tagList.get(i).getTagName();
                TagListBean tagBean = new TagListBean("", tagName);
                displayTags.add(tagBean);
                clientTags.add(tagBean);
            }
        }
        // The adapter is attached only now, so the tag strip stays empty until basic info arrives.
        mTagRecyView.setAdapter(tagAdapter);
        tagAdapter.setData(displayTags);
        // The remark request runs after client tags are in place, since loadTags copies clientTags
        // into the rebuilt list.
        loadTags();

        //标签合并到一起，第二次调用刷新标签
        //获取身份证信息
        idNo = msg.getIdNo();
        //获取客户名称
        clientName = msg.getClientName();

        //头像
        mIvCoustomPic.setImageResource(R.drawable.customer_pic_nopic);
        // Personal clients get an avatar by sex, with null sex mapped to "" so the switch falls to
        // the default picture. Institutional clients get the company picture, and any other type
        // keeps the no-picture image set just above.
        if ("个人客户".equals(msg.getClientType())) {
            String sex = msg.getSex();
            switch (sex == null ? "" : sex) {
                case "男":
                    mIvCoustomPic.setImageResource(R.drawable.customer_pic_men);
                    break;
                case "女":
                    mIvCoustomPic.setImageResource(R.drawable.customer_pic_women);
                    break;
                default:
                    mIvCoustomPic.setImageResource(R.drawable.customer_pic_nopic);
                    break;
            }
        } else if ("机构客户".equals(msg.getClientType())) {
            // For institutional clients idNo is replaced by the organisation code, so the
            // appointment screen receives that instead.
            mIvCoustomPic.setImageResource(R.drawable.customer_pic_company);
            //获取到机构客户的代码
            idNo = msg.getOrganCode();
        }
        //客户名称
        mTvCoustomName.setText(clientName);
        mTvCoustomNumber.setText(msg.getClientId());

        //显示icon的状态
        if ("0".equals(msg.getDisSmsFlag())) {
            // Flag "0" enables messaging and installs the click handler. Flag "1" shows the
            // disabled icon and blocks clicks. Any other value leaves the icon as it is in the
            // layout.
            mIvSendMsg.setImageResource(R.drawable.customer_btn_motmessage64_w);
            mIvSendMsg.setClickable(true);

            mIvSendMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    ClientBean clientBean = new ClientBean();
                    if (clientId != null && clientName != null) {
                        EventTracker.trackCustomerDetailsMessageClick();
                        clientBean.setClientId(clientId);
                        clientBean.setClientName(clientName);
                        SendSmsToOneActivity.start(CustomerDetailsActivty.this, clientBean);
                    }
                }
            });
        }

        if ("1".equals(msg.getDisSmsFlag())) {
            mIvSendMsg.setImageResource(R.drawable.customer_btn_message64_w_m);
            mIvSendMsg.setClickable(false);
        }

        // Only the clickable state changes here; the call tap itself is handled by onViewClicked
        // through the click binding.
        if ("0".equals(msg.getDisCallFlag())) {
            mCustomerDetailsMsgPhoneIv.setImageResource(R.drawable.customer_call_w);
            mCustomerDetailsMsgPhoneIv.setClickable(true);
        }
        if ("1".equals(msg.getDisCallFlag())) {
            mCustomerDetailsMsgPhoneIv.setImageResource(R.drawable.customer_call_ban_w);
            mCustomerDetailsMsgPhoneIv.setClickable(false);
        }

        // A non-empty subscription id means the client is already followed, so isSub starts true
        // and the filled icon is shown.
        if (TextUtils.isEmpty(msg.getSubId())) {
            mHotIv.setImageResource(R.drawable.likeline48);
        } else {
            mHotIv.setImageResource(R.drawable.like48);
            msg.isSub = true;
        }
        // The listener captures this same msg object, which addSubscribe and cancelSubscribe
        // update, so the next tap sees the new state.
        mHotIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSubscribe(msg);
            }
        });
    }

    /**
     * Chooses the request from the isSub flag on the shared object, not from the icon shown.
     */
    private void toggleSubscribe(ClientMsgBean clientMsg) {
        if (clientMsg.isSub) {
            cancelSubscribe(clientMsg);
        } else {
            addSubscribe(clientMsg);
        }
    }

    /**
     * Taps before basic info arrives are ignored because clientMsg is still null. Otherwise the
     * phone dialog gets a ClientBean copied from clientMsg.
     */
    @OnClick(R.id.customer_details_msg_phone_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //客户详情信息界面打电话
            case R.id.customer_details_msg_phone_iv:
                if (clientMsg == null) {
                    return;
                }
                EventTracker.trackCustomerDetailsPhoneClick();
                ClientBean addPhoneClientBean = new ClientBean();
                addPhoneClientBean.setClientName(clientMsg.getClientName());
                addPhoneClientBean.setClientId(clientMsg.getClientId());
                addPhoneClientBean.setClientPhone(clientMsg.getClientPhone());
                addPhoneClientBean.setPhone(clientMsg.getPhone());
                PhoneLoadDialog.open(view.getContext(), addPhoneClientBean);
                break;

            default:
                break;
        }
    }

    /**
     * 展示添加标签弹窗
     */
    private void showAddTagDialog() {

        // Opens the input dialog only while the adapter counts fewer than two remark tags; with
        // two already present the tap does nothing.
        if (selectedTags == null) {
            return;
        }

        if (tagAdapter.countRemarkTags() < 2) {
            final InputDialog inputDialog = new InputDialog(this);
            inputDialog.setTitle("请输入标签内容");
            // Input is capped at 10 characters. Empty input returns early, so no request is sent.
            inputDialog.setLength(10);
            inputDialog.show();
            inputDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    //输入标签内容有效性检查
                    String inputTagInfo = inputDialog.getText();

                    if (TextUtils.isEmpty(inputTagInfo)) {
                        return;
                    } else {
                        addRemark(inputTagInfo);
                    }
                }
            });
        }
    }

    /**
     * On errno "0" the tag strip is reloaded from the server, not appended locally, which also
     * keeps the two-remark limit. Only ApiException failures are shown.
     */
    private void addRemark(String remark) {

        ServiceFactory.createServiceWithDialog(this, "正在添加备注...", ClientApi.class)
                .addRemark(clientId, remark)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        if (httpBean.getErrno().equals("0")) {
                            //显示客户标签内容
                            loadTags();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            new SingleDialog(CustomerDetailsActivty.this,
                                    throwable.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * On success, the id returned by the server is stored as subId for a later cancel, the flag
     * and icon switch to followed, and other screens are notified. On failure the icon goes back
     * to the outline.
     */
    private void addSubscribe(final ClientMsgBean clientMsg) {

        //订阅按钮
        ServiceFactory.createRxService(ClientApi.class)
                .addNoticedCustomers(clientId)
                .subscribe(new Consumer<HttpBean<PageDatasBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<PageDatasBean> bean) throws Exception {
                        // This id is what cancelSubscribe later sends to remove the follow.
                        String subId = bean.getData().getId();
                        clientMsg.setSubId(subId);
                        clientMsg.isSub = true;
                        mHotIv.setImageResource(R.drawable.like48);
                        postSubscribeEvent(clientMsg.getClientId(), subId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mHotIv.setImageResource(R.drawable.likeline48);
                    }
                });

    }

    /**
     * Removes the follow by the stored subId. Success clears the flag, shows the outline icon and
     * posts an empty subId. Failure restores the filled icon, and subId and isSub stay unchanged.
     */
    private void cancelSubscribe(final ClientMsgBean clientMsg) {

        ServiceFactory.createRxService(ClientApi.class)
                .delNoticedCustomers(clientMsg.getSubId())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        clientMsg.isSub = false;
                        mHotIv.setImageResource(R.drawable.likeline48);
                        postSubscribeEvent(clientMsg.getClientId(), "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mHotIv.setImageResource(R.drawable.like48);
                    }
                });
    }

    /**
     * Posted on the default EventBus; an empty subId tells receivers the client is no longer
     * followed.
     */
    private void postSubscribeEvent(String clientId, String subId) {
        EventBus.getDefault().post(new ClientChangedEvent(clientId, subId));
    }
}
