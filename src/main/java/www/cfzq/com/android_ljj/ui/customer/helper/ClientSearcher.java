/*
 * Runs client keyword searches off the main thread and reports results back on it. A singleton
 * owns one HandlerThread, so searches run one at a time in the order they were requested. Each
 * search calls ClientHelper.search and returns a copy of its client list together with the
 * keyword.
 */
package www.cfzq.com.android_ljj.ui.customer.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.util.ListUtils;

public class ClientSearcher {

    private boolean searching = false;
    private ArrayBlockingQueue<SearchRequest> pendingQueue = new ArrayBlockingQueue<>(3);
    private HandlerThread searchThread = new HandlerThread("search_thread");
    private Handler handler;
    private Handler mainHandler;

    private static ClientSearcher instance;

    private ClientSearcher() {
        searchThread.start();
        handler = new Handler(searchThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static boolean isLargeDataSet() {
        // True only above 10000 clients; exactly 10000 counts as small.
        return ListUtils.size(ClientHelper.getInstance().getAllClients()) > 10000;
    }

    public static ClientSearcher getInstance() {
        if (instance == null) instance = new ClientSearcher();
        return instance;
    }

    public void search(final String keyword, final ResultListener listener) {
            // 在搜索线程中筛选，结果回到主线程
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("Okhttp", "run() called" + " search trhead:" + Thread.currentThread());
                    // An empty or null keyword is passed on as null.
                    if (TextUtils.isEmpty(keyword))
                        ClientHelper.getInstance().search(null);
                    else
                        ClientHelper.getInstance().search(keyword);
                    List<ClientBean> found = ClientHelper.getInstance().getClients();
                    // Copied on the search thread, so later searches cannot change the list the
                    // listener receives; a null result stays null.
                    final List<ClientBean> snapshot = found == null ? null : new ArrayList<>(found);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The keyword is returned with its result, so a caller can tell
                                // which request an answer belongs to. Exceptions thrown by the
                                // listener are caught and printed here.
                                listener.onResult(keyword, snapshot);
                            } catch (Exception e) {
                                e.printStackTrace();;
                            }
                        }
                    });
                }
            });
    }

    public static void release(SearchRequest request) {
    }

    public interface ResultListener {
        void onResult(String keyword, List<ClientBean> result);
    }

    public interface SearchRequest {
    }
}
