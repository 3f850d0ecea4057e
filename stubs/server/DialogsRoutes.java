/*
 * The stand-in server's endpoints of the dialogs and filters (see StubServer): the dictionaries and
 * service packages the filters list, the server-placed phone call and its status (the call is a
 * record of WorkRoutes' work log, work.records), and marking a system message read. Seed:
 * tables/dialogs.json.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DialogsRoutes {

    static void register(StubServer s) {
        Store store = s.store();
        s.route("ljjDict/queryLjjDicts", r -> dictionary(store, "dialogs.ljjDicts", "ddType", r.param("ddType")));
        s.route("crmComponent/queryCrmDicts", r -> dictionary(store, "dialogs.crmDicts", "dictKey", r.param("dictKey")));
        s.route("clientMarketing/callCustomer", r -> callCustomer(store, r.user(), r.param("clientId"), r.param("phoneType")));
        s.route("clientMarketing/checkCommunicateStatus", r -> callStatus(store, r.user(), r.param("callId")));
    }

    /** The entries of one dictionary, in seed order; an unknown dictionary is an error. */
    private static Object dictionary(Store store, String table, String keyField, String key) {
        List<Map<String, Object>> entries = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (row.get(keyField).equals(key)) {
                    entries.add(pick(row, "ddKey", "ddValue"));
                }
            }
        }
        if (entries.isEmpty()) {
            throw new StubServer.ApiError("1", "字典不存在: " + key);
        }
        return entries;
    }

    /**
     * The exchange rings the manager's CRM mobile, then the client's number of the asked type
     * (0 CRM, 1 OTC). The call is a record of the manager's work log (work.records, type "1", as
     * WorkRoutes lists it under 电话 and saves its summary); its status moves on as it is polled.
     */
    private static Object callCustomer(Store store, Store.User user, String clientId, String phoneType) {
        if (clientId == null || clientId.isEmpty()) {
            throw new StubServer.ApiError("1", "客户不存在");
        }
        synchronized (store) {
            List<Map<String, Object>> records = store.table("work.records");
            List<Map<String, Object>> client = store.rows("client.clients", "clientId", clientId);
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("id", String.valueOf(100001 + records.size()));
            call.put("userId", user.userId);
            call.put("dataType", "1");
            call.put("recordDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            call.put("clientName", client.isEmpty() ? "" : client.get(0).get("clientName"));
            call.put("clientNo", clientId);
            call.put("callDate", "0");
            call.put("callResult", "1");
            call.put("content", "");
            call.put("phoneType", phoneType);
            call.put("polls", 0);
            call.put("status", "0");
            records.add(call);
            return pick(call, "id");
        }
    }

    /**
     * "0" while the exchange rings the manager (first poll), then "1" once the manager has answered
     * and the client is being connected (the call's result: connected); "3" when the manager has
     * no CRM mobile to ring.
     */
    private static Object callStatus(Store store, Store.User user, String callId) {
        synchronized (store) {
            for (Map<String, Object> call : store.table("work.records")) {
                if (call.get("id").equals(callId) && call.get("userId").equals(user.userId) && call.containsKey("polls")) {
                    int polls = ((Number) call.get("polls")).intValue() + 1;
                    call.put("polls", polls);
                    if (user.crmMobile == null || user.crmMobile.isEmpty()) {
                        call.put("status", "3");
                    } else if (polls > 1) {
                        call.put("status", "1");
                        call.put("callResult", "0");
                    }
                    return call.get("status");
                }
            }
        }
        throw new StubServer.ApiError("1", "呼叫不存在");
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String field : fields) {
            out.put(field, row.get(field));
        }
        return out;
    }
}
