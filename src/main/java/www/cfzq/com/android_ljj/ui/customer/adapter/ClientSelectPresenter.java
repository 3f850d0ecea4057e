/*
 * Abstract base for client-picking RecyclerView adapters. It binds each client's name and id into
 * views the subclass chooses, and in search mode highlights the matched keywords in blue. It also
 * holds the search-mode flag, the select-all flag and a SelectListener, which subclasses report
 * changes to through notifySelected.
 */
package www.cfzq.com.android_ljj.ui.customer.adapter;

import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SortPingyinBean;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public abstract class ClientSelectPresenter extends BaseRecyclerAdapter2<ClientBean> {
    public abstract int getNameViewId();

    public abstract int getPhoneViewId();

    protected boolean searchMode=false;

    protected SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ClientBean bean, int position, int viewType) {
        // Outside search mode the binding stops after these two lines. In search mode, a label
        // match passes the show name and keywords to the name view, and a phone match passes the
        // id and keywords to the phone view.
        holder.setText(getNameViewId(), bean.getClientName());
        holder.setText(getPhoneViewId(),bean.getClientId());
        if(!searchMode){
            return;
        }

        if(bean.getSearchByType() == SortPingyinBean.SearchByType.SearchByLabel){
            UiUtils.highlightTextWithColor((TextView)holder.getView(getNameViewId()),bean.getShowName()
            ,bean.getMatchKeywords().toString(), UiUtils.getColor(R.color.text_blue));
        }else if(bean.getSearchByType() == SortPingyinBean.SearchByType.SearchByPhone){
            UiUtils.highlightTextWithColor((TextView)holder.getView(getPhoneViewId()),bean.getClientId()
                    ,bean.getMatchKeywords().toString(), UiUtils.getColor(R.color.text_blue));
        }
    }


    /**
     * Does nothing when no listener is set. A single call can carry one client or a whole
     * select-all batch.
     */
    public void notifySelected(ClientBean... beans){
        if(listener!=null){
            listener.onSelected(beans);
        }
    }

    /**
     * Shared select-all state. The subclasses flip it in their selectAll and draw the select-all
     * check mark from it.
     */
    private boolean allSelected = false;

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public interface SelectListener{
        void onSelected(ClientBean... bean);
    }
}
