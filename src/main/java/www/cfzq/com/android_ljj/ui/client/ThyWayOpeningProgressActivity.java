/*
 * Shows one in-transit client's account-opening steps as a list with sticky headers. start()
 * passes the client name, which becomes the title, and the user id, which is sent to
 * ClientApi.getOpeningProgress. The adapter is attached while still empty and only receives the
 * returned steps when the request succeeds. A failed request only shows a toast with the error
 * message.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.client.adapter.OpeningProgressAdapter;
import www.cfzq.com.android_ljj.ui.client.bean.OpenBean;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 在途客户的开户进度: 按日期分组的时间线
 */
public class ThyWayOpeningProgressActivity extends BaseActivity {

    /**
     * Both extras are read back by name in onCreate, so the keys "clientName" and "userId" must
     * match the keys used there.
     */
    public static void start(Context context, String clientName, String userId) {
        Intent intent = new Intent(context, ThyWayOpeningProgressActivity.class);
        intent.putExtra("clientName", clientName);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thy_way_opening_progress);
        ((TitleBar) findViewById(R.id.titlebar)).setTitle(getIntent().getStringExtra("clientName"));
        // Declared final so the success callback can fill the same adapter that is already
        // attached to the list.
        final OpeningProgressAdapter adapter = new OpeningProgressAdapter();
        ((StickyListHeadersListView) findViewById(R.id.progressList)).setAdapter(adapter);
        ServiceFactory.createServiceWithDialog(this, "正在加载...", ClientApi.class)
                .getOpeningProgress(getIntent().getStringExtra("userId"))
                .subscribe(new Consumer<HttpBean<List<OpenBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<OpenBean>> bean) throws Exception {
                        adapter.setData(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Nothing is retried, so after a failed load the list stays empty.
                        ToastUtils.show(ThyWayOpeningProgressActivity.this, throwable.getMessage());
                    }
                });
    }
}
