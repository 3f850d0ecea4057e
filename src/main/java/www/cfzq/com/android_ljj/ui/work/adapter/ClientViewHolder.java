/*
 * Wraps a bare TextView as a client label row and styles it once at creation: text size 16, white
 * text and UiUtils.px(5) padding on every side.
 */
package www.cfzq.com.android_ljj.ui.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class ClientViewHolder extends RecyclerView.ViewHolder {
    TextView label;

    public ClientViewHolder(View itemView) {
        super(itemView);

        // itemView must be a TextView or this cast throws.
        label = (TextView) itemView;
        label.setTextSize(16);
        label.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        label.setPadding(UiUtils.px(5), UiUtils.px(5), UiUtils.px(5), UiUtils.px(5));
    }
}
