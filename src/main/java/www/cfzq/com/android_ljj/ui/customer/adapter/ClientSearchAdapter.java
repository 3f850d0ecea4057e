/*
 * Shows client search results in a ListView using the client row layout, with the header block
 * hidden. Each row shows the name and client id and highlights the matched keywords in whichever
 * field the search hit. It also colours and disables clients that call mode forbids. Clicking an
 * enabled client returns it to SelectCustomerActivity in single mode, then in either mode toggles
 * its selection, informs the SelectChangeListener borrowed from ClientListAdapter, and redraws.
 */
package www.cfzq.com.android_ljj.ui.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.ui.customer.SelectCustomerActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SortPingyinBean;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientHelper;
import www.cfzq.com.android_ljj.ui.customer.util.ViewHelper;
import www.cfzq.com.android_ljj.base.BaseListAdapter;

public class ClientSearchAdapter extends BaseListAdapter<ClientBean> {
    private ClientListAdapter.SelectChangeListener selectListener;

    public void setListener(ClientListAdapter.SelectChangeListener listener) {
        this.selectListener = listener;
    }

    /**
     * Applies the same rule as ClientListAdapter: a client is disabled only under
     * SelectCustomerActivity in call mode when disCallFlag is "1".
     */
    private boolean isCallDisabled(Context context, ClientBean item){
        if(context instanceof SelectCustomerActivity){
            SelectCustomerActivity activity = (SelectCustomerActivity)context;
            if (activity.isCallMode()&&item.getDisCallFlag().equals("1")) {
                return true;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_select_customer, null);
        }

        ClientBean item = getItem(position);

        // The header block is always hidden here, whatever the item's tag flag says.
        UiUtils.setVisible(ViewFinder.findViewCached(convertView, R.id.allLayout), false);

        TextView textView = (TextView) ViewFinder.findViewCached(
                convertView, R.id.text);

        ImageView selectIv = (ImageView) ViewFinder.findViewCached(
                convertView, R.id.selectIv);
        textView.setText(item.getShowName());

        TextView phoneTv = (TextView) ViewFinder.findViewCached(convertView,R.id.phoneTv);
        phoneTv.setText(item.getClientId());

        // 如果是选择客户组，显示选择项
        UiUtils.setVisible(selectIv, ClientHelper.getInstance().isGroup());
        UiUtils.setGreyableCheckImage(selectIv, item.isSelect(), item.isDisable());

        // A new listener is created on each bind so that a recycled row acts on its current
        // position.
        convertView.setOnClickListener(new ClientItemClickListener(position));

        // 设置禁用的样式
        Context context = parent.getContext();
        // The context comes from the parent view because this adapter keeps none of its own.
        // Disabled clients get the light disabled colour on both the name and the id.
        if(isCallDisabled(context, item)) {
            textView.setTextColor(context.getResources().getColor(R.color.text_disable_light));
            phoneTv.setTextColor(context.getResources().getColor(R.color.text_disable_light));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.text_default));
            phoneTv.setTextColor(context.getResources().getColor(R.color.text_light));
        }

        // 设置禁用点击事件
        convertView.setEnabled(!isCallDisabled(context, item));

        //高亮搜索字段
        if(item.getSearchByType() == SortPingyinBean.SearchByType.SearchByLabel){
            // A label match highlights the name, and a phone match highlights the client id; any
            // other search type leaves both plain. The keywords are passed as their toString form.
            ViewHelper.highlightText(textView,item.getShowName(),item.getMatchKeywords().toString());
        }else if(item.getSearchByType() == SortPingyinBean.SearchByType.SearchByPhone){
            ViewHelper.highlightText(phoneTv,item.getClientId(),item.getMatchKeywords().toString());
        }

        return convertView;
    }

    private class ClientItemClickListener implements View.OnClickListener {
        private int position;

        public ClientItemClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            ClientBean item = getItem(position);
            // A disabled client ignores the click entirely. In single mode the client is returned
            // first and still toggled afterwards; a host other than SelectCustomerActivity only
            // gets the toggle.
            if (!item.isDisable()) {
                Context context = v.getContext();
                if(context instanceof SelectCustomerActivity) {
                    SelectCustomerActivity activity = (SelectCustomerActivity)context;
                    if (!ClientHelper.getInstance().isGroup()) {
                        activity.returnSelectedClient(item);
                    }
                }
                item.setSelect(!item.isSelect());
                if(selectListener!=null){
                    selectListener.onSelectChanged(item);
                }
                notifyDataSetChanged();

            }
        }
    }
}
