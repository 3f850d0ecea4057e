/*
 * Fills the rows of a plain list adapter for picking clients. Each row shows a client's name and
 * ID, colored by the SMS flag, and an optional header with the upper-cased pinyin initial. Views
 * are reused through convertView, so each branch below resets whatever it changes.
 */
package www.cfzq.com.android_ljj.ui.potential.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

/**
 * 选择客户
 */

public class SelectClientAdapter extends BaseListAdapter<ClientBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list supplies no recycled view; passing parent with attach
            // set to false keeps its layout params without adding the view twice.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_customer_send_msg, parent, false);
        }

        LinearLayout ll_checkbox = ViewFinder.findViewCached(convertView, R.id.ll_checkbox);
        LinearLayout contentLayout = ViewFinder.findViewCached(convertView, R.id.contentLayout);
        TextView client_id = ViewFinder.findViewCached(convertView, R.id.client_id);

        TextView text_name = ViewFinder.findViewCached(convertView, R.id.text_name);
        LinearLayout allLayout = ViewFinder.findViewCached(convertView, R.id.allLayout);
        TextView tagTv = ViewFinder.findViewCached(convertView, R.id.tagTv_sms);
        ClientBean bean = getItem(position);
        //绑定
        if (bean.isSelect() && position != 0) {
            // The header shows only when the bean's select flag is true and the row is not the
            // first one.
            allLayout.setVisibility(View.VISIBLE);
            tagTv.setText(bean.getPinyinInitial().toUpperCase());
        } else {
            allLayout.setVisibility(View.GONE);
        }
        // A disSMSFlag of "1" draws the name and ID in color c5; any other value, null included,
        // uses c1 for the name and c4 for the ID. Putting the constant first in equals avoids a
        // null dereference.
        if ("1".equals(bean.getDisSMSFlag())) {
            text_name.setTextColor(parent.getResources().getColor(R.color.c5));
            client_id.setTextColor(parent.getResources().getColor(R.color.c5));
            text_name.setText(bean.getClientName());
            client_id.setText(bean.getClientId());
        } else {
            text_name.setTextColor(parent.getResources().getColor(R.color.c1));
            client_id.setTextColor(parent.getResources().getColor(R.color.c4));
            text_name.setText(bean.getClientName());
            client_id.setText(bean.getClientId());
        }
        return convertView;
    }
}
