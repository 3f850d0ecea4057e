/*
 * Lists chosen customers, showing a first-letter header on each bean whose isSelect is set and
 * drawing names in color c5 when the SMS flag is empty or "1". A long press asks for confirmation,
 * then removes that bean, re-sorts by the Pinyin first letter of each name, re-flags the letter
 * headers and notifies the list. After that the owning activity, by its type, is told to refresh
 * its buttons or counts. setData passes data through unchanged, so sorting and header flags come
 * only from refreshList.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.dialog.ConfirmDialog;
import www.cfzq.com.android_ljj.ui.client.group.AddCustomerActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.PinyinUtils;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;

import static android.content.ContentValues.TAG;

public class SelectCustomerAdapter extends BaseListAdapter<ClientBean> {

      /**
       * Owning activity, checked by type after a deletion to pick which update calls to make.
       */
      private Activity mActivity;

    @Override
    public void setData(List<ClientBean> data) {
        super.setData(data);
    }

    public SelectCustomerAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_customer_send_msg, parent, false);

            holder = new ItemViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final ClientBean bean = getItem(position);


        // markFirstLetters sets isSelect on the first bean of each letter, and only those rows
        // show the letter header.
        if (bean.isSelect()) {
            holder.allLayout.setVisibility(View.VISIBLE);
            holder.tagTv.setText(PinyinUtils.getFirstLetter(bean.getClientName().toUpperCase()) + "");
        } else {
            holder.allLayout.setVisibility(View.GONE);
        }

        // A flag that is present and not "1" colors name and id with c1 and c4; an empty flag or
        // "1" draws both in c5.
        if (!TextUtils.isEmpty(bean.getDisSMSFlag()) && !"1".equals(bean.getDisSMSFlag())) {
            holder.nameTv.setTextColor(parent.getResources().getColor(R.color.c1));
            holder.clientIdTv.setTextColor(parent.getResources().getColor(R.color.c4));
            holder.nameTv.setText(bean.getClientName());
            holder.clientIdTv.setText(bean.getClientId());
        }else{
            Log.i(TAG, "getView: "+bean.getDisSMSFlag());
            holder.nameTv.setTextColor(parent.getResources().getColor(R.color.c5));
            holder.clientIdTv.setTextColor(parent.getResources().getColor(R.color.c5));
            holder.nameTv.setText(bean.getClientName());
            holder.clientIdTv.setText(bean.getClientId());
        }

        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // 弹出Dialog
                final ConfirmDialog dialog = new ConfirmDialog(v.getContext());
                dialog.setMessage("是否删除 “" + bean.getClientName() + "” 客户");
                dialog.show();
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 移除数据并刷新
                        getData().remove(position);
                        refreshList();
                        if (mActivity instanceof SendSmsMsgActivity) {
                            ((SendSmsMsgActivity) mActivity).updateSendButton();
                            ((SendSmsMsgActivity) mActivity).updateCounts();
                        } else if (mActivity instanceof AddCustomerActivity) {
                            ((AddCustomerActivity) mActivity).updateSaveButton();
                        }
                    }
                });

                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        return convertView;
    }

    /**
     * 按姓名首字母排列
     */
    private void sortByName(List<ClientBean> list) {
        // 姓名排序
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                ClientBean lhs = (ClientBean) o;
                ClientBean rhs = (ClientBean) o2;
                Character charLhs;
                Character charRhs;

                charLhs = PinyinUtils.getFirstLetter(lhs.getClientName().toLowerCase());
                charRhs = PinyinUtils.getFirstLetter(rhs.getClientName().toLowerCase());
                return charLhs.compareTo(charRhs);
            }
        });
    }

    /**
     * 标记首字母
     */
    private void markFirstLetters(List<ClientBean> data) {
        // Each letter is compared with the one before, which groups correctly only on a list
        // already sorted by letter; starting from char 0 makes the first bean differ. For letters
        // B, B, C the flags come out true, false, true.
        char lastFirst = 0;
        for (ClientBean bean : data) {
            char c = PinyinUtils.getFirstLetter(bean.getClientName());
            bean.setSelect(c != lastFirst);
            lastFirst = c;
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        List<ClientBean> list = getData();
        sortByName(list);
        markFirstLetters(list);
        notifyDataSetChanged();
    }
}
