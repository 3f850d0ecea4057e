/*
 * Shows one page of a client's file as a list of server-defined items and saves them back.
 * onCreate reads the client id and page name from the intent, loads the page's item groups,
 * flattens them into the adapter and re-evaluates the save button. EventBus location events fill
 * the first item with select type "5", and every event re-evaluates the button. save posts the
 * values of all named items and, on success, broadcasts a refresh event and closes.
 */
package www.cfzq.com.android_ljj.ui.filemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.event.LocationEvent2;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientInfoFormApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.filemanage.FilePageViewBean;
import www.cfzq.com.android_ljj.ui.filemanager.adapter.ItemViewAdapter;
import www.cfzq.com.android_ljj.ui.filemanager.bean.ItemViewBean;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 客户档案的一页表单: 按服务器给的组件列表显示各项, 必填项都有值时才可保存.
 * 定位项的值为 "经度,纬度,URL编码的地址", 由地图页以 LocationEvent2 送回.
 */
public class ContactSmsActivity extends BaseActivity {
    private String clientId;
    private String pageName;
    private TitleBar titleBar;
    private final ItemViewAdapter<ItemViewBean> adapter = new ItemViewAdapter<>();

    public static void start(Context context, String title, String clientId, String pageName) {
        Intent intent = new Intent(context, ContactSmsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("clientId", clientId);
        intent.putExtra("pageName", pageName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_sms);
        // clientId and pageName are sent with both the page load and the save request, so start
        // must supply them.
        clientId = getIntent().getStringExtra("clientId");
        pageName = getIntent().getStringExtra("pageName");
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        // Save stays disabled until the page has loaded and updateSaveButton finds every required
        // item filled.
        titleBar.setRightIconTextViewEnable(false);
        titleBar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View view) {
                save();
            }
        });
        RecyclerView list = findViewById(R.id.formRcyView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Registered before the request and unregistered in onDestroy, so location events are
        // received for the page's whole life.
        EventBus.getDefault().register(this);
        ServiceFactory.createRxService(ClientInfoFormApi.class)
                .getPageInit(clientId, pageName)
                .subscribe(new Consumer<HttpBean<List<FilePageViewBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<FilePageViewBean>> bean) throws Exception {
                        List<ItemViewBean> items = new ArrayList<>();
                        if (bean.getData() != null) {
                            // Groups are merged in server order into one flat list; null data or a
                            // group without items adds nothing, which can leave an empty form.
                            for (FilePageViewBean group : bean.getData()) {
                                if (group.getItems() != null) {
                                    items.addAll(group.getItems());
                                }
                            }
                        }
                        adapter.setData(items);
                        // Runs after setData so the button reflects the new items; a page with no
                        // required items enables save at once.
                        updateSaveButton();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtils.show(ContactSmsActivity.this, throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 表单项改动时刷新保存按钮; 地图页选好地址时写入定位项.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent2 event) {
        // An event whose address is the marker string only refreshes the button; any other event
        // writes into the form. The null check covers events that arrive before the page has
        // loaded.
        if (!"update_contactsmsactivity_btnstatus".equals(event.getAddress()) && adapter.getData() != null) {
            for (ItemViewBean item : adapter.getData()) {
                if ("5".equals(item.getSelectType())) {
                    item.setTextValue(event.getLongitude() + "," + event.getLatitude() + "," + URLEncoder.encode(event.getAddress()));
                    adapter.notifyDataSetChanged();
                    // Only the first matching item is written; later items of the same select type
                    // keep their values.
                    break;
                }
            }
        }
        updateSaveButton();
    }

    private void updateSaveButton() {
        // Stays false when no data is loaded; otherwise any item with isMust "1" and an empty
        // value makes it false. For example, items A (required, "x") and B (required, "") leave
        // save disabled until B is filled.
        boolean complete = adapter.getData() != null;
        if (complete) {
            for (ItemViewBean item : adapter.getData()) {
                if ("1".equals(item.getIsMust()) && TextUtils.isEmpty(valueOf(item))) {
                    complete = false;
                }
            }
        }
        titleBar.setRightIconTextViewEnable(complete);
    }

    private static String valueOf(ItemViewBean item) {
        // Select-type items report their chosen argument and other items their typed text, so one
        // rule feeds both the required check and the save request.
        return item.isSelectType() ? item.getArgsSelect() : item.getTextValue();
    }

    private void save() {
        HashMap<String, String> params = new HashMap<>();
        // clientId is put first, so an item named "clientId" overwrites it, and a later item with
        // a repeated name overwrites an earlier one. Items without a name cannot be keyed and are
        // left out.
        params.put("clientId", clientId);
        for (ItemViewBean item : adapter.getData()) {
            if (!TextUtils.isEmpty(item.getItemName())) {
                params.put(item.getItemName(), valueOf(item));
            }
        }
        ServiceFactory.createServiceWithDialog(this, "正在保存...", ClientInfoFormApi.class)
                .saveClientInfo(pageName, params)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        ToastUtils.show(ContactSmsActivity.this, "保存成功");
                        // Posts the plain string event "action_refresh_relation_data" for its
                        // subscribers before the form closes.
                        EventBus.getDefault().post("action_refresh_relation_data");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed save keeps the page open with its entries and shows the error
                        // in a dialog.
                        SingleDialog.showMessage(ContactSmsActivity.this, throwable.getMessage());
                    }
                });
    }
}
