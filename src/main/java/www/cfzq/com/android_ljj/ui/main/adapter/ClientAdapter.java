/*
 * Binds client rows in a RecyclerView and lets the user follow or unfollow a client from the row.
 * convert fills the avatar, name and monthly count from a PageDatasBean. It also sets the follow
 * area's click to call addAttention or removeAttention, depending on the item's isSub flag. Each
 * of those calls the ClientApi service. Only on a successful response does it update the same bean
 * and ask the adapter to rebind that position, so the like icon tracks the bean. The subId that a
 * successful follow stores on the bean is the value a later unfollow sends.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.custom.CustomLinearLayout;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class ClientAdapter extends BaseRecyclerAdapter2<PageDatasBean> {

    @Override
    public void convert(RecyclerViewHolder holder, final PageDatasBean item, final int position, int viewType) {
        ImageView rightIV = (ImageView) holder.getView(R.id.nameIV);
        TextView name = (TextView) holder.getView(R.id.nameTv);
        TextView desTv = (TextView) holder.getView(R.id.desTv);
        // Client types "1", "2" and "3" choose the male, female and company picture. Any other
        // value, including null, leaves the ImageView's current image as it is.
        if ("1".equals(item.getClientType()))
            rightIV.setImageResource(R.drawable.customer_pic_men64);
        else if ("2".equals(item.getClientType()))
            rightIV.setImageResource(R.drawable.customer_pic_women64);
        else if ("3".equals(item.getClientType()))
            rightIV.setImageResource(R.drawable.customer_pic_company64);
        name.setText(item.getClientName());
        // The label reads as a running total for the current month, followed by the count from
        // getMotCount.
        desTv.setText("当月累计: " + item.getMotCount());

        CustomTextView attentIv = (CustomTextView) holder.getView(R.id.attentTv);
        CustomLinearLayout attentRl = (CustomLinearLayout) holder.getView(R.id.attentRl);
        // like20 marks a followed client and likeline20 an unfollowed one. The drawable goes on
        // the left edge only.
        if (item.isSub())
            attentIv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like20, 0, 0, 0);
        else
            attentIv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.likeline20, 0, 0, 0);

        attentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean's flag is read at click time, not bind time, so a second tap after a
                // successful follow sends an unfollow.
                if (item.isSub())
                    removeAttention(item, position);
                else
                    addAttention(item, position);
            }
        });
    }

    private void addAttention(final PageDatasBean item, final int position) {
        ServiceFactory.createRxService(ClientApi.class)
                .addNoticedCustomers(item.getClientId())
                .subscribe(new Consumer<HttpBean<PageDatasBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<PageDatasBean> httpBean) throws Exception {
                        // The id returned by the follow request is stored as subId because
                        // removeAttention deletes by that id rather than by the client id.
                        String id = httpBean.getData().getId();
                        item.setSubId(id);
                        item.setSub(true);
                        // position is the one captured when the row was bound. The row at that
                        // position is rebound so its icon switches to the followed drawable.
                        notifyItemChanged(position);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so the bean's flag and the icon stay as they were.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    private void removeAttention(final PageDatasBean item, final int position) {
        ServiceFactory.createRxService(ClientApi.class)
                .delNoticedCustomers(item.getSubId())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        // subId is left on the bean. Only the flag drives the icon and the next
                        // click.
                        item.setSub(false);
                        notifyItemChanged(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_item_mot_client;
    }
}
