/*
 * Lets the user reorder, rename and delete client groups, and add new ones through another screen.
 * initData fills groupList from the server, and GroupAdapter holds that same list object, so each
 * change is made on the list and then shown with notifyDataSetChanged. A drag ends in dropListener
 * and moveGroup, which reorder the list locally and send the full id order to the server. Rename
 * and delete start from the row's views and change the list only after the server answers with
 * errno "0". Each successful change sets groupChanged, which onBackPressed turns into two EventBus
 * notices.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.dialog.InputDialog;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.api.ClientGroupApi;
import www.cfzq.com.android_ljj.net.api.GroupMemberApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.client.group.AddCustomerActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientGroupBean;
import www.cfzq.com.android_ljj.view.AniamlDelteTextView;
import www.cfzq.com.android_ljj.view.ToastUtils;

public class ClientGroupManageActivity extends BaseActivity {
    private static final String TAG = "ClientGroupManageActivity" ;
    /**
     * 分组是否改变
     */
    private boolean groupChanged = false ;

    /**
     * Shared by reference with GroupAdapter.groupList from setupListView, so it must be changed in
     * place (clear/addAll, add/remove), not replaced, or the adapter would keep showing the old
     * list.
     */
    private List<ClientGroupBean> groupList ;
    private GroupAdapter adapter ;

    @BindView(R.id.listView)
    DragSortListView mListView;
    @BindView(R.id.load_progressbar)
    ProgressBar mLoadProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_group_manage);
        ButterKnife.bind(this);
        // Created before initData and setupListView run, so the response handler and the adapter
        // work on the same list.
        if(groupList == null) groupList = new ArrayList<>() ;
        initData();
        // The first load runs with the loading bar hidden; only the reload in onActivityResult
        // shows it.
        showLoading(false);
        setupListView();
    }

    /**
     * Loads the groups into groupList; the loading bar, if shown, is hidden on the answer.
     */
    private void initData()
    {
        // The answer's data replaces the list contents wholesale; the error path only hides the
        // bar and leaves the previous groups on screen.
        ServiceFactory.createRxService(GroupMemberApi.class).queryClientGroups()
                .subscribe(new Consumer<HttpBean<List<ClientGroupBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<ClientGroupBean>> result) throws Exception {
                        showLoading(false);
                        groupList.clear();
                        groupList.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showLoading(false);
                    }
                });
    }
    /**
     * Drags can start only from the row's R.id.dragView handle, and swipe-to-remove is off, so the
     * list can only be reordered here.
     */
    public DragSortController createDragController(DragSortListView listView){
        DragSortController controller = new DragSortController(listView);
        controller.setDragHandleId(R.id.dragView);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        return controller;
    }

    /**
     * 把拖动的一项移到放下的位置,并更新到服务器
     */
    private void moveGroup(int toPosition , int atPosition)
    {
        // With a single group there is nothing to reorder, so neither the list nor the server is
        // touched.
        if(groupList!=null && groupList.size()==1)
        {
            return ;
        }

        // Removes the item at toPosition and inserts it at atPosition; dropListener passes from as
        // toPosition and to as atPosition. For example, groups A,B,C with from 0 and to 2:
        // remove(0) leaves B,C, and add(2, A) gives B,C,A.
        groupList.add(atPosition , groupList.remove(toPosition));
        /**
         * 填充客户组的排列顺序
         */
        final StringBuffer ids = new StringBuffer();
        // Puts a comma after every id, the last one included: ids 5, 3 and 8 give "5,3,8,".
        for(int i = 0 ; i < groupList.size() ; i++){
            ids.append(groupList.get(i).getGroupId());
            ids.append(",");
        }
        // The new order is shown at once, before the server has answered.
        adapter.notifyDataSetChanged();
        Log.d(TAG, "修改的循序: "+ids.toString());
        /**
         * 发送到服务器
         */
        ServiceFactory.createRxService(ClientGroupApi.class)
                .sortGroups(ids.toString())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception
                    {
                        // Only errno "0" counts as success and any other answer is ignored here; a
                        // thrown ApiException is shown in a dialog instead.
                        if( httpBean.getErrno().equals("0") )
                        {
                            groupChanged = true ;
                            adapter.notifyDataSetChanged();
                            ids.delete(0 , ids.toString().length());
                            onGroupsChanged();
                        }
                    }
                } , new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception
                    {
                        if (throwable instanceof ApiException)
                        {
                            SingleDialog singleDialog = new SingleDialog(ClientGroupManageActivity.this);
                            singleDialog.setMessage(throwable.getMessage());
                            singleDialog.show();
                        }
                    }
                });
    }

    /**
     * 重命名分组
     */
    private void renameGroup(final int postion , String groupId , final String newName)
    {
        ServiceFactory.createRxService(ClientGroupApi.class)
                .updateGroup(groupId , newName )
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        // On success, the name at postion is replaced locally with newName instead
                        // of reloading the list; otherwise the server's errmsg is shown in a
                        // toast, and a thrown error is dropped.
                        if (httpBean.getErrno().equals("0"))
                        {
                            ToastUtils.show(ClientGroupManageActivity.this, "修改客户组名称成功");
                            groupChanged = true ;
                            groupList.get(postion).setGroupName(newName);
                            adapter.notifyDataSetChanged();
                            onGroupsChanged();
                        } else {
                            ToastUtils.show(ClientGroupManageActivity.this, httpBean.getErrmsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 删除分组
     */
    private void deleteGroup(String groupId, final int positioin){
        ServiceFactory.createRxService(ClientGroupApi.class)
                .deleteGroup(groupId)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        // On success the group is taken out of the local list; remove(Object)
                        // drops the first element equal to the one at positioin.
                        if (httpBean.getErrno().equals("0")) {
                            ToastUtils.show(ClientGroupManageActivity.this, "删除客户组成功");
                            groupChanged = true ;
                            groupList.remove(groupList.get(positioin));
                            adapter.notifyDataSetChanged();
                            onGroupsChanged();
                        } else {
                            ToastUtils.show(ClientGroupManageActivity.this, httpBean.getErrmsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 matches the add-group launch in setupListView; after a successful add
        // the groups are loaded again under the loading bar.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            showLoading(true);
            initData();
        }
    }

    private void setupListView()
    {
        // The same controller acts as float view manager and touch listener, so drags start from
        // the handle it names.
        DragSortController dragController = createDragController(mListView);
        mListView.setFloatViewManager(dragController);
        mListView.setOnTouchListener(dragController);
        mListView.setDropListener(dropListener);
        View footerView = LayoutInflater.from(this).inflate(R.layout.list_item_cgm_add, null);
        // The add row is added as a list header, above the groups; a tap opens AddCustomerActivity
        // with request code 6, which onActivityResult handles.
        mListView.addHeaderView(footerView);
        adapter = new GroupAdapter();
        // The adapter gets the activity's list object itself, not a copy.
        adapter.groupList = groupList;
        adapter.activity = this;
        mListView.setAdapter(adapter);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivityForResult(new Intent(ClientGroupManageActivity.this, AddCustomerActivity.class), 6);
            }
        });
    }

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener(){

        @Override
        public void drop(int from, int to)
        {
            // A drop on the row's own position sends nothing to the server.
            if (from != to)
            {
                moveGroup(from , to);
            }
        }
    };

    /**
     * 客户端组信息改变时
     */
    private void onGroupsChanged() {

    }

    /**
     * true shows the bar; false sets it to GONE, so it takes no space in the layout.
     */
    private  void showLoading(boolean isRefresh){
        mLoadProgress.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
    }


    /**
     * Reads the activity's list and calls back into the activity for delete and rename. getItem
     * and getItemId return fixed values, so rows are handled by position alone.
     */
    private class GroupAdapter extends BaseAdapter
    {
        private List<ClientGroupBean> groupList ;
        ClientGroupManageActivity activity ;

        @Override
        public int getCount() {
            // A null list counts as empty.
            return groupList == null ? 0 : groupList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if(convertView == null)
            {
                // Row views are reused; the lookups below go through ViewFinder's cache on the
                // row, and every listener is set again for the current position.
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_client_group_manage , null);
            }
            final View itemView = convertView ;
            ImageView dragView = ViewFinder.findViewCached(convertView , R.id.dragView);
            ImageView deleteView = ViewFinder.findViewCached(convertView , R.id.deleteView);
            final TextView nameView = ViewFinder.findViewCached(convertView , R.id.nameTv);

            nameView.setText(groupList.get(position).getGroupName());
            /**
             * 删除分组
             */
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeletePopup deletePopup = activity.new DeletePopup(activity);
                    // Lifts the popup to the row's vertical centre. If UiUtils.px(30) is 30 and
                    // the row is 100 high, yOffset = 100 - (100 - 30)/2 = 65, so the popup shown
                    // below the row moves up 65 and spans 35..65. The x offset puts the 60-wide
                    // popup 16 in from the row's right edge.
                    int yOffset = itemView.getHeight() - (itemView.getHeight() - UiUtils.px(30))/2;
                    deletePopup.showAsDropDown(itemView ,itemView.getWidth() - UiUtils.px(60) - UiUtils.px(16) , - yOffset, Gravity.TOP);
                    deletePopup.setDeleteListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the one captured when the row was bound; the delete runs
                            // only after the popup's closing animation ends, through
                            // onAnimationEnd.
                            activity.deleteGroup(groupList.get(position).getGroupId() , position);
                        }
                    });
                }
            });
            /**
             * 修改名字
             */
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    final InputDialog inputDialog = new InputDialog(activity , groupList.get(position).getGroupName());
                    inputDialog.setTitle("修改组名");
                    inputDialog.setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // The typed text is sent as it is; the shown name changes only when
                            // the server accepts it.
                            activity.renameGroup(position , groupList.get(position).getGroupId() , inputDialog.getText());
                        }
                    });
                    inputDialog.show();
                }
            });
            return convertView;
        }
    }

    /**
     * Closing is delayed for an animation: dismiss starts animateIn, and only onAnimationEnd
     * closes the window. If the close came from the delete button, onAnimationEnd also calls
     * deleteListener.
     */
    private class DeletePopup extends PopupWindow implements View.OnClickListener  , AniamlDelteTextView.AnimationEndListener
    {
        AniamlDelteTextView deleteTextView ;

        /**
         * Tells onAnimationEnd whether the close came from the delete button or from another cause
         * such as an outside touch; it is reset after every close.
         */
        private boolean clickedDelete = false ;
        private View.OnClickListener deleteListener ;

        public DeletePopup(Context context)
        {
            super(context);
            deleteTextView = new AniamlDelteTextView(context);
            deleteTextView.setText("删除");
            deleteTextView.setGravity(Gravity.CENTER);
            deleteTextView.setOnOutAnimalListener(this);
            deleteTextView.setTextColor(getResources().getColor(R.color.white));
            deleteTextView.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.px(60), UiUtils.px(30)));
            deleteTextView.setOnClickListener(this);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(UiUtils.dpToPx(2.5f));
            gradientDrawable.setColor(Color.argb(255 , 200 , 33 , 39));
            deleteTextView.setBackgroundDrawable(gradientDrawable);

            setContentView(deleteTextView);
            setWidth(UiUtils.px(60));
            setHeight(UiUtils.px(30));
            setFocusable(true);
            setContentView(deleteTextView);
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setBackgroundDrawable(new BitmapDrawable(getResources() , (Bitmap)null));
            setAnimationStyle(0);
        }

        public void setDeleteListener(View.OnClickListener listener){
            this.deleteListener = listener;
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff, int gravity)
        {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            // The button animates out once the window is on screen.
            deleteTextView.animateOut();
        }

        // The popup is really dismissed once the out animation has ended
        @Override
        public void dismiss() {
            // The platform close is overridden, so outside touches and the back key also go
            // through the animation before super.dismiss.
            deleteTextView.animateIn();
        }


        @Override
        public void onAnimationEnd() {
            // Closes the window, then fires the delete only if the button was tapped; resetting
            // the flag keeps a later outside close from deleting.
            super.dismiss();
            if( clickedDelete && deleteListener!=null )
            {
                deleteListener.onClick(deleteTextView);
            }
            clickedDelete = false ;
        }

        @Override
        public void onClick(View v)
        {
            clickedDelete = true ;
            dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Posted only if some change succeeded; event "3" is posted before "2", and both go out
        // before the screen closes.
        if(groupChanged)
        {
            // 通知数据变化(客户组的)
            EventBus.getDefault().post(new DataEvent("3"));
            // 客户列表数据发生变化
            EventBus.getDefault().post(new DataEvent("2"));
        }
        super.onBackPressed();
    }
}
