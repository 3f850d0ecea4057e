/*
 * Binds rows of the achievement table, where each String item holds four cell texts separated by
 * pipes. convert uses a single row layout and shades alternate rows. It shows the separator lines
 * only on the first row, then fills, aligns and pads the four cells. The first cell is aligned to
 * the start and the other three to the end.
 */
package www.cfzq.com.android_ljj.ui.my.achievement;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class TableAdapter extends BaseRecyclerAdapter2<String> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.my_achiment_table_head;
    }

    @Override
    public void convert(RecyclerViewHolder holder, String item, int position, int viewType) {
        LinearLayout tabBackground = holder.getView(R.id.tabBackground);
        View line1 = holder.getView(R.id.line1);
        View line2 = holder.getView(R.id.line2);
        View line3 = holder.getView(R.id.line3);

        // Even positions (0, 2, 4) get the tab background color and odd positions (1, 3) get
        // white, which stripes the table. Both branches set a color so that a row view bound
        // earlier for the other parity does not keep its old shade.
        if (position % 2 == 0) {
            tabBackground.setBackgroundColor(UiUtils.getColor(R.color.tabBackground));
        }else {
            tabBackground.setBackgroundColor(Color.WHITE);
        }

        // Only position 0 shows the three lines. Other positions hide them with GONE, so the lines
        // take no space there.
        if (position == 0) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        }else {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }

        TextView table1 = holder.getView(R.id.table1);
        TextView table2 = holder.getView(R.id.table2);
        TextView table3 = holder.getView(R.id.table3);
        TextView table4 = holder.getView(R.id.table4);

        // The pipe is escaped because split takes a regex. The item needs four cells: "A|1|2|3"
        // fills all four, and "A|1|2|" also yields four because the negative limit keeps
        // trailing empty strings.
        String[] split = item.split("\\|", -1);

        table1.setText(split[0]);
        table2.setText(split[1]);
        table3.setText(split[2]);
        table4.setText(split[3]);
        /**设置内边距**/
        try {
            table1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            table2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            table3.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            table4.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            table1.setPadding(UiUtils.px(4),0,0,0);
            table2.setPadding(0,0,UiUtils.px(4),0);
            // The third cell gets twice the end padding of the second and fourth cells.
            table3.setPadding(0,0,UiUtils.px(8),0);
            table4.setPadding(0,0, UiUtils.px(4),0);
        } catch (Exception e) {
            Log.i(EventBus.TAG, "onBindView: " + e.getMessage());
        }

    }
}
