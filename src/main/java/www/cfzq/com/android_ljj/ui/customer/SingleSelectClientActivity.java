/*
 * A single-pick client screen built on BaseSelectClientAcitivty, which it supplies with a search
 * box, a single-select adapter and no header rows. A "type" string set by one of four starters
 * decides what onClientSelected does with the pick. It opens a phone dialog, opens the file
 * manager, returns the client as an activity result, or posts the client's phone number and name
 * on EventBus.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.event.ClientSelectedEvent;
import www.cfzq.com.android_ljj.dialog.phone.PhoneLoadDialog;
import www.cfzq.com.android_ljj.ui.customer.adapter.ClientSelectPresenter;
import www.cfzq.com.android_ljj.ui.customer.adapter.SingleSelectClientAdapter;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.view.SearchBoxView;
import www.cfzq.com.android_ljj.ui.customer.view.SearchView;
import www.cfzq.com.android_ljj.ui.filemanager.FileManagerActivity;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 单选客户
 */
public class SingleSelectClientActivity extends BaseSelectClientAcitivty {

    /**
     * One of "type_phone", "type_file", "type_server_order" or "type_server_single_client"; any
     * other value, null included, makes onClientSelected do nothing.
     */
    private String type;

    public static void startPhone(Context context) {
        Intent starter = new Intent(context, SingleSelectClientActivity.class);
        starter.putExtra("type", "type_phone");
        context.startActivity(starter);
    }

    public static void startFile(Context context) {
        Intent starter = new Intent(context, SingleSelectClientActivity.class);
        starter.putExtra("type", "type_file");
        context.startActivity(starter);
    }

    /**
     * context must be an Activity or the cast throws ClassCastException; the result comes back
     * with request code 0.
     */
    public static void startServerOrder(Context context) {
        Intent starter = new Intent(context, SingleSelectClientActivity.class);
        starter.putExtra("type", "type_server_order");
        ((Activity) context).startActivityForResult(starter, 0);
    }

    public static void startServerSingleClient(Context context) {
        Intent starter = new Intent(context, SingleSelectClientActivity.class);
        starter.putExtra("type", "type_server_single_client");
        ((Activity) context).startActivityForResult(starter, 0);

    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected ClientSelectPresenter createClientAdapter() {
        return new SingleSelectClientAdapter();
    }

    @Override
    protected SearchView createSearchView() {
        return new SearchBoxView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // Only phone mode changes the title.
        if ("type_phone".equals(type)) {
            getTitleBar().setTitle("拨打电话");
        }
    }

    public void onClientSelected(ClientBean client) {
        if ("type_phone".equals(type)) {
            // Phone and file modes keep this screen open after acting on the pick.
            PhoneLoadDialog.open(this, client);
        } else if ("type_file".equals(type)) {
            FileManagerActivity.start(this, client.getClientId(), client.getClientName());
        } else if ("type_server_order".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("data", client);
            setResult(RESULT_OK, intent);
            finish();
        } else if ("type_server_single_client".equals(type)) {
            // A client with an empty or null phone number gets a toast, and the screen stays open
            // for another choice.
            if (TextUtils.isEmpty(client.getPhone())) {
                ToastUtils.show(this, "客户电话号码为空,请重新选择!");
            } else {
                ClientSelectedEvent event = new ClientSelectedEvent(client.getPhone(), client.getClientName());
                // The client id is not among the constructor's arguments, so it is set separately
                // before posting.
                event.setClientId(client.getClientId());
                EventBus.getDefault().post(event);
                finish();
            }
        }
    }

    public boolean isPhoneMode() {
        return "type_phone".equals(type);
    }
}
