/*
 * Holds references to a row's tag, name and client-id text views and its two layouts, found once
 * by id in the constructor; findViewById returns null for any id missing from the row layout.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;

public class ItemViewHolder {

    public TextView tagTv;
    public TextView nameTv;

    public LinearLayout allLayout;
    public LinearLayout contentLayout;
    public TextView clientIdTv;

    public ItemViewHolder(View convertView) {
        tagTv = (TextView) convertView.findViewById(R.id.tagTv_sms);
        nameTv = (TextView) convertView.findViewById(R.id.text_name);
        clientIdTv = (TextView) convertView.findViewById(R.id.client_id);

        allLayout = (LinearLayout) convertView.findViewById(R.id.allLayout);
        contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
    }
}
