/*
 * Shows to-do messages in a paged list. The list view asks for each page through its load
 * listener. requestPage fetches that page, reports the total row count back to the list and gives
 * the rows to the adapter with their page number. A failure shows a toast and tells the list the
 * load has finished.
 */
package www.cfzq.com.android_ljj.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.ui.message.adapter.MessageTodoAdapter;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

/**
 * 待办事项: 分页的待办消息
 */
public class DoMsgActivity extends BaseActivity {

    private MessageTodoAdapter todoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_msg);
        // The inner RecyclerView gets a linear layout manager here; without one it lays nothing
        // out.
        MorePageRecyclerView listView = (MorePageRecyclerView) findViewById(R.id.doMsgRecyclerView);
        ((RecyclerView) listView.getListView()).setLayoutManager(new LinearLayoutManager(this));
        todoAdapter = new MessageTodoAdapter();
        listView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNo, int pageSize, BaseMorePageListView.LoadCallback callback) {
                requestPage(pageNo, pageSize, callback);
            }
        });
        listView.setAdapter(todoAdapter);
    }

    private void requestPage(final int pageNo, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        // The first argument is always an empty string; the page number and size come straight
        // from the list view.
        ServiceFactory.createRxService(MessageService.class)
                .getTodoMsgList("", pageNo, pageSize)
                .subscribe(new Consumer<HttpBean<ListDataBean<TodoMsgBean>>>() {
                    @Override
                    public void accept(HttpBean<ListDataBean<TodoMsgBean>> bean) throws Exception {
                        callback.onLoaded(bean.getData().getRowsCount());
                        // pageNo is final so this callback can tell the adapter which page the
                        // rows belong to.
                        todoAdapter.setOrAppendData(pageNo, bean.getData().getPageDatas());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(DoMsgActivity.this, throwable.getMessage());
                        // Closes the pending load on failure; rows already shown stay in the list.
                        callback.onFinished(true);
                    }
                });
    }
}
