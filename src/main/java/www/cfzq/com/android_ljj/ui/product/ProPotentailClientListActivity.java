/*
 * Lists potential clients for one product by filling in the CommClientListActivity hooks. The
 * request body carries the product type and code from the launching Intent. Filters are risk level
 * plus a minimum and maximum asset range, the API method is getPotentialCustomersForProd and the
 * title is fixed.
 */
package www.cfzq.com.android_ljj.ui.product;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import www.cfzq.com.android_ljj.ui.client.CommClientListActivity;
import www.cfzq.com.android_ljj.ui.client.bean.BizPotentailBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;

/**
 * 功能: 某一个产品的潜在客户列表
 */
public class ProPotentailClientListActivity extends CommClientListActivity {

    /**
     * The extras "prodType" and "prodCode" are read back only in createRequestBody, so the keys on
     * both sides must match.
     */
    public static void start(Context context, String prodType, String prodCode) {
        Intent starter = new Intent(context, ProPotentailClientListActivity.class);
        starter.putExtra("prodType", prodType);
        starter.putExtra("prodCode", prodCode);
        context.startActivity(starter);
    }

    @Override
    public String[] getFilterItems() {
        // Only the risk level filter is offered here, so applyFilter sets no limit on the
        // body.
        return new String[]{"风险等级", "sz_fxcsnl&1"};
    }

    @Override
    public String[] getDefaultFilter() {
        return new String[]{"最小值", "最大值"};
    }

    @Override
    public SuperBaseClientBody createRequestBody() {
        // Uses the two-argument BizPotentailBody constructor, with the type first and the code
        // second.
        return new BizPotentailBody(getIntent().getStringExtra("prodType"), getIntent().getStringExtra("prodCode"));
    }

    @Override
    public void applyFilter(SuperBaseClientBody body, HashMap<String, String> map, String minTotalAsset, String maxTotalAsset) {
        // The cast holds because createRequestBody always returns a BizPotentailBody.
        BizPotentailBody bizPotentailBody = (BizPotentailBody) body;
        // If no risk level is selected, riskLevel is null, because HashMap.get returns null for a
        // missing key.
        bizPotentailBody.riskLevel = map.get("sz_fxcsnl");
        bizPotentailBody.minTotalAsset = minTotalAsset;
        bizPotentailBody.maxTotalAsset = maxTotalAsset;
    }

    @Override
    public String getHeadText() {
        return "资产区间(元)";
    }

    @Override
    public String getApiMethod() {
        return "getPotentialCustomersForProd";
    }

    @Override
    public String getTitleText() {
        return "产品潜在客户";
    }
}
