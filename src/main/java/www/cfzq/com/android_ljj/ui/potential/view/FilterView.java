/*
 * Inflates filter_view into itself at construction and fills a private list with five placeholder
 * strings; the label view is exposed through getLaberTv.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import www.cfzq.com.android_ljj.R;

/**
 * 筛选view
 */

public class FilterView extends FrameLayout {
    @BindView(R.id.laberTv)
    TextView mLaberTv;
    @BindView(R.id.selectRecyclerView)
    RecyclerView mSelectRecyclerView;
    @BindView(R.id.filter_head)
    LinearLayout mFilterHead;
    public TextView getLaberTv() {
        return mLaberTv;
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated layout as this FrameLayout's children.
        LayoutInflater.from(context).inflate(R.layout.filter_view,this);
        initData();
    }
    private ArrayList<String> items;
    private void initData(){
        items = new ArrayList<>();
        // Runs for i from 0 to 4, producing five entries.
        for(int i=0;i<5;i++){
            items.add("测试数据: "+i);
        }
    }
}
