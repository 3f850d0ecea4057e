/*
 * ListView version of the tip list: reuses recycled rows, highlights the keyword in each tip name
 * and shows the district and address beneath it.
 */
package www.cfzq.com.android_ljj.ui.map.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * 地图搜索框的输入提示 (ListView): 名称里的关键字高亮, 下面是地址
 */
public class SearchResultAdapter extends BaseListAdapter<Tip> {
    /**
     * Empty until setKeyWords is called; rows show a new highlight only when the list redraws
     * them.
     */
    private String keyWords = "";

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_result, parent, false);
            // Hidden once at inflation; recycled views keep it gone, so rebinding does not need to
            // repeat it.
            convertView.findViewById(R.id.image_check).setVisibility(View.GONE);
        }
        Tip tip = getItem(position);
        UiUtils.highlightText((TextView) convertView.findViewById(R.id.text_title), tip.getName(), keyWords);
        ((TextView) convertView.findViewById(R.id.text_title_sub)).setText(text(tip.getDistrict()) + text(tip.getAddress()));
        return convertView;
    }

    /**
     * Turns a null district or address into an empty string, so neither shows as "null" in the
     * line.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
