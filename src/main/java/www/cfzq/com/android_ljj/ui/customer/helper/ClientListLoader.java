/*
 * Loads the relationship client list, keeps it in a process-wide singleton cache, and hands each
 * caller a fresh ClientDataManager built from it. A load within one minute by the same current
 * user reuses the cached beans. Otherwise the cache is dropped and the list is fetched again
 * through ClientApi. In both cases the manager is built on a new thread and delivered to
 * LoadCallback.onLoaded on the main thread, while fetch failures go to onError.
 */
package www.cfzq.com.android_ljj.ui.customer.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

/**
 * 单选多选客户列表数据缓存类
 */
public class ClientListLoader {
    private static ClientListLoader instance;
    private List<ClientBean> pageDatas;
    private long lastLoadTime;
    /**
     * One minute in milliseconds: 1 * 60 * 1000 = 60000.
     */
    private long cacheTimeout = 1 * 60 * 1000;
    /**
     * Id of the user the cache was loaded for; a different current user forces a new fetch.
     */
    private String userId;
    Handler mHandler;

    private ClientListLoader() {

    }
    public static ClientListLoader getInstance() {
        if (instance == null) {
            instance = new ClientListLoader();
        }
        return instance;
    }
    /**
     * 客户列表多选和单选没有存在缓存change情况，直接做缓存不做更新
     */
    public void loadClients(final String selectedIds, final int startIndex, final LoadCallback callback) {
        if (pageDatas != null && !TextUtils.isEmpty(userId)
                && userId.equals(APP.getInstance().getCurrentUserId())) {
            //同一用户1分钟内重新进入页面，缓存未失效
            long timespan = Math.abs(System.currentTimeMillis() - lastLoadTime);
            if (lastLoadTime != 0 && timespan < cacheTimeout) {
                final ClientDataManager[] managerHolder = new ClientDataManager[1];
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The list is copied, but its ClientBean objects are the cached ones, so
                        // the new manager's init resets their selection, status and search units.
                        ArrayList<ClientBean> beans = new ArrayList<>();
                        beans.addAll(pageDatas);
                        managerHolder[0] = new ClientDataManager(beans, selectedIds, startIndex);
                        mHandler = new Handler(Looper.getMainLooper());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(managerHolder[0]);
                    }
                });
                return;
            }
        }
        if (pageDatas != null)
            pageDatas.clear();
        // A stale or foreign cache is discarded before the fetch, so after a failed fetch there is
        // no cache and the next call fetches again.
        pageDatas = null;

        // The call passes Integer.MAX_VALUE as its last argument, and whatever page list the
        // response carries becomes the whole cache.
        ServiceFactory.createRxService(ClientApi.class)
                .getRelClientList(1, 1, Integer.MAX_VALUE)
                .subscribe(new Consumer<HttpBean<ListDataBean<ClientBean>>>() {
                    @Override
                    public void accept(@NonNull final HttpBean<ListDataBean<ClientBean>> response) throws Exception {
                        final ClientDataManager[] resultHolder = {null};
                        runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                // The cache time, list and user are written on the worker thread
                                // before the main-thread callback is posted.
                                lastLoadTime = System.currentTimeMillis();
                                pageDatas = response.getData().getPageDatas();
                                userId = APP.getInstance().getCurrentUserId();
                                ArrayList<ClientBean> beans = new ArrayList<>();
                                beans.addAll(pageDatas);
                                resultHolder[0] = new ClientDataManager(beans, selectedIds, startIndex);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoaded(resultHolder[0]);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Errors bypass runInBackground, so onError runs on whichever thread the
                        // subscription reports on.
                        callback.onError(throwable);
                    }
                });
    }

    private void runInBackground(final Runnable backgroundTask, final Runnable mainTask) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                backgroundTask.run();
                // Posting only after backgroundTask returns means the holder array is filled
                // before mainTask reads it. If backgroundTask throws, the thread ends and mainTask
                // is never posted.
                new Handler(Looper.getMainLooper()).post(mainTask);
            }
        }).start();
    }

    public interface LoadCallback {
        void onLoaded(ClientDataManager manager);
        void onError(Throwable throwable);
    }
}
