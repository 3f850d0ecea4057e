/*
 * Configures the shared client list screen for followed clients, with a risk level filter and an
 * asset range built into a ServerClientBody. It keeps the list in step with ClientChangedEvent
 * posts on the default EventBus and stays subscribed from onCreate until onDestroy.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.event.ClientChangedEvent;
import www.cfzq.com.android_ljj.net.bean.client.RlClientBean;
import www.cfzq.com.android_ljj.ui.client.bean.ServerClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;

public class FocusClientActivity extends CommClientListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FocusClientActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
    }

    /**
     * 注册订阅
     */
    private void registerBus() {
        // This registration must be matched by the unregister in onDestroy, or the default bus
        // keeps a reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public String[] getFilterItems() {
        return new String[]{"风险等级","sz_fxcsnl&1"};
    }

    @Override
    public String[] getDefaultFilter() {
        return new String[]{"最小值", "最大值"};
    }

    @Override
    public SuperBaseClientBody createRequestBody() {
        return new ServerClientBody();
    }

    @Override
    public void applyFilter(SuperBaseClientBody body, HashMap<String,String> items, String minTotalAsset, String maxTotalAsset) {
        // The cast holds because createRequestBody returns a ServerClientBody. No relationship key
        // is read here, only the risk level and the two asset bounds.
        ServerClientBody customerBody = (ServerClientBody)body;
        customerBody.riskLevel = items.get("sz_fxcsnl");
        customerBody.maxTotalAsset = maxTotalAsset;
        customerBody.minTotalAsset = minTotalAsset;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshList(ClientChangedEvent event) {
        // An unfollow (empty sub id) removes the single matching client row in place. A follow
        // reloads the whole list.
        if(TextUtils.isEmpty(event.getSubId())){
            String clientId = event.getClientId();
            List<RlClientBean> data = adapter.getData();
            // The loop returns at the first match, so at most one row is removed.
            // notifyItemRemoved with the same index updates only that row, and if no client id
            // matches, nothing changes.
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).getClientId().equals(clientId)){
                    data.remove(i);
                    adapter.notifyItemRemoved(i);
                    return;
                }
            }
        }else{
            reload();
        }
    }

    @Override
    public String getHeadText() {
        return "资产区间(元)";
    }

    @Override
    public String getHost() {
        return "https://app.example/server/";
    }

    @Override
    public String getApiMethod() {
        return "getNoticedCustomerList";
    }

    @Override
    public String getTitleText() {
        return "关注客户";
    }
}
