/*
 * Builds the rows of a search suggestion list, each a single TextView created in code.
 * setDataWithKeyword stores the search keyword and then the results. getView uses that keyword to
 * highlight matches in each row.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * 用户模糊查询adapter
 */

public class TextListAdapter extends BaseListAdapter<PageDatasBean> {
    /**
     * Text to highlight. It keeps the value from the last setDataWithKeyword call and is null
     * before any such call.
     */
    private String keyword;

    /**
     * The keyword is stored before the data so that rows bound from the new list highlight the new
     * keyword.
     */
    public void setDataWithKeyword(String keyword, List<PageDatasBean> list) {
        this.keyword = keyword;
        super.setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever created here as TextViews, which is what allows the cast of
        // convertView below. The height and padding sizes go through UiUtils.px.
        if (convertView == null) {
            TextView textView = new TextView(parent.getContext());
            convertView = textView;
            textView.setBackgroundResource(R.drawable.light_white_background_selector);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.px(40));
            textView.setPadding(UiUtils.px(10), 0, UiUtils.px(13), 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            textView.setLayoutParams(layoutParams);
        }
        TextView textView = ((TextView) convertView);
        PageDatasBean item = getItem(position);
        // Items without a code show the employee name as plain text. Items with a code show the
        // code, a space and the name, with the keyword highlighted. For example, code A1 with name
        // B searched by "A1" shows "A1 B" with A1 highlighted.
        if (TextUtils.isEmpty(item.getCode())) {
            textView.setText(item.getEmployeeName());
        } else {
            UiUtils.highlightText(textView, item.getCode() + " " + item.getName(), keyword);
        }

        return convertView;
    }
}
