/*
 * Renders one potential-client row: total assets in short form, commission as a whole number, risk
 * text, trimmed name, a one-character avatar and the client ID in parentheses. BaseRecyclerAdapter
 * calls convert for each row with its position, and the position picks the avatar's fill color
 * from a fixed palette. formatAssets is static, so other code can reuse the same asset wording.
 */
package www.cfzq.com.android_ljj.ui.potential.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.net.bean.pclients.PotentialClientBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class PotentialClientAdapter extends BaseRecyclerAdapter<PotentialClientBean> {

    /**
     * Thirteen avatar fill colors, cycled by row position so that neighbouring rows differ.
     */
    private int[] avatarColors = {
            Color.argb(0xFF, 0xFD, 0x5B, 0x78),
            Color.argb(0xFF, 0x42, 0x6A, 0xB3),
            Color.argb(0xFF, 0x72, 0x6D, 0xD1),
            Color.argb(0xFF, 0x92, 0x97, 0xA1),
            Color.argb(0xFF, 0xFF, 0x8C, 0x00),
            Color.argb(0xFF, 0xFD, 0x6E, 0x6E),
            Color.argb(0xFF, 0x64, 0x95, 0xED),
            Color.argb(0xFF, 0x8F, 0x74, 0xAD),
            Color.argb(0xFF, 0xC6, 0xBD, 0xB8),
            Color.argb(0xFF, 0xF2, 0x9F, 0x3F),
            Color.argb(0xFF, 0xF2, 0xB0, 0xAC),
            Color.argb(0xFF, 0x87, 0xc4, 0xed),
            Color.argb(0xFF, 0xd9, 0xb3, 0xe6),
    };

    /**
     * Maps the risk-level codes "0" to "5" to colors; the instance initializer below fills it once
     * per adapter.
     */
    private HashMap<String, Integer> riskColors = new HashMap<>();

    {
        riskColors.put("0", Color.argb(0xFF, 0x99, 0x99, 0x99));
        riskColors.put("1", Color.argb(0xFF, 0x00, 0xBF, 0xF3));
        riskColors.put("2", Color.argb(0xFF, 0x64, 0x95, 0xED));
        riskColors.put("3", Color.argb(0xFF, 0xFF, 0x33, 0x33));
        riskColors.put("4", Color.argb(0xFF, 0xFF, 0x95, 0x00));
        riskColors.put("5", Color.argb(0xFF, 0x8F, 0x74, 0x71));
    }

    public PotentialClientAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_potential_client;
    }

    @Override
    public void convert(RecyclerViewHolder holder, PotentialClientBean data, int position, int viewType) {
        holder.setText(R.id.assetTv, formatAssets(data.getTotalAssets()));
        // The commission is parsed to a double and cast to int, which truncates toward zero: 3.7
        // shows as "3".
        holder.setText(R.id.rageTv, String.valueOf((int) IntUtils.getDouble(data.getCommission()).doubleValue()));
        holder.setText(R.id.typeTv,data.getRiskLevelText());

        String clientName = data.getClientName();
        // Surrounding whitespace is trimmed; a null name is passed on as null rather than
        // dereferenced.
        holder.setText(R.id.clientNameTv,null == clientName? clientName : clientName.trim());

        CustomTextView avatarView = holder.getView(R.id.surnameTv);
        TextView typeTv = holder.getView(R.id.typeTv);

        // The palette index is the position modulo 13, so position 15 uses the third color.
        avatarView.setSolidColor(avatarColors[position % avatarColors.length]);
        String name = data.getClientName();
        if (!TextUtils.isEmpty(name)) {
            avatarView.setText(name.substring(0, 1));
        }

        Integer riskColor = riskColors.get(data.getRiskLevel());

        // Clearing the text in the else branch keeps a recycled row from showing the previous
        // client's ID.
        if (!TextUtils.isEmpty(data.getClientId())) {
            holder.setText(R.id.clientNoTv, "(" + data.getClientId() + ")");
        } else {
            holder.setText(R.id.clientNoTv, "");
        }
    }

    /**
     * Values above 10000 are shown as whole multiples of 10000 with the suffix "万", and a trailing
     * "+" marks a dropped fraction; empty or null input gives "0". Trace: "30000" gives series 3.0
     * and "3万"; "25000" gives series 2.5, wanRound 2 and "2万+"; "850.5" gives "850+".
     */
    public static String formatAssets(String assets) {
        if (TextUtils.isEmpty(assets)) return "0";


        float f = IntUtils.getFloat(assets);
        int rawRound = (int) f;
        float series = f / 10000;
        int wanRound = (int) series;
        // The test is strictly greater than 1, so exactly 10000 takes the else branch and prints
        // "10000".
        if (series > 1) {
            if (wanRound == series) {
                return wanRound + "万";
            } else {
                return wanRound + "万+";
            }
        } else {
            if (rawRound == f) {
                return rawRound + "";
            } else {
                return rawRound + "+";
            }
        }
    }


}
