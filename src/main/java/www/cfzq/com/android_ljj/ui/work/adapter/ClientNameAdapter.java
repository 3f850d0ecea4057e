/*
 * Shows a list of clients as colored rounded labels, one TextView per row. setData stores the
 * caller's list and refreshes the view. getItemCount, getClient and bindHolder all read that same
 * list, so a position handed to bindHolder indexes straight into it. Each bind builds the label
 * text through formatLabel and a new rounded background whose color is drawn at random from the
 * palette.
 */
package www.cfzq.com.android_ljj.ui.work.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

public class ClientNameAdapter extends RecyclerView.Adapter {

    private List<ClientBean> clients;

    /**
     * Label background colors; getItemDrable picks an index from 0 to length - 1, so adding or
     * removing entries directly widens or narrows the choice.
     */
    private int[] palette = new int[]{
            Color.argb(0xff, 202, 97, 159),
            Color.argb(0xff, 115, 125, 169),
            Color.argb(0xff, 225, 172, 56),
            Color.argb(0xff, 00, 191, 243),
            Color.argb(0xff, 225, 110, 110),
            Color.argb(0xff, 187, 187, 187),
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders made by
        // createHolder.
        bindHolder((ClientViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ClientViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ClientViewHolder(new TextView(parent.getContext()));
    }

    public void bindHolder(ClientViewHolder holder, int position) {
        ClientBean bean = getClient(position);
        holder.label.setText(formatLabel(bean.getClientName(), bean.getClientId(), bean));
        // A new Random and drawable are made on every bind, so a label can change color each time
        // its row is rebound.
        holder.label.setBackground(getItemDrable());
    }

    // A single unchecked client is shown by name only; otherwise the id is appended.
    private String formatLabel(String name, String clientId, ClientBean bean) {
        // getItemCount counts the whole list, so one client shows just its name only when
        // unchecked; with two clients, both show "name(id)".
        if (getItemCount() == 1 && !bean.isCheck()) {
            return name;
        } else {
            return name + "(" + clientId + ")";
        }
    }

    private Drawable getItemDrable() {
        Random random = new Random();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UiUtils.px(5));
        drawable.setColor(palette[random.nextInt(palette.length)]);

        return drawable;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows, so no row is bound before setData
        // supplies data.
        return ListUtils.isEmpty(clients) ? 0 : clients.size();
    }

    public void setData(@NonNull List<ClientBean> target) {
        // The list is kept by reference, not copied, so later changes the caller makes to it only
        // show after another notify call.
        clients = target;
        notifyDataSetChanged();
    }

    public ClientBean getClient(int position) {
        return clients.get(position);
    }

    public List<ClientBean> getData(){
        return clients;
    }
}
