/*
 * Lists a client's file sections with their fill progress and sends each tap to the editor for
 * that section. onCreate only builds the list and its click routing. onResume fetches the
 * progress, so the list is filled on first show and refreshed whenever a form page closes. The
 * client id from the intent goes to every request and every page opened.
 */
package www.cfzq.com.android_ljj.ui.filemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientInfoFormApi;
import www.cfzq.com.android_ljj.net.bean.ClientBaseInfoProgressBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * 客户档案: 各项资料的填写进度. 点一项打开它的表单页, 关联信息打开关联账户列表; 回到本页时重新查询进度.
 */
public class FileManagerActivity extends BaseActivity {
    private String clientId;
    private BaseRecyclerAdapter2<ClientBaseInfoProgressBean> adapter;

    public static void start(Context context, String clientId, String clientName) {
        Intent intent = new Intent(context, FileManagerActivity.class);
        intent.putExtra("clientId", clientId);
        // The name is only displayed in the header; the id is what requests and later pages use.
        intent.putExtra("clientName", clientName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        clientId = getIntent().getStringExtra("clientId");
        ((TextView) findViewById(R.id.clientNameTv)).setText(getIntent().getStringExtra("clientName"));
        RecyclerView list = findViewById(R.id.progressRcyView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter2<ClientBaseInfoProgressBean>() {
            @Override
            public void convert(RecyclerViewHolder holder, ClientBaseInfoProgressBean item, int position, int viewType) {
                holder.setText(R.id.itemNameTv, item.getItemName());
                // Progress reads finished over total; for example, 3 of 10 fields filled shows
                // "3/10".
                holder.setText(R.id.progressTv, item.getFinishNum() + "/" + item.getAllFillNum());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.list_item_file_manager;
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                ClientBaseInfoProgressBean item = (ClientBaseInfoProgressBean) object;
                // The "relationship" key opens the relation list instead of a form; every other
                // key becomes the form's page name, with the item name as its title.
                if ("relationship".equals(item.getItemKey())) {
                    RelationActivity.start(FileManagerActivity.this, clientId);
                } else {
                    ContactSmsActivity.start(FileManagerActivity.this, item.getItemName(), clientId, item.getItemKey());
                }
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not in onCreate, so counts changed by a saved form appear when the
        // user comes back; each return costs one request.
        ServiceFactory.createRxService(ClientInfoFormApi.class)
                .queryInfoFillProgress(clientId)
                .subscribe(new Consumer<HttpBean<List<ClientBaseInfoProgressBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<ClientBaseInfoProgressBean>> bean) throws Exception {
                        adapter.setData(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed query leaves the previous list in place and only shows a toast.
                        ToastUtils.show(FileManagerActivity.this, throwable.getMessage());
                    }
                });
    }
}
