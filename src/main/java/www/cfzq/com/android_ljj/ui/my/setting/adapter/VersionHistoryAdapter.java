/*
 * Lists HistoryBean entries in version_txet rows, each showing a heading made from the app name
 * and version plus the release date as yyyy-MM-dd.
 */
package www.cfzq.com.android_ljj.ui.my.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.my.HistoryBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class VersionHistoryAdapter extends BaseRecyclerAdapter<HistoryBean> {


    public VersionHistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void convert(RecyclerViewHolder holder, HistoryBean bean, int position, int type) {
        // An appName of "App" and version "2.1" give "Appv2.1" followed by the fixed suffix.
        holder.setText(R.id.nameTv, bean.getAppName() + "v" + bean.getVersion() + "主要更新");
        holder.setText(R.id.dateTv, DateUtils.formatDate(bean.getDate(), "yyyy-MM-dd"));
        ((TextView)holder.getView(R.id.dateTv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.version_txet;
    }
}
