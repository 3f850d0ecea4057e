/*
 * Backs a ListView of AMap search results, showing each POI's title and address and marking one
 * selected row with a check icon. The caller replaces the list with setData and moves the mark
 * with setSelectedIndex. getView reuses rows through a holder kept in the view tag, and the
 * holder's bind reads the adapter's current list and index on each call.
 */
package www.cfzq.com.android_ljj.ui.clock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;

public class PoiResultAdapter extends BaseAdapter {
    private List<PoiItem> data;
    private Context context;
    /**
     * Starts at 0, so the first row is checked until another index is set.
     */
    private int selectedIndex = 0;

    public PoiResultAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Only swaps the reference; the ListView redraws after notifyDataSetChanged.
     */
    public void setData(List<PoiItem> data) {
        this.data = data;
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    public PoiItem getPoi(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        // A row is inflated only when no recycled view is passed in; its holder is stored in the
        // tag so later reuse skips the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_holder_result, parent, false);
            holder = new ResultViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class ResultViewHolder {
        TextView titleView;
        TextView subTitleView;
        ImageView checkView;

        public ResultViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            subTitleView = (TextView) itemView.findViewById(R.id.text_title_sub);
            checkView = (ImageView) itemView.findViewById(R.id.image_check);
        }

        public void bind(int position) {
            // Skips binding when the position is past the current list, e.g. after setData has
            // swapped in a shorter list.
            if (position >= data.size()) {
                return;
            }
            PoiItem item = data.get(position);
            titleView.setText(item.getTitle());
            checkView.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);

            if (position == 0) {
                subTitleView.setText(item.getCityName()); // 使用第一个 poi 当 city
            } else {
                // City, district and snippet are joined with no separator.
                subTitleView.setText(item.getCityName() + item.getAdName() + item.getSnippet());
            }

        }

    }
}
