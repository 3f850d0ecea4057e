/*
 * Configures the shared client list for serviced clients. It overrides CommClientListActivity to
 * supply the title, the header text, the API method name and a ServerClientBody as the request
 * body, and it copies the chosen filters into that body.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import www.cfzq.com.android_ljj.ui.client.bean.ServerClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;

/**
 * 服务客户列表
 */
public class ServerClientListActivity extends CommClientListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ServerClientListActivity.class));
    }

    @Override
    public String[] getFilterItems() {
        // The second entry holds "sz_fxcsnl" followed by "&1", but applyFilter looks the value up
        // under the bare "sz_fxcsnl" key.
        return new String[]{"风险等级", "sz_fxcsnl&1"};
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
    public void applyFilter(SuperBaseClientBody body, HashMap<String, String> items, String minTotalAsset, String maxTotalAsset) {
        // The cast holds only for bodies made by createRequestBody; any other body type throws
        // ClassCastException. If no risk level was chosen, get returns null and riskLevel is
        // cleared.
        ServerClientBody customerBody = (ServerClientBody) body;
        customerBody.riskLevel = items.get("sz_fxcsnl");
        customerBody.maxTotalAsset = maxTotalAsset;
        customerBody.minTotalAsset = minTotalAsset;
    }

    @Override
    public String getHeadText() {
        return "资产区间(元)";
    }

    @Override
    public String getApiMethod() {
        return "getServerClientList";
    }

    @Override
    public String getTitleText() {
        return "服务客户";
    }
}
