/*
 * Filters a locally loaded client list by keyword. The constructor starts loading all clients at
 * once. search stores the latest keyword and callback and answers immediately when the data is
 * present; otherwise it starts a load only if none is running. A pending load therefore answers
 * only the most recent search. A failed load clears the manager and reports to the current
 * callback, and the next search starts a new load.
 */
package www.cfzq.com.android_ljj.ui.search.loader;

import java.util.List;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientDataManager;
import www.cfzq.com.android_ljj.ui.customer.helper.ClientListLoader;

public class SearchClientLoader {

    private ClientDataManager customerManager;
    private ClientListCallback callback;
    private String keyword;
    /**
     * True while a ClientListLoader request is running, so search does not start a second one.
     */
    private boolean loading = false;

    public SearchClientLoader() {
        loading = true;
        ClientListLoader.getInstance().loadClients("", 0, new ClientListLoader.LoadCallback() {
            @Override
            public void onLoaded(ClientDataManager manager) {
                customerManager = manager;
                // Reads the fields when the load completes, so a search made during loading still
                // gets its result. If no search has happened yet, deliverResult returns at once
                // because the callback is null.
                deliverResult(keyword, callback);
                loading = false;
            }
            @Override
            public void onError(Throwable e) {
                customerManager = null;
                loading = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public void search(final String keyword, final ClientListCallback callback) {
        this.keyword = keyword;
        this.callback = callback;
        if (customerManager != null) {
            deliverResult(keyword, callback);
        } else if (!loading) {
            loading = true;
            ClientListLoader.getInstance().loadClients("", 0, new ClientListLoader.LoadCallback() {
                @Override
                public void onLoaded(ClientDataManager manager) {
                    loading = false;
                    customerManager = manager;
                    // The outer fields are read instead of the method parameters, so the newest
                    // keyword and callback win if search was called again during the load.
                    deliverResult(SearchClientLoader.this.keyword, SearchClientLoader.this.callback);
                }

                @Override
                public void onError(Throwable e) {
                    loading = false;
                    customerManager = null;
                    if (SearchClientLoader.this.callback != null) {
                        SearchClientLoader.this.callback.onError();
                    }
                }
            });
        }

    }

    private void deliverResult(String keyword, ClientListCallback callback) {
        // With no callback nothing is filtered. Callers reach this point only after
        // customerManager has been set.
        if (callback == null) return;
        // Filtering changes the shared manager, and the returned list reflects this latest filter
        // call.
        customerManager.filter(keyword);
        List<ClientBean> list = customerManager.getFilteredData();
        callback.onLoaded(list);
    }


    public void onCancel() {

    }

    public interface ClientListCallback {
        void onLoaded(List<ClientBean> list);

        void onError();
    }
}
