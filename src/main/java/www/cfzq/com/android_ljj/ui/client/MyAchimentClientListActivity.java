/*
 * Configures the shared client-list screen for a developed-client query. It supplies filter labels
 * and keys, builds a DevClientBody as the request body, and copies the chosen filter values into
 * that body. start puts a title into the intent under "filter_key", and getDefaultSortTab reads it
 * back to pick the first sort tab.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import www.cfzq.com.android_ljj.ui.client.bean.DevClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;

public class MyAchimentClientListActivity extends CommClientListActivity {

    public static void start(Context context, String title) {
        Intent starter = new Intent(context, MyAchimentClientListActivity.class);
        starter.putExtra("filter_key", title);
        context.startActivity(starter);
    }

    @Override
    public String[] getFilterItems() {
        // The array alternates a label and a key. applyFilter looks up the selections by the text
        // before '&' in each key, here khgx2 and sz_fxcsnl.
        return new String[] {"开发关系", "khgx2&2", "风险等级", "sz_fxcsnl&1"};
    }

    @Override
    public String[] getDefaultFilter() {
        return new String[] {"最小值", "最大值"};
    }

    @Override
    public SuperBaseClientBody createRequestBody() {
        DevClientBody body = new DevClientBody();
        // bussRelCode starts as "1" for the first request. applyFilter then replaces it with
        // whatever the map holds under khgx2, which is null when that key is absent.
        body.bussRelCode = "1";
        return body;
    }

    @Override
    public void applyFilter(SuperBaseClientBody body, HashMap<String, String> data, String minTotalAsset, String maxTotalAsset) {
        // The cast expects the body built by createRequestBody; any other SuperBaseClientBody
        // subtype throws ClassCastException here.
        DevClientBody devClientBody = (DevClientBody) body;
        devClientBody.bussRelCode = data.get("khgx2");
        Log.i("", "setBody: " + devClientBody.bussRelCode);
        devClientBody.riskLevel = data.get("sz_fxcsnl");
        devClientBody.maxTotalAsset = maxTotalAsset;
        devClientBody.minTotalAsset = minTotalAsset;
    }

    @Override
    protected String getDefaultSortTab() {
        String title = "";
        // Falls back to the parent's tab when there is no intent or the "filter_key" extra is null
        // or empty.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("filter_key");
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return super.getDefaultSortTab();
    }

    @Override
    public String getHeadText() {
        return "资产区间(元)";
    }

    @Override
    public String getHost() {
        return "https://app.example/appserver/";
    }

    @Override
    public String getApiMethod() {
        return "getDevClientList";
    }

    @Override
    public String getTitleText() {
        return "客户列表";
    }

    @Override
    protected boolean hasRightButton() {
        return false;
    }
}
