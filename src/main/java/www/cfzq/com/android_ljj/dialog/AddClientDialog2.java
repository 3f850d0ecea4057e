/*
 * Same list-and-confirm dialog as AddClientDialog, but rows are drawn as GroupListBean items
 * labelled by group name. onCreate binds the views and hands the package-visible data field to a
 * new adapter, so the list shows whatever data holds at that moment. Tapping an enabled row flips
 * the bean's selected flag and redraws; disabled rows are greyed with no click handler. Confirm
 * dismisses, then calls the inherited sureListener if set.
 */
package www.cfzq.com.android_ljj.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.dialog.bean.AddClientBean;
import www.cfzq.com.android_ljj.net.bean.GroupListBean;

public class AddClientDialog2 extends BaseDialog {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.sure)
    TextView mSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_client);
        ButterKnife.bind(this);
        // Built once per creation; assigning a new list to data after this line does not reach the
        // adapter.
        adapter = new GroupListAdapter<>();
        adapter.setData(this.data);
        mList.setAdapter(adapter);
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        // Dismissal comes before the callback, matching the other add-client dialog.
        dismiss();
        if (sureListener!=null) {
            sureListener.onClick(mSure);
        }
    }

    public AddClientDialog2(Context context) {
        super(context);
    }

    List<? extends AddClientBean> data;

    private GroupListAdapter adapter;
    /**
     * Row views are recycled, so each branch below resets colour, icon and click listener for the
     * current bean.
     */
    private class GroupListAdapter<T extends GroupListBean> extends BaseListAdapter<T> {
        @Override
        public View getView( int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // Inflated only when no recycled row is available.
                convertView = LayoutInflater.from(AddClientDialog2.this.getContext()).inflate(R.layout.list_item_dialog_add_client, null);
            }
            ImageView selectIv = ViewFinder.findViewCached(convertView, R.id.selectIv);
            TextView labelTv = ViewFinder.findViewCached(convertView, R.id.text);
            final GroupListBean bean = (GroupListBean) getItem(position);

            labelTv.setText(bean.getGroupName());

            if( bean.isDisable() ) {
                labelTv.setTextColor(parent.getResources().getColor(R.color.text_disable));
                selectIv.setImageResource(R.drawable.customer_btn_right_grey);
                // A recycled row could still hold a toggle listener from an enabled group, so it
                // is cleared here.
                convertView.setOnClickListener(null);
            } else {
                labelTv.setTextColor(parent.getResources().getColor(R.color.text_default));
                if( bean.isSelect() ) {
                    selectIv.setImageResource(R.drawable.customer_btn_right32);
                } else {
                    // Resource 0 removes any tick left over from the row's previous group.
                    selectIv.setImageResource(0);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.setSelect(!bean.isSelect());
                        // Redraws every visible row so this row's icon follows the new selected
                        // flag.
                        GroupListAdapter.this.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }
    }
}
