/*
 * Contract for a search bar that shows selected clients and reports text queries and item clicks
 * to registered listeners.
 */
package www.cfzq.com.android_ljj.ui.customer.view;

import java.util.List;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

public interface SearchView {
    /**
     * CustomerSearchBookView decides to add or remove each client from that client's own select
     * flag.
     */
    void updateSelection(ClientBean... selectedClients);

    void onAdded(Object o);

    void onRemoved(Object o);

    List<ClientBean> getData();

    void setHint(String hint);

    void setOnItemClickListener(ItemClickListener l);

    void setOnSearchListener(SearchListener l);

    interface ItemClickListener {
        /**
         * CustomerSearchBookView passes the ClientBean it has just deselected.
         */
        void onItemClick(Object object);
    }

    interface SearchListener {
        /**
         * Receives the whole current query text on each change.
         */
        void onSearch(CharSequence query);
    }

}
