/*
 * Configures the shared client list screen for developed clients. It supplies the filter sections,
 * the asset range hints and header, the title, the service host and the API method name, and
 * copies the chosen filter into a DevClientBody request.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import www.cfzq.com.android_ljj.ui.client.bean.DevClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;

public class DevClientListActivity extends CommClientListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DevClientListActivity.class));
    }

    @Override
    public String[] getFilterItems() {
        // Entries alternate a section label and a key string. applyFilter later reads the picks
        // back under the keys khgx2 and sz_fxcsnl.
        return new String[]{"开发关系", "khgx2&2", "风险等级", "sz_fxcsnl&1"};
    }

    @Override
    public String[] getDefaultFilter() {
        return new String[]{"最小值", "最大值"};
    }

    @Override
    public SuperBaseClientBody createRequestBody() {
        return new DevClientBody();
    }

    @Override
    public void applyFilter(SuperBaseClientBody body, HashMap<String,String> items, String minTotalAsset, String maxTotalAsset) {
        // The cast relies on the body coming from createRequestBody, which returns a
        // DevClientBody; any other body type throws ClassCastException here.
        DevClientBody customerBody = (DevClientBody)body;
        customerBody.bussRelCode = items.get("khgx2");
        Log.i("", "setBody: "+customerBody.bussRelCode);
        customerBody.riskLevel = items.get("sz_fxcsnl");
        customerBody.maxTotalAsset = maxTotalAsset;
        customerBody.minTotalAsset = minTotalAsset;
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
        return "getDevClientList";
    }

    @Override
    public String getTitleText() {
        return "开发客户";
    }
}
