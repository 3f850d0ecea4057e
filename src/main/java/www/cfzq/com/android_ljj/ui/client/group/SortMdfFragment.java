/*
 * Shows the client groups fetched from the server in a drag-sortable list and lets the user
 * reorder, rename or delete them; each change goes to the server and is followed by a full reload.
 * onActivityCreated registers with EventBus and as the host's back-press listener, sets up the
 * list and calls initData, whose result refreshGroups copies into the groups list the adapter
 * shows. Drops reach moveGroup, the row's delete icon opens DeleteMenuPopup leading to
 * deleteGroup, and tapping a name opens an InputDialog leading to renameGroup. Each success sets
 * changed, which onBackPressed returns and which makes onDestroy post a DataEvent.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.dialog.InputDialog;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.api.ClientGroupApi;
import www.cfzq.com.android_ljj.net.api.GroupMemberApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientGroupBean;
import www.cfzq.com.android_ljj.view.AniamlDelteTextView;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * Describe: 用户分组排序
 */
public class SortMdfFragment extends BaseFragment implements ManagerClientActivity.BackPressListener {
    private static final String TAG = "SortMdfFragment";
    @BindView(R.id.listView)
    DragSortListView mListView;
    @BindView(R.id.load_progressbar)
    ProgressBar mLoadProgressbar;
    Unbinder unbinder;
    /**
     * Refilled in place by refreshGroups and handed to the adapter there; moveGroup and
     * deleteGroup change it and then call notifyDataSetChanged.
     */
    private List<ClientGroupBean> groups;
    private GroupAdapter adapter;
    /**
     * Set to true after any successful server sort, rename or delete and never set back to false;
     * read by onBackPressed and onDestroy.
     */
    private boolean changed = false;

    public static SortMdfFragment newInstance() {
        Bundle args = new Bundle();
        SortMdfFragment fragment = new SortMdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.activity_client_group_manage, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is created only once per fragment instance, so a second call keeps the existing
        // list.
        if (groups == null) {
            groups = new ArrayList<>();
        }
        // Order matters: the views are bound in onCreateView, and setupListView must create the
        // adapter before initData, because refreshGroups calls adapter.setData.
        setHostLoading(true);
        registerBus();
        setupListView();
        initData();//请求数据
    }

    /**
     * With no groups or exactly one group, the host's right button is enabled; with two or more
     * groups nothing is changed here.
     */
    private void updateEmptyView(List<ClientGroupBean> result) {
        if (ListUtils.isEmpty(result)) {
            setHostLoading(true);
        } else if (result.size() == 1) {
            setHostLoading(true);
        }
    }

    private void setupListView() {
        // The same controller is both the float view manager and the touch listener, so it sees
        // the touches that start a drag.
        final DragSortController mDragManager = createFloatViewManager(mListView);
        mListView.setFloatViewManager(mDragManager);
        mListView.setOnTouchListener(mDragManager);
        mListView.setDropListener(dropListener);
        // The adapter is created and attached only once; later refreshes go through setData on the
        // same adapter.
        if (adapter == null) {
            adapter = new GroupAdapter();
            mListView.setAdapter(adapter);
        }
    }

