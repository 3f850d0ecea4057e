/*
 * A LinearLayout that inflates a bar with a label and a tap target. Tapping the target opens a
 * PopupWindow below this view that lists the strings from setData, and tapping it again closes the
 * popup. Picking a row reports its position to the OnTypeSelectListener, copies that string into
 * the label and dismisses the popup. The popupWindow field doubles as the open/closed flag: it is
 * set when the popup is built and cleared in the popup's dismiss callback.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import www.cfzq.com.android_ljj.R;

/**
 * 自定义的下拉菜单
 */
public class PullDownMenu extends LinearLayout implements AdapterView.OnItemClickListener {

    private TextView       typeTextView;
    /**
     * Held by reference from setData and read both when the popup is built and when a row is
     * picked, so positions in onItemClick index this same list.
     */
    private ArrayList<String> items;
    /**
     * 弹窗
     */
    private PopupWindow    popupWindow;
    private ListView       popupListView;
    private OnTypeSelectListener typeSelectListener;

    public PullDownMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * 类型选择监听
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(int position);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated against this layout without attaching, so the root's layout params are resolved
        // as a LinearLayout child; the view is then added explicitly below.
        final View view = inflater.inflate(R.layout.pulldown_menu, this, false);
        typeTextView = (TextView) view.findViewById(R.id.tv_type);
        LinearLayout llShowMenu = (LinearLayout) view.findViewById(R.id.ll_show_menu);

        addView(view);

        llShowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null popup means none is showing, because the dismiss listener clears the
                // field.
                if (null == popupWindow) {
                    showPopup();
                } else {
                    dismissPopup();
                }
            }
        });

    }

    private void dismissPopup() {
        popupWindow.dismiss();
    }

    private void showPopup() {
        //加载弹窗布局
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.pulldown_menu_listview, null, false);

        popupListView = (ListView) view.findViewById(R.id.popup_list);
        // A fresh popup and adapter are built on each opening, so data passed to setData later
        // shows up the next time the menu opens.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        MenuAdapter menuAdapter = new MenuAdapter(items);
        // ListView设置Adapter
        popupListView.setAdapter(menuAdapter);
        // ListView设置监听事件
        popupListView.setOnItemClickListener(this);

        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it, which also runs the listener that clears the field.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(PullDownMenu.this);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field here makes the next tap on the bar build and open a new
                // popup.
                popupWindow = null;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // 判断弹窗是否显示中
        if (null != popupWindow) {
            //回传选择位置
            if (null != typeSelectListener) {
                // The listener is told before the label changes and before the popup closes.
                typeSelectListener.onTypeSelected(position);
            }
            //改变TextView内容
            typeTextView.setText(items.get(position));
            // 关闭popupWindow
            dismissPopup();
            
        }
    }

    /**
     * 设置下拉数据
     *
     * @param items 下拉菜单数据
     */
    public void setData(ArrayList<String> items) {
        this.items = items;
    }


    /**
     * 设置选择监听
     *
     * @param listener 类型选择监听
     */
    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        typeSelectListener = listener;
    }

    /**
     * 适配器
     */
    private class MenuAdapter extends BaseAdapter {

        private ArrayList<String> items;

        public MenuAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so a menu with no data opens as an empty popup.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are read by position against the menu's list, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated only when none is given, and its ViewHolder is
            // kept as the tag so later reuses skip the lookup.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_menu, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(items.get(position));

            return convertView;



        }
    }

    static class ViewHolder {
        TextView titleView ;

        ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_theway_date) ;
        }
    }


}
