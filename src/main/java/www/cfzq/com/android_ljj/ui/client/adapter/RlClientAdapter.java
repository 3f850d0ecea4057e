/*
 * Binds client records of the RlClientBean kind to the same potential-client row layout. Assets
 * are shown in 万 units with a "+" suffix when truncated, the fare as an integer, plus the risk
 * text, the trimmed name and the parenthesised client id. The avatar shows the name's first
 * character on a tint chosen by row position.
 */
package www.cfzq.com.android_ljj.ui.client.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.client.RlClientBean;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class RlClientAdapter extends BaseRecyclerAdapter<RlClientBean> {
    /**
     * Thirteen opaque tints, cycled by row position modulo the array length.
     */
    private int[] avatarColors = new int[]{
            Color.argb(0xff, 0xfd, 0x5b, 0x78),
            Color.argb(0xff, 0x42, 0x6a, 0xb3),
            Color.argb(0xff, 0x72, 0x6d, 0xd1),
            Color.argb(0xff, 0x92, 0x97, 0xa1),
            Color.argb(0xff, 0xff, 0x8c, 0x00),
            Color.argb(0xff, 0xfd, 0x6e, 0x6e),
            Color.argb(0xff, 0x64, 0x95, 0xed),
            Color.argb(0xff, 0x8f, 0x74, 0xad),
            Color.argb(0xff, 0xc6, 0xbd, 0xb8),
            Color.argb(0xff, 0xf2, 0x9f, 0x3f),
            Color.argb(0xff, 0xf2, 0xb0, 0xac),
            Color.argb(0xff, 0x87, 0xc4, 0xed),
            Color.argb(0xff, 0xd9, 0xb3, 0xe6)
    };

    /**
     * Risk-level codes "0" to "5" mapped to colors, built in the constructor; any other code maps
     * to null.
     */
    private HashMap<String, Integer> riskColors;

    /**
     * Null or empty input returns "0". Values whose 万 quotient exceeds 1 print whole 万, with "+"
     * when a remainder was dropped, so 250000 prints "25万" and 12500 prints "1万+". Smaller values
     * print the integer part, with "+" when a fraction was dropped, so 999.5 prints "999+" and
     * exactly 10000 prints "10000".
     */
    public static String formatWanAmount(String totalAssets) {
        if (TextUtils.isEmpty(totalAssets)) {
            return "0";
        }
        float total = IntUtils.getFloat(totalAssets);
//        1998.45 -> 1998+
//        20003 -> 2万+
//        100000 -> 10万

        int v = (int) total;
        float wanF = total / 10000f;
        int wan = (int) wanF;
        if (wanF > 1.0f) {
            if (wan == wanF) {
                return wan + "万";
            } else {
                return wan + "万+";
            }
        } else if (v == total) {
            return v + "";
        } else {
            return v + "+";
        }
    }

    public RlClientAdapter(RecyclerView recyclerView) {
        super(recyclerView, false);

        riskColors = new HashMap<>();
        riskColors.put("0", Color.argb(0xff, 0x99, 0x99, 0x99));//灰色
        riskColors.put("1", Color.argb(0xff, 0x00, 0xbf, 0xf3));//蓝色
        riskColors.put("2", Color.argb(0xff, 0x64, 0x95, 0xed));//浅蓝
        riskColors.put("3", Color.argb(0xff, 0xff, 0x33, 0x33));
        riskColors.put("4", Color.argb(0xff, 0xff, 0x95, 0x00));
        riskColors.put("5", Color.argb(0xff, 0x8f, 0x74, 0x71));

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_potential_client;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RlClientBean item, int position, int viewType) {
        holder.setText(R.id.assetTv, formatWanAmount(item.getTotalAssets()));
        // The fare string is parsed to a double and cast to int, dropping any fraction: "7.6"
        // shows 7.
        holder.setText(R.id.rageTv, String.valueOf((int) IntUtils.getDouble(item.getFare()).doubleValue()));
        holder.setText(R.id.typeTv, item.getRiskLevelText());
        String clientName = item.getClientName();
        // A null name stays null; other names lose surrounding whitespace.
        holder.setText(R.id.clientNameTv, clientName != null ? clientName.trim() : clientName);

        CustomTextView textView = (CustomTextView) holder.getView(R.id.surnameTv);
        TextView typeTv = (TextView) holder.getView(R.id.typeTv);
        // Row 13 wraps back to avatarColors[0].
        textView.setSolidColor(avatarColors[position % avatarColors.length]);
        String clientName1 = item.getClientName();
        // The avatar character is written only when the name has at least one character, which
        // substring(0, 1) requires.
        if (!TextUtils.isEmpty(clientName1) && clientName1.length() >= 1) {
            textView.setText(clientName1.substring(0, 1));
        }

        Integer integer = riskColors.get(item.getRiskLevel());

        // An empty id clears the field, so a reused row does not show a stale number.
        if (!TextUtils.isEmpty(item.getClientId())) {
            holder.setText(R.id.clientNoTv, "(" + item.getClientId() + ")");
        } else {
            holder.setText(R.id.clientNoTv, "");
        }

    }
}
