/*
 * Configures the shared client-list screen for the "predictIncomeDetail" method under module "my",
 * with "净佣金" as the default sort tab. The launcher passes an "items" string, which
 * createRequestBody copies into a ListClientBody. It returns false from hasRightButton,
 * isFilterEnabled, isColorIconEnabled and isItemClickEnabled. Its applyFilter leaves the body
 * unchanged, so the filter items and defaults here never reach the request.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import www.cfzq.com.android_ljj.ui.client.bean.ListClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;

public class PredictIncomeClientListActivity extends CommClientListActivity {

    public static void start(Context context, String items) {
        Intent starter = new Intent(context, PredictIncomeClientListActivity.class);
        starter.putExtra("items", items);
        context.startActivity(starter);
    }

    @Override
    public String[] getFilterItems() {
        return new String[] {"开发关系", "khgx2&2", "风险等级", "sz_fxcsnl&1"};
    }

    @Override
    public String[] getDefaultFilter() {
        return new String[] {"最小值", "最大值"};
    }

    @Override
    public SuperBaseClientBody createRequestBody() {
        ListClientBody model = new ListClientBody();
        // getItemsExtra gives "" when the intent or extra is missing. items is only set when that
        // value is non-empty, so otherwise it keeps the default from ListClientBody.
        if (!TextUtils.isEmpty(getItemsExtra())) {
            model.items = getItemsExtra();
        }
        return model;
    }

    private String getItemsExtra() {
        // The extra is read from the intent on each call, and createRequestBody calls this method
        // twice.
        if (getIntent() != null) {
            String items = getIntent().getStringExtra("items");
            if (!TextUtils.isEmpty(items)) {
                return items;
            }
        }
        return "";
    }

    @Override
    public void applyFilter(SuperBaseClientBody body, HashMap<String, String> data, String minTotalAsset, String maxTotalAsset) {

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
        return "predictIncomeDetail";
    }

    @Override
    public String getTitleText() {
        return "客户列表";
    }

    @Override
    protected String getApiModule() {
        return "my";
    }

    @Override
    protected String getDefaultSortTab() {
        return "净佣金";
    }

    @Override
    protected boolean hasRightButton() {
        return false;
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }

    @Override
    protected boolean isColorIconEnabled() {
        return false;
    }

    @Override
    protected boolean isItemClickEnabled() {
        return false;
    }
}