    /**
     * The progress bar is shown until either callback runs. On success the list goes through
     * updateEmptyView and then refreshGroups; on failure the bar is hidden and the shown list
     * stays as it was.
     */
    private void initData() {
        mLoadProgressbar.setVisibility(View.VISIBLE);
        addDisposable(ServiceFactory.createRxService(GroupMemberApi.class).queryClientGroups()
                .subscribe(new Consumer<HttpBean<List<ClientGroupBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<ClientGroupBean>> result) throws Exception {
                        mLoadProgressbar.setVisibility(View.GONE);
                        // This local shadows the field; the field is only updated inside
                        // refreshGroups.
                        List<ClientGroupBean> groups = result.getData();
                        updateEmptyView(groups);
                        refreshGroups(groups);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mLoadProgressbar.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Clears and refills the existing list rather than replacing it. result must be non-null,
     * since ArrayList.addAll throws NullPointerException on null.
     */
    private void refreshGroups(List<ClientGroupBean> result) {
        if (groups != null) {
            groups.clear();
        }
        if (groups == null) {
            groups = new ArrayList<>();
        }
        groups.addAll(result);
        final StringBuffer orderBuffer = new StringBuffer();
        for (int i = 0; i < groups.size(); i++) {
            orderBuffer.append(groups.get(i).getGroupId());
            orderBuffer.append(",");
        }
        adapter.setData(groups);
    }

    private void registerBus() {
        // The isRegistered check keeps a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getActivity() instanceof ManagerClientActivity) {
            ((ManagerClientActivity) getActivity()).setBackPressListener(this);
        }
    }

    /**
     * Forwards the flag to the host's setRightButtonEnabled; with any other host activity nothing
     * happens.
     */
    private void setHostLoading(boolean loading) {
        if (getActivity() instanceof ManagerClientActivity) {
            ((ManagerClientActivity) getActivity()).setRightButtonEnabled(loading);
        }
    }

    public DragSortController createFloatViewManager(DragSortListView mDragSortListView) {
        DragSortController mDragManager = new DragSortController(mDragSortListView);
        // Drags start only from the view with id dragView, the handle ImageView in each row.
        // Remove is off, so swiping cannot take a row out, and only sorting is enabled.
        mDragManager.setDragHandleId(R.id.dragView);
        mDragManager.setRemoveEnabled(false);
        mDragManager.setSortEnabled(true);
        return mDragManager;
    }

    /**
     * The dragged row moves to where it was dropped and the rows between shift: dropping 0 onto 2
     * turns [A,B,C] into [B,C,A].
     */
    private void moveGroup(int from, int to) {
        // With a single group there is nothing to reorder and no request is sent.
        if (groups != null && groups.size() == 1) {
            return;
        }
        groups.add(to, groups.remove(from));
        // The order is sent as group ids joined with a trailing comma: after dropping 2 onto 0,
        // groups with ids 11, 12, 13 become 13, 11, 12 and the string is "13,11,12,".
        final StringBuffer orderBuffer = new StringBuffer();
        for (int i = 0; i < groups.size(); i++) {
            orderBuffer.append(groups.get(i).getGroupId());
            orderBuffer.append(",");
        }
        // The swapped order is shown before the server replies. On failure the list is reloaded
        // from the server.
        adapter.notifyDataSetChanged();
        Log.d(TAG, "修改的循序: " + orderBuffer.toString());
        ServiceFactory.createRxService(ClientGroupApi.class).sortGroups(orderBuffer.toString())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean result) throws Exception {
                        // errno "0" marks success; any other value reaches the error consumer
                        // below as an ApiException.
                        if (result.getErrno().equals("0")) {
                            // After a successful sort the list is fetched again, so the server's
                            // order replaces the local one.
                            changed = true;
                            adapter.notifyDataSetChanged();
                            orderBuffer.delete(0, orderBuffer.toString().length());
                            reload();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // ApiException shows a dialog; other errors show a short message. The
                        // list is then reloaded.
                        if (throwable instanceof ApiException) {
                            SingleDialog singleDialog = new SingleDialog(getContext());
                            singleDialog.setMessage(throwable.getMessage());
                            singleDialog.show();
                        } else {
                            ToastUtils.show(getContext(), "排序失败");
                        }
                        // Both error paths reload, which undoes the local move that was already
                        // shown.
                        reload();
                    }
                });
    }

