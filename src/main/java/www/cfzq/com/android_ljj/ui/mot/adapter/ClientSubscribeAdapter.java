/*
 * Shows a paged list of clients with their MOT counts and lets each row be followed or unfollowed
 * through the client API. Incoming pages are marked as followed wherever the server supplied a
 * subscription id, convert draws the heart icon from that flag, and tapping the icon calls
 * subscribe2 or unsubscribe depending on it. Each successful call updates the bean in place,
 * redraws its row and posts a ClientChangedEvent on the default EventBus for other listeners.
 * Tapping the rest of the row opens the client's MOT list.
 */
package www.cfzq.com.android_ljj.ui.mot.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.ClientChangedEvent;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.ui.mot.ClientMotActivity;
import www.cfzq.com.android_ljj.util.ColorPalette;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class ClientSubscribeAdapter extends BaseRecyclerAdapter<PageDatasBean> {

    public ClientSubscribeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * A non-empty subId marks the client as already followed before the page reaches the base
     * class. This loop only ever sets the flag to true, so a bean arriving with an empty subId
     * keeps whatever flag it already carries.
     */
    @Override
    public void setOrAppendData(int page, List<PageDatasBean> motCounts) {
        for (PageDatasBean pageDatasBean : motCounts) {
            if (!TextUtils.isEmpty(pageDatasBean.getSubId())) {
                pageDatasBean.setSub(true);
            }
        }
        super.setOrAppendData(page, motCounts);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_mot_count;
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, PageDatasBean item, int position, int viewType) {
            ImageView likeTv = (ImageView) viewHolder.getView(R.id.likeTv);
            LinearLayout motClickLayout = (LinearLayout) viewHolder.getView(R.id.motClickLayout);

            // Outlined icon for not followed, filled icon for followed. It is set on every bind
            // because the holder may be recycled from a row in the other state.
            if (!item.isSub()) {
                likeTv.setImageResource(R.drawable.likeline48_g);
            } else {
                likeTv.setImageResource( R.drawable.like48);
            }

            likeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is read at click time rather than at bind time, so after a request
                    // succeeds the next tap on the same row goes the other way.
                    if (item.isSub()){
                        unsubscribe(item, position);
                    }else {
                        subscribe2(item, position);
                    }

                }
            });
            motClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClientMotActivity.start(v.getContext(), item.getClientId(), item.getClientName(), item.getMotCount());
                }
            });

            // The avatar colour comes from the position, so it follows the row rather than the
            // client. The avatar text comes from substring(0, 1), which needs a client name of at
            // least one character.
            CustomTextView surnameTv = (CustomTextView) viewHolder.getView(R.id.surnameTv);
            surnameTv.setSolidColor(ColorPalette.getPaletteColor(position));
            surnameTv.setText(item.getClientName().substring(0, 1));
            viewHolder.setText(R.id.clientNameTv, item.getClientName());
            viewHolder.setText(R.id.clientNoTv, "(" + item.getClientId() + ")");
            viewHolder.setText(R.id.countTv, item.getMotCount());

    }

    /**
     * Follows the client. The response carries the new subscription's id, which is stored as subId
     * because unsubscribe later deletes by it. On error nothing changes, the icon stays outlined
     * and no event is posted.
     */
    private void subscribe2(PageDatasBean data, final int position){
        ServiceFactory.createRxService(ClientApi.class)
                .addNoticedCustomers(data.getClientId())
                .subscribe(new Consumer<HttpBean<PageDatasBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<PageDatasBean> bean) throws Exception {
                        String subId = bean.getData().getId();
                        data.setSubId(subId);
                        data.setSub(true);
                        notifyItemChanged(position);
                        postSubscribeEvent(data.getClientId(), subId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

    }

    private void postSubscribeEvent(String clientId, String id) {
        EventBus.getDefault().post(new ClientChangedEvent(clientId, id));
    }

    /**
     * Deletes by the stored subId, so it relies on setOrAppendData or subscribe2 having filled it
     * in. Success clears only the flag and leaves the old subId on the bean. It then posts the
     * event with an empty id in place of a subscription id. On error the row stays as it was.
     */
    private void unsubscribe(PageDatasBean data, final int position){
        ServiceFactory.createRxService(ClientApi.class)
                .delNoticedCustomers(data.getSubId())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        data.setSub(false);
                        notifyItemChanged(position);
                        postSubscribeEvent(data.getClientId(), "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

    }
}
