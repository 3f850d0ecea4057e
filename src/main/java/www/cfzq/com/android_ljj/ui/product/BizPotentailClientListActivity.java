package www.cfzq.com.android_ljj.ui.product;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import www.cfzq.com.android_ljj.ui.client.CommClientListActivity;
import www.cfzq.com.android_ljj.ui.client.bean.BizPotentailBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;

/**
 * 功能: 某一项业务的潜在客户列表
 */
public class BizPotentailClientListActivity extends CommClientListActivity {

    /**
     * The extras are read back by getTitleText and createRequestBody, so the keys "title" and "busiCode"
     * must match on both sides.
     */
    public static void start(Context context, String title, String busiCode) {
        Intent starter = new Intent(context, BizPotentailClientListActivity.class);
        starter.putExtra("busiCode", busiCode);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    public String[] getFilterItems() {
        // Entries come in pairs of display label and spec string; the spec key before the first
        // "&" ("fit", "sz_fxcsnl") is the key later read from the selection map in
        // applyFilter.
        return new String[]{"适格筛选", "fit&1&2&1=筛选=1|0=不筛选&1", "风险等级", "sz_fxcsnl&1"};
    }

    @Override
    public String[] getDefaultFilter() {
        return new String[]{"最小值", "最大值"};
    }

    @Override
    public String getTitleText() {
        // Concatenating onto "" turns a missing title extra into the text "null" rather than
        // passing null on.
        return "" + getIntent().getStringExtra("title");
    }

    @Override
    public String getHeadText() {
        return "资产区间(元)";
    }

    @Override
    public SuperBaseClientBody createRequestBody() {
        // The busiCode passed to start() ends up in the request body here.
        return new BizPotentailBody(getIntent().getStringExtra("busiCode"));
    }

    @Override
    public void applyFilter(SuperBaseClientBody body, HashMap<String, String> map, String minTotalAsset, String maxTotalAsset) {
        // The cast holds because createRequestBody always returns a BizPotentailBody.
        BizPotentailBody bizPotentailBody = (BizPotentailBody) body;
        // Reads the selection under the "fit" key declared in getFilterItems; the value is null
        // when the map has no entry for it.
        bizPotentailBody.limit = map.get("fit");
        bizPotentailBody.riskLevel = map.get("sz_fxcsnl");
        bizPotentailBody.minTotalAsset = minTotalAsset;
        bizPotentailBody.maxTotalAsset = maxTotalAsset;
    }

    @Override
    public String getApiMethod() {
        return "getPotentialCustomersForBusiness";
    }
}