    /**
     * 客户组改名
     */
    private void renameGroup(final int currentIndex, final String groupId, final String newName) {
        // On success the new name is written into the local row so it shows at once, then the list
        // is reloaded; a non-zero errno only shows the server's errmsg and leaves the row
        // unchanged. currentIndex is the adapter position captured when the row was bound.
        ServiceFactory.createRxService(ClientGroupApi.class).updateGroup(groupId, newName)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean result) throws Exception {
                        if (result.getErrno().equals("0")) {
                            ToastUtils.show(getContext(), "修改客户组名称成功");
                            changed = true;
                            groups.get(currentIndex).setGroupName(newName);
                            adapter.notifyDataSetChanged();
                            reload();
                        } else {
                            ToastUtils.show(getContext(), result.getErrmsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Repeats the last steps of onActivityCreated: enables the host's right button and fetches the
     * groups again.
     */
    private void reload() {
        setHostLoading(true);
        initData();
    }

    private void deleteGroup(String id, final int currentIndex) {
        // On success the group at currentIndex is removed locally before the reload; a non-zero
        // errno shows errmsg and keeps the row.
        ServiceFactory.createRxService(ClientGroupApi.class).deleteGroup(id)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean result) throws Exception {
                        if (result.getErrno().equals("0")) {
                            ToastUtils.show(getContext(), "删除客户组成功");
                            changed = true;
                            groups.remove(groups.get(currentIndex));
                            adapter.notifyDataSetChanged();
                            reload();
                        } else {
                            ToastUtils.show(getContext(), result.getErrmsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop back onto the same position sends no request.
            if (from != to) {
                moveGroup(from, to);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; EventBus registration stays until onDestroy.
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // Tells the host whether any change succeeded while this fragment was shown.
        return changed;
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before the post, so this fragment's own onDataSyncEvent does not
        // receive the event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (changed) {
            // Other subscribers receive the event only when at least one sort, rename or delete
            // succeeded.
            EventBus.getDefault().post(new DataEvent("6"));
        }
        super.onDestroy();
    }

    /**
     * Any DataEvent received while registered triggers a full reload.
     */
    @Subscribe
    public void onDataSyncEvent(DataEvent event) {
        //界面刷新
        initData();
    }

    /**
     * Dismissal is two-stage: dismiss only starts animateIn, and the window really closes in
     * onAnimationEnd. A click first sets clicked, so the delete listener runs only after the
     * closing animation, and closing by touching outside runs no listener.
     */
    private class DeleteMenuPopup extends PopupWindow implements View.OnClickListener, AniamlDelteTextView.AnimationEndListener {

        AniamlDelteTextView deleteTextView;
        private View.OnClickListener clickListener;
        /**
         * Set by onClick, then read and reset in onAnimationEnd.
         */
        private boolean clicked = false;

        public DeleteMenuPopup(Context context) {
            super(context);
            deleteTextView = new AniamlDelteTextView(context);
            deleteTextView.setText("删除");
            deleteTextView.setGravity(Gravity.CENTER);
            // Without this registration onAnimationEnd would never run and the window would never
            // close.
            deleteTextView.setOnOutAnimalListener(this);
            deleteTextView.setTextColor(getResources().getColor(R.color.white));
            // The 60 by 30 px size matches the window size set below and the offsets GroupAdapter
            // uses to place the popup.
            deleteTextView.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.px(60), UiUtils.px(30)));
            deleteTextView.setOnClickListener(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(UiUtils.dpToPx(2.5f));
            shape.setColor(Color.argb(255, 200, 33, 39));
            deleteTextView.setBackgroundDrawable(shape);
            /** 设置弹出窗口特征 **/
            // 设置视图
            this.setContentView(deleteTextView);
            // 设置弹出窗体的宽和高
            this.setWidth(UiUtils.px(60));
            this.setHeight(UiUtils.px(30));

            this.setFocusable(true);
            this.setContentView(deleteTextView);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setTouchable(true);

            // 设置弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // 无动画
            this.setAnimationStyle(0);
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            deleteTextView.animateOut();
        }

        @Override
        public void dismiss() {
            // PopupWindow also calls dismiss on outside touch, so every close goes through the
            // animation.
            deleteTextView.animateIn();
        }

        @Override
        public void onAnimationEnd() {
            super.dismiss();
            if (clicked) {
                if (clickListener != null) {
                    clickListener.onClick(deleteTextView);
                }
            }
            clicked = false;
        }

        @Override
        public void onClick(View v) {
            clicked = true;
            dismiss();
        }
    }

    private class GroupAdapter extends BaseListAdapter<ClientGroupBean> {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a new row is inflated with a null parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client_group_manage, null);
            }
            final List<ClientGroupBean> data = getData();
            ImageView mDragView = ViewFinder.findViewCached(convertView, R.id.dragView);
            final ImageView deleteV = ViewFinder.findViewCached(convertView, R.id.deleteView);
            TextView textView = ViewFinder.findViewCached(convertView, R.id.nameTv);
            textView.setText(data.get(position).getGroupName());
            final View anchorView = convertView;
            deleteV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DeleteMenuPopup popup = new DeleteMenuPopup(v.getContext());
                    // This centers the popup on the row. With a 100 px row and a 30 px popup,
                    // offsetY = 100 - (100 - 30) / 2 = 65, so the popup top sits 35 px below the
                    // row top, leaving 35 px above and below.
                    int offsetY = anchorView.getHeight() - (anchorView.getHeight() - UiUtils.px(30)) / 2;
                    // The x offset puts the popup's right edge 16 px in from the row's right edge.
                    popup.showAsDropDown(anchorView, anchorView.getWidth() - UiUtils.px(60) - UiUtils.px(16), -offsetY, Gravity.TOP);
                    popup.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the one captured when the row was bound; deleteGroup
                            // uses it to remove the local entry.
                            final String id = data.get(position).getGroupId();
                            deleteGroup(id, position);
                        }
                    });
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog starts with the current name; confirming passes the typed text
                    // and the row position to renameGroup.
                    final InputDialog inputDialog = new InputDialog(v.getContext(), data.get(position).getGroupName());
                    inputDialog.setTitle("修改组名");
                    inputDialog.setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String id = data.get(position).getGroupId();
                            final String text = inputDialog.getText();
                            renameGroup(position, id, text);
                        }
                    });
                    inputDialog.show();
                }
            });
            return convertView;
        }

    }
}
