/*
 * Shows a list of AddClientBean rows, each with a tick, plus a confirm button. onCreate inflates
 * the layout, binds the views, then builds the adapter from whatever list setData stored earlier;
 * later setData calls push the new list into that same adapter. Tapping an enabled row flips that
 * bean's own selected flag and redraws, so the selection lives in the beans rather than in the
 * dialog. Disabled rows are greyed and ignore taps. The sure button dismisses the dialog first,
 * then calls the inherited sureListener if one is set.
 */
package www.cfzq.com.android_ljj.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.dialog.bean.AddClientBean;

public class AddClientDialog extends BaseDialog {
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.sure)
    TextView mSure;

    /**
     * Setting data before onCreate is fine, since onCreate passes this.data to the adapter; after
     * that the new list is passed to the adapter and notifyDataSetChanged runs.
     */
    public void setData(List<? extends AddClientBean> data) {
        this.data = data;
        if( adapter!=null ) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Still null when onCreate runs if setData was never called; onCreate hands it to the adapter
     * as it stands.
     */
    List<? extends AddClientBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_client);
        ButterKnife.bind(this);
        // The adapter exists only from this point on, which is why setData checks it for null
        // before forwarding.
        adapter = new AddClientAdapter<>();
        adapter.setData(this.data);
        mList.setAdapter(adapter);
    }

    private AddClientAdapter adapter;
    /**
     * Draws one row per bean, reusing rows the ListView recycles, so every branch below must reset
     * each piece of row state it touches.
     */
    private class AddClientAdapter<T extends AddClientBean> extends BaseListAdapter<T> {
        @Override
        public View getView( int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // Inflated only when the list offers no recycled row; otherwise the old row is
                // rebound to the new bean below.
                convertView = LayoutInflater.from(AddClientDialog.this.getContext()).inflate(R.layout.list_item_dialog_add_client, null);
            }
            // Lookups go through the row's tag cache, so a reused row does not search its view
            // tree again.
            ImageView selectIv = ViewFinder.findViewCached(convertView, R.id.selectIv);
            TextView labelTv = ViewFinder.findViewCached(convertView, R.id.text);
            final AddClientBean bean = (AddClientBean) getItem(position);

            labelTv.setText(bean.getName());

            if( bean.isDisable() ) {
                labelTv.setTextColor(parent.getResources().getColor(R.color.text_disable));
                selectIv.setImageResource(R.drawable.customer_btn_right_grey);
                // Clearing the listener matters because a recycled row may still carry the toggle
                // listener from an enabled bean.
                convertView.setOnClickListener(null);
            } else {
                labelTv.setTextColor(parent.getResources().getColor(R.color.text_default));
                if( bean.isSelect() ) {
                    selectIv.setImageResource(R.drawable.customer_btn_right32);
                } else {
                    // Resource 0 clears the image, so a reused row does not keep the tick of the
                    // bean it showed before.
                    selectIv.setImageResource(0);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.setSelect(!bean.isSelect());
                        // Redrawing the whole list re-runs getView, which repaints this row's tick
                        // from the flipped flag.
                        AddClientAdapter.this.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }
    }

    public AddClientDialog(@NonNull Context context) {
        super(context);
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        // dismiss is called before the listener, so the listener runs with the dialog already
        // closing.
        dismiss();
        if (sureListener!=null) {
            sureListener.onClick(mSure);
        }
    }
}
