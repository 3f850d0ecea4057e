/*
 * Configures the shared client list screen to show the members of one client group. start puts the
 * group name and id into the intent. createRequestBody builds a GroupClientBody from the id, and
 * getTitleText shows the name. applyFilter copies the risk level from the filter map, and the
 * minimum and maximum total assets, into that body. Requests go to the clientGroup module's
 * queryDetailClientByGroupId method.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import www.cfzq.com.android_ljj.ui.client.CommClientListActivity;
import www.cfzq.com.android_ljj.ui.client.bean.GroupClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.SuperBaseClientBody;

public class GroupClientListActivity extends CommClientListActivity {
    public static void start(Context context, String groupName, String groupId) {
        Intent intent = new Intent(context, GroupClientListActivity.class);
        // The extra keys titler and groupId are the ones read back by getTitleText and
        // createRequestBody.
        intent.putExtra("titler", groupName);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public String[] getFilterItems() {
        // Second entry has the form key&count; applyFilter reads the part before the ampersand
        // from the filter map.
        return new String[]{"风险等级", "sz_fxcsnl&1"};
    }

    @Override
    public String[] getDefaultFilter() {
        return new String[]{"最小值", "最大值"};
    }

    @Override
    public SuperBaseClientBody createRequestBody() {
        String groupId = getIntent().getStringExtra("groupId");

        return new GroupClientBody(groupId);
    }

    @Override
    public void applyFilter(SuperBaseClientBody body, HashMap<String, String> mapParams, String min, String max) {
        // The cast assumes the body came from createRequestBody, which always builds a
        // GroupClientBody; a body of any other type would throw ClassCastException.
        GroupClientBody groupClientBody = (GroupClientBody) body;

        // HashMap.get returns null for a missing key, so riskLevel stays null when no risk level
        // was chosen.
        groupClientBody.riskLevel = mapParams.get("sz_fxcsnl");
        groupClientBody.maxTotalAsset = max;
        groupClientBody.minTotalAsset = min;
    }

    @Override
    public String getTitleText() {

        return getIntent().getStringExtra("titler");
    }

    @Override
    protected String getApiModule() {
        return "clientGroup";
    }

    @Override
    public String getHeadText() {
        return "资产区间(元)";
    }

    @Override
    public String getApiMethod() {
        return "queryDetailClientByGroupId";
    }

}
