/*
 * Adapts a list of ClientRelationBean to an expandable list. Each relation is a group that shows
 * its name and an arrow, and each group always has five children. A child's text comes from
 * getChildText as a "label,value" string, which getChildView splits into the name and value cells.
 * setData replaces the list, removeItem shrinks it, and both refresh the view.
 */
package www.cfzq.com.android_ljj.ui.filemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.filemanage.ClientRelationBean;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.util.ViewFinder;

/**
 * 关联信息adapter
 * <p>
 * 0	资金账号
 * 1	性别
 * 2	证件类型
 * 3	证件号码
 * 4	备注
 */


public class ClientRelationAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setData is called; the group count is zero until then.
     */
    private List<ClientRelationBean> items;

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Fixed at five, matching cases 0 to 4 in getChildText.
        return 5;
    }

    public ClientRelationBean getItem(final int groupPosition) {
        return items.get(groupPosition);
    }


    @Override
    public Object getGroup(final int groupPosition) {
        return getItem(groupPosition);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return getChildText(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        // Every id is 0; because hasStableIds returns false, the list does not rely on these ids.
        return 0;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and reused, so both the name and the arrow are set again on
            // every bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client_relation_group, null);
        }
        ImageView tipGroup = ViewFinder.findViewCached(convertView, R.id.arrowIv);
        TextView groupName = ViewFinder.findViewCached(convertView, R.id.nameTv);
        ClientRelationBean item = getItem(groupPosition);
        groupName.setText(item.getName());
        // 判断是否已经打开列表
        if (isExpanded) {
            // 更换展开分组的指示图标
            tipGroup.setImageResource(R.drawable.customer_btn_downarrow32);
        } else {
            tipGroup.setImageResource(R.drawable.rightarrow);
        }

        return convertView;
    }

    public void setData(List<ClientRelationBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeItem(ClientRelationBean items) {
        // Removal uses the list's remove(Object), so the match follows ClientRelationBean's
        // equals; the view is refreshed afterwards.
        this.items.remove(items);
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, final boolean isLastChild, View convertView,
                             final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client_relation_child, null);
        }
        TextView valeTv = ViewFinder.findViewCached(convertView, R.id.valeTv);
        TextView nameTv = ViewFinder.findViewCached(convertView, R.id.nameTv);
        // For example, "性别,男" gives name 性别 and value 男, while "备注," gives 备注 and an empty value,
        // because a positive split limit keeps the trailing empty field.
        String childtxt_key = getChildText(groupPosition, childPosition);
        // 只按第一个逗号拆分，值中的逗号保留
        String[] contents = childtxt_key.split(",", 2);
        // Both cells are cleared first so that a reused row never keeps the previous child's text
        // if a setText below fails.
        nameTv.setText("");
        valeTv.setText("");
        try {
            nameTv.setText(contents[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            valeTv.setText(contents[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Children are display-only and cannot be selected.
        return false;
    }

    public String getChildText(int groupPosition, int childPosition) {

        // Each case puts a fixed Chinese label and a comma before the bean field, which is passed
        // through Md5Utils.getString; position 0 gives "资金账号,<account>".
        ClientRelationBean item = getItem(groupPosition);
        String content = null;
        switch (childPosition) {
            case 0:
               content = "资金账号," +  Md5Utils.getString(item.getAccount());
                break;
            case 1:
                content = "性别," + Md5Utils.getString(item.getSexStr());
                break;
            case 2:
                content = "证件类型," + Md5Utils.getString(item.getIdKindStr());
                break;
            case 3:
                content = "证件号码," + Md5Utils.getString(item.getIdNo());
                break;
            case 4:
                content = "备注," + Md5Utils.getString(item.getRemark());
                break;
        }
        return content;
    }
}
