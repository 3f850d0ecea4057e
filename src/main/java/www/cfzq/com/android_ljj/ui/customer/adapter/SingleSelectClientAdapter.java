/*
 * Binds one client row in the single-choice client list. After the base binding, it shows the
 * alphabet header only on the first row of each letter and only outside search. When the hosting
 * SingleSelectClientActivity is in phone mode, it greys out and disables clients flagged as not to
 * be called. It forwards taps to that activity. The layout and the ids of the name and phone views
 * come from overrides that the base class asks for.
 */
package www.cfzq.com.android_ljj.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientDataManager;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class SingleSelectClientAdapter extends ClientSelectPresenter {
    @Override
    public void convert(RecyclerViewHolder holder, final ClientBean bean, int position, int viewType) {
        super.convert(holder, bean, position, viewType);
        // withTag is set by ClientDataManager.init only on the first client of each letter, and
        // the inherited searchMode hides every header while searching.
        UiUtils.setVisible(holder.getView(R.id.tagLayout), bean.isWithTag() && !searchMode);
        holder.setText(R.id.tagTv, ClientDataManager.firstLetterOf(bean.getPy()));
        View itemLayout = holder.getView(R.id.itemLayout);
        final TextView nameTv = (TextView) holder.getView(R.id.textTv);
        TextView phoneTv = (TextView) holder.getView(R.id.phoneTv);

        final Context context = nameTv.getContext();
        // Only a disCallFlag of exactly "1" marks the client as not to be called; null or any
        // other value counts as callable.
        boolean disable = "1".equals(bean.getDisCallFlag());
        Context ctx = holder.getContext();
        // Colours and the enabled state are changed only when the row is inside
        // SingleSelectClientActivity and that activity is in phone mode.
        if (ctx instanceof SingleSelectClientActivity) {
            if (((SingleSelectClientActivity) ctx).isPhoneMode()) {
                if (disable) {
                    nameTv.setTextColor(context.getResources().getColor(R.color.text_disable_light));
                    phoneTv.setTextColor(context.getResources().getColor(R.color.text_disable_light));
                } else {
                    nameTv.setTextColor(context.getResources().getColor(R.color.text_default));
                    phoneTv.setTextColor(context.getResources().getColor(R.color.text_light));
                }

                // A disabled item layout does not deliver clicks, so flagged clients cannot be
                // picked in phone mode.
                itemLayout.setEnabled(!disable);
            }
        }

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind and captures this row's bean, so a
                // recycled view reports the client it currently shows.
                Context host = v.getContext();
                if (host instanceof SingleSelectClientActivity) {
                    ((SingleSelectClientActivity) host).onClientSelected(bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_single_select_client;
    }

    @Override
    public int getPhoneViewId() {
        return R.id.phoneTv;
    }

    @Override
    public int getNameViewId() {
        return R.id.textTv;
    }
}
