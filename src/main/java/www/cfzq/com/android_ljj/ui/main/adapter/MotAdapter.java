/*
 * Feeds a list of MOTBean notices to a list view, showing two notices per row. setData doubles the
 * list, and getMotBean wraps any index back into the data with a modulo. getView reads the notices
 * at twice the position and at the next index, so rows near the end wrap around to the start of
 * the list.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.net.bean.msessage.mot.MOTBean;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;

public class MotAdapter extends BaseListAdapter {

    @Override
    public Object getItem(int position) {
        // Items returned to callers go through the same wrapping lookup as the rows.
        return getMotBean(position);
    }

    @Override
    public void setData(List datas) {
        // Doubles the list so that the items can be shown in pairs
        if (ListUtils.isNotEmpty(datas)) {
            // addAll is called on the caller's own list, so the passed list itself grows: [a, b,
            // c] becomes [a, b, c, a, b, c]. A null or empty list is passed on unchanged.
            datas.addAll(datas);
        }
        super.setData(datas);
    }

    public MOTBean getMotBean(int position) {

        // The modulo keeps any index inside the data: with six entries, index 7 reads entry 1.
        // With no data the modulo throws ArithmeticException.
        return (MOTBean) super.getItem(position % getData().size());
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_mot, null);
        }
        TextView riskTv1 = (TextView) ViewFinder.findViewCached(convertView, R.id.rist1Tv);
        TextView desTv1 = (TextView) ViewFinder.findViewCached(convertView, R.id.motDes1Tv);
        TextView riskTv2 = (TextView) ViewFinder.findViewCached(convertView, R.id.rist2Tv);
        TextView desTv2 = (TextView) ViewFinder.findViewCached(convertView, R.id.motDes2Tv);
        MOTBean mot1;
        MOTBean mot2;
        try {
            // Row n shows entries 2n and 2n+1. With the six-entry list, row 3 reads entries 6 and
            // 7, which wrap to 0 and 1.
            mot1 = getMotBean(position * 2);
            mot2 = getMotBean(position * 2 + 1);
            riskTv1.setText(mot1.getTypeName());
            desTv1.setText(mot1.getContent());
            riskTv2.setText(mot2.getTypeName());
            desTv2.setText(mot2.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }
}
