/*
 * Stand-in server endpoints of the client lists, the client detail and the client file (the app's
 * ClientApi lists, remarks, follows, groups of a client, opening progress and stock accounts;
 * ClientDetailApi; ClientInfoFormApi; ClientGroupAssignApi.addToGroup). Answers are computed from
 * the request and the tables "client.*" seeded from tables/client.json (client.clients is the one
 * client table every area reads); a client's groups are GroupsRoutes' groups.clientGroups and
 * groups.groupMembers, the ones the 客户组 screens show, and its service package is the one
 * groups.packMembers puts it in. Adds, deletes, follows and saves change
 * those tables.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ClientRoutes {
    private static final String[] CLIENT_FIELDS = {"clientId", "clientName", "totalAssets", "fare", "riskLevel",
            "riskLevelText", "disSMSFlag", "disCallFlag", "clientPhone"};
    private static final String[] SERVICE_TYPES = {"全部", "电话", "短信", "当面沟通", "MOT提醒"};
    private static int nextId = 1;

    private ClientRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("client/getDevClientList", r -> clientList(st, r, "dev"));
        s.route("client/getServerClientList", r -> clientList(st, r, "served"));
        s.route("client/getNoticedCustomerList", r -> clientList(st, r, "noticed"));
        s.route("my/predictIncomeDetail", r -> clientList(st, r, "income"));
        s.route("client/getUnfinishedClientList", r -> unfinished(st, r));
        s.route("client/getPreClientList", r -> booked(st, r));
        s.route("client/getOpeningProgress", r -> openingProgress(st, r));
        s.route("client/getClientStockAccountInfo", r -> stockAccounts(st, r));
        s.route("client/getBasicInfo", r -> basicInfo(st, r));
        s.route("client/getAssetsExchange", r -> assets(st, r));
        s.route("client/getServiceInfo", r -> serviceInfo(st, r));
        s.route("client/getRemark", r -> remarks(st, r));
        s.route("client/addRemark", r -> addRemark(st, r));
        s.route("client/deleteRemark", r -> deleteRemark(st, r));
        s.route("client/addNoticedCustomers", r -> follow(st, r));
        s.route("client/delNoticedCustomers", r -> unfollow(st, r));
        s.route("clientGroup/queryClientGroupsByClientId", r -> groupsOfClient(st, r));
        s.route("client/addToGroup", r -> addToGroups(st, r));
        s.route("clientInfo/queryInfoFillProgress", r -> fillProgress(st, r));
        s.route("component/pageInit", r -> pageInit(st, r));
        s.route("clientInfo/queryRelation", r -> relations(st, r));
        s.route("clientInfo/deleteRelation", r -> deleteRelation(st, r));
        for (Map<String, Object> page : st.table("client.formPages")) {
            String pageName = str(page, "pageName");
            s.route("clientInfo/" + pageName, r -> saveForm(st, r, pageName));
        }
    }

    // ---- client lists ----

    /** Sorted by the body's orderColumn, narrowed by its filters, one page of it. */
    private static Object clientList(Store st, StubServer.Request r, String kind) {
        String userId = r.user().userId;
        Map<String, Object> body = new Gson().fromJson(r.body, new TypeToken<Map<String, Object>>() { }.getType());
        Set<String> noticed = new HashSet<>();
        Set<String> items = keys(text(body, "items"));
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (st) {
            for (Map<String, Object> n : st.table("client.notices")) {
                if (userId.equals(n.get("userId"))) {
                    noticed.add(str(n, "clientId"));
                }
            }
            for (Map<String, Object> c : st.table("client.clients")) {
                boolean inList = "dev".equals(kind) || "served".equals(kind) && "1".equals(c.get("served"))
                        || "noticed".equals(kind) && noticed.contains(str(c, "clientId"))
                        || "income".equals(kind) && items.contains(str(c, "incomeItem"));
                if (userId.equals(c.get("managerId")) && inList
                        && matches(c, "bussRelCode", text(body, "bussRelCode"))
                        && matches(c, "riskLevel", text(body, "riskLevel"))
                        && inRange(num(str(c, "totalAssets")), text(body, "minTotalAsset"), text(body, "maxTotalAsset"))) {
                    rows.add(pick(c, CLIENT_FIELDS));
                }
            }
        }
        String column = "fareNet".equals(text(body, "orderColumn")) ? "fare" : "totalAssets";
        rows.sort(Comparator.comparingDouble((Map<String, Object> c) -> num(str(c, column))).reversed());
        return StubServer.page(rows, (int) num(text(body, "pageNo")), (int) num(text(body, "pageSize")));
    }

    /** In-transit clients: by opening status and by how many days back (applyDate) the last step lies. */
    private static Object unfinished(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        String since = "";
        if (!param(r, "applyDate").isEmpty()) {
            since = LocalDate.now().minusDays((long) num(param(r, "applyDate"))).format(DateTimeFormatter.BASIC_ISO_DATE);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (st) {
            for (Map<String, Object> c : st.table("client.unfinishedClients")) {
                if (userId.equals(c.get("managerId")) && matches(c, "openStatus", param(r, "openStatus"))
                        && str(c, "lastUpdatedDate").compareTo(since) >= 0) {
                    rows.add(pick(c, "userId", "clientName", "clientPhone", "lastUpdatedDate", "lastUpdatedProgress", "percent"));
                }
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> c) -> str(c, "lastUpdatedDate")).reversed());
        return StubServer.page(rows, (int) num(param(r, "pageNo")), (int) num(param(r, "pageSize")));
    }

    /** Booked clients: by booking type and by match status, latest booking first. */
    private static Object booked(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (st) {
            for (Map<String, Object> c : st.table("client.preClients")) {
                if (userId.equals(c.get("managerId")) && matches(c, "busiType", param(r, "busiType"))
                        && matches(c, "status", param(r, "status"))) {
                    rows.add(pick(c, "clientId", "clientName", "clientPhone", "phone", "appointDate", "appointType",
                            "bookType", "currentProgress"));
                }
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> c) -> str(c, "appointDate")).reversed());
        return StubServer.page(rows, (int) num(param(r, "pageNo")), (int) num(param(r, "pageSize")));
    }

    private static Object openingProgress(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        List<Map<String, Object>> steps = new ArrayList<>();
        synchronized (st) {
            boolean mine = false;
            for (Map<String, Object> c : st.table("client.unfinishedClients")) {
                mine |= userId.equals(c.get("managerId")) && param(r, "userId").equals(c.get("userId"));
            }
            if (!mine) {
                throw new StubServer.ApiError("1", "未找到该客户的开户记录");
            }
            for (Map<String, Object> step : st.table("client.openingProgress")) {
                if (param(r, "userId").equals(step.get("userId"))) {
                    steps.add(pick(step, "businessType", "description", "createTime"));
                }
            }
        }
        steps.sort(Comparator.comparing((Map<String, Object> c) -> str(c, "createTime")).reversed());
        return steps;
    }

    /** The accounts held under one name and ID number; both must match. */
    private static Object stockAccounts(Store st, StubServer.Request r) {
        r.user();
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (st) {
            for (Map<String, Object> a : st.table("client.stockAccounts")) {
                if (param(r, "clientName").equals(a.get("clientName")) && param(r, "idNo").equalsIgnoreCase(str(a, "idNo"))) {
                    found.add(new LinkedHashMap<>(a));
                }
            }
        }
        if (found.isEmpty()) {
            throw new StubServer.ApiError("1", "未查询到该客户的证券账户");
        }
        return found;
    }

    // ---- client detail ----

    private static Object basicInfo(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (st) {
            Map<String, Object> info = new LinkedHashMap<>(client(st, userId, param(r, "clientId")));
            info.remove("managerId");
            Map<String, Object> pack = st.servicePack(info.get("clientId"));
            if (pack != null) {
                info.putAll(pack);
            }
            for (Map<String, Object> n : st.table("client.notices")) {
                if (userId.equals(n.get("userId")) && info.get("clientId").equals(n.get("clientId"))) {
                    info.put("subId", n.get("id"));
                }
            }
            return info;
        }
    }

    private static Object assets(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (st) {
            client(st, userId, param(r, "clientId"));
            for (Map<String, Object> a : st.table("client.clientAssets")) {
                if (param(r, "clientId").equals(a.get("clientId"))) {
                    return pick(a, "assetStructure", "assetTrends", "netFare");
                }
            }
        }
        throw new StubServer.ApiError("1", "暂无资产数据");
    }

    /** Service records of one kind ("0" all, else the index of the kind), latest first, paged. */
    private static Object serviceInfo(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        int type = (int) num(param(r, "type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (st) {
            client(st, userId, param(r, "clientId"));
            for (Map<String, Object> s : st.table("client.serviceRecords")) {
                if (param(r, "clientId").equals(s.get("clientId")) && (type == 0 || SERVICE_TYPES[type].equals(s.get("type")))) {
                    Map<String, Object> row = new LinkedHashMap<>(s);
                    row.remove("clientId");
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> c) -> str(c, "time")).reversed());
        return StubServer.page(rows, (int) num(param(r, "pageNo")), (int) num(param(r, "pageSize")));
    }

    private static Object remarks(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (st) {
            client(st, userId, param(r, "clientId"));
            for (Map<String, Object> m : st.table("client.remarks")) {
                if (userId.equals(m.get("userId")) && param(r, "clientId").equals(m.get("clientId"))) {
                    list.add(pick(m, "remarkId", "remarkName"));
                }
            }
        }
        return list;
    }

    private static Object addRemark(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        String name = param(r, "remarkName") == null ? "" : param(r, "remarkName").trim();
        if (name.isEmpty()) {
            throw new StubServer.ApiError("1", "备注不能为空");
        }
        synchronized (st) {
            client(st, userId, param(r, "clientId"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("remarkId", "R" + (100 + nextId++));
            m.put("clientId", param(r, "clientId"));
            m.put("userId", userId);
            m.put("remarkName", name);
            st.table("client.remarks").add(m);
        }
        return null;
    }

    private static Object deleteRemark(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (st) {
            boolean removed = st.table("client.remarks").removeIf(m -> userId.equals(m.get("userId"))
                    && param(r, "clientId").equals(m.get("clientId")) && param(r, "remarkId").equals(m.get("remarkId")));
            if (!removed) {
                throw new StubServer.ApiError("1", "备注不存在");
            }
        }
        return null;
    }

    /** Follows the clients; the answer carries the follow's id (subId) of the first one. */
    private static Object follow(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        String subId = null;
        synchronized (st) {
            for (String clientId : keys(param(r, "clientIds"))) {
                client(st, userId, clientId);
                String id = null;
                for (Map<String, Object> n : st.table("client.notices")) {
                    if (userId.equals(n.get("userId")) && clientId.equals(n.get("clientId"))) {
                        id = str(n, "id");
                    }
                }
                if (id == null) {
                    id = "N" + (100 + nextId++);
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("id", id);
                    n.put("userId", userId);
                    n.put("clientId", clientId);
                    st.table("client.notices").add(n);
                }
                subId = subId == null ? id : subId;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", subId);
        return data;
    }

    private static Object unfollow(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (st) {
            if (!st.table("client.notices").removeIf(n -> userId.equals(n.get("userId")) && param(r, "subId").equals(n.get("id")))) {
                throw new StubServer.ApiError("1", "未关注该客户");
            }
        }
        return null;
    }

    /** The user's groups, each marked "1" when the client is in it. */
    private static Object groupsOfClient(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (st) {
            client(st, userId, param(r, "clientId"));
            List<Map<String, Object>> groups = st.rows("groups.clientGroups", "userId", userId);
            groups.sort(Comparator.comparingDouble(g -> num(str(g, "sort"))));
            for (Map<String, Object> g : groups) {
                Map<String, Object> row = pick(g, "groupId", "groupName");
                row.put("exists", member(st, str(g, "groupId"), param(r, "clientId")) ? "1" : "0");
                list.add(row);
            }
        }
        return list;
    }

    private static Object addToGroups(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        String clientId = param(r, "clientId");
        Set<String> groupIds = keys(param(r, "groupIds"));
        if (groupIds.isEmpty()) {
            throw new StubServer.ApiError("1", "请选择客户组");
        }
        synchronized (st) {
            client(st, userId, clientId);
            for (String groupId : groupIds) {
                boolean own = false;
                for (Map<String, Object> g : st.rows("groups.clientGroups", "userId", userId)) {
                    own |= groupId.equals(g.get("groupId"));
                }
                if (!own) {
                    throw new StubServer.ApiError("1", "客户组不存在");
                }
            }
            for (String groupId : groupIds) {
                if (!member(st, groupId, clientId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("groupId", groupId);
                    m.put("clientId", clientId);
                    st.table("groups.groupMembers").add(m);
                }
            }
        }
        return null;
    }

    // ---- the client file ----

    /** Per page of the file: how many of its fields hold a value; for the relations, how many there are. */
    private static Object fillProgress(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        String clientId = param(r, "clientId");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (st) {
            client(st, userId, clientId);
            for (Map<String, Object> page : st.table("client.formPages")) {
                String pageName = str(page, "pageName");
                int all = 0;
                int done = 0;
                if ("relationship".equals(pageName)) {
                    all = done = st.rows("client.clientRelations", "clientId", clientId).size();
                } else {
                    for (Map<String, Object> item : fields(page)) {
                        all++;
                        done += saved(st, clientId, pageName, str(item, "itemName")).isEmpty() ? 0 : 1;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("itemName", page.get("title"));
                row.put("itemKey", pageName);
                row.put("allFillNum", String.valueOf(all));
                row.put("finishNum", String.valueOf(done));
                list.add(row);
            }
        }
        return list;
    }

    /** The page's form with the client's saved values (a new relation starts empty). */
    @SuppressWarnings("unchecked")
    private static Object pageInit(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        String clientId = param(r, "clientId");
        String pageName = param(r, "pageName");
        synchronized (st) {
            client(st, userId, clientId);
            Map<String, Object> page = formPage(st, pageName);
            List<Map<String, Object>> groups = new Gson().fromJson(new Gson().toJson(page.get("groups")),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> group : groups) {
                for (Map<String, Object> item : (List<Map<String, Object>>) group.get("items")) {
                    String value = "relationship".equals(pageName) ? "" : saved(st, clientId, pageName, str(item, "itemName"));
                    String type = str(item, "selectType");
                    if ("1".equals(type) || "2".equals(type)) {
                        Set<String> chosen = keys(value);
                        for (Map<String, Object> option : (List<Map<String, Object>>) item.get("items")) {
                            option.put("isDefault", chosen.contains(str(option, "itemKey")) ? "1" : "0");
                        }
                    } else {
                        item.put("textValue", value);
                    }
                }
            }
            return groups;
        }
    }

    /** Saves a page of the file; a saved relationship page adds a related account. */
    private static Object saveForm(Store st, StubServer.Request r, String pageName) {
        String userId = r.user().userId;
        String clientId = param(r, "clientId");
        synchronized (st) {
            client(st, userId, clientId);
            Map<String, Object> page = formPage(st, pageName);
            for (Map<String, Object> item : fields(page)) {
                String value = param(r, str(item, "itemName"));
                if ("1".equals(item.get("isMust")) && (value == null || value.trim().isEmpty())) {
                    throw new StubServer.ApiError("1", "请填写" + str(item, "textLabel"));
                }
            }
            if ("relationship".equals(pageName)) {
                Map<String, Object> rel = new LinkedHashMap<>();
                rel.put("id", "L" + (100 + nextId++));
                rel.put("clientId", clientId);
                rel.put("name", param(r, "name"));
                rel.put("account", param(r, "account"));
                rel.put("sexStr", label(page, "sex", param(r, "sex")));
                rel.put("idKindStr", label(page, "idKind", param(r, "idKind")));
                rel.put("idNo", param(r, "idNo"));
                rel.put("remark", param(r, "remark"));
                st.table("client.clientRelations").add(rel);
                return null;
            }
            for (Map<String, Object> item : fields(page)) {
                String itemName = str(item, "itemName");
                st.table("client.clientInfo").removeIf(v -> clientId.equals(v.get("clientId")) && pageName.equals(v.get("pageName"))
                        && itemName.equals(v.get("itemName")));
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("clientId", clientId);
                v.put("pageName", pageName);
                v.put("itemName", itemName);
                v.put("value", param(r, itemName));
                st.table("client.clientInfo").add(v);
            }
        }
        return null;
    }

    private static Object relations(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (st) {
            client(st, userId, param(r, "clientId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rel : st.rows("client.clientRelations", "clientId", param(r, "clientId"))) {
                Map<String, Object> row = new LinkedHashMap<>(rel);
                row.remove("clientId");
                list.add(row);
            }
            return list;
        }
    }

    private static Object deleteRelation(Store st, StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (st) {
            for (Map<String, Object> rel : st.table("client.clientRelations")) {
                if (param(r, "id").equals(rel.get("id"))) {
                    client(st, userId, str(rel, "clientId"));
                    st.table("client.clientRelations").remove(rel);
                    return new StubServer.Bare(answer("删除成功"));
                }
            }
        }
        throw new StubServer.ApiError("1", "关联信息不存在");
    }

    // ---- helpers ----

    /** The user's client with this id; other clients are not shown. */
    private static Map<String, Object> client(Store st, String userId, String clientId) {
        for (Map<String, Object> c : st.table("client.clients")) {
            if (c.get("clientId").equals(clientId) && userId.equals(c.get("managerId"))) {
                return c;
            }
        }
        throw new StubServer.ApiError("1", "客户不存在");
    }

    private static boolean member(Store st, String groupId, String clientId) {
        for (Map<String, Object> m : st.table("groups.groupMembers")) {
            if (groupId.equals(m.get("groupId")) && clientId.equals(m.get("clientId"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> formPage(Store st, String pageName) {
        for (Map<String, Object> page : st.table("client.formPages")) {
            if (page.get("pageName").equals(pageName)) {
                return page;
            }
        }
        throw new StubServer.ApiError("1", "单据不存在: " + pageName);
    }

    /** The page's fields that hold a value (all but the gaps between groups). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> fields(Map<String, Object> page) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> group : (List<Map<String, Object>>) page.get("groups")) {
            for (Map<String, Object> item : (List<Map<String, Object>>) group.get("items")) {
                if (!str(item, "itemName").isEmpty()) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static String saved(Store st, String clientId, String pageName, String itemName) {
        for (Map<String, Object> v : st.table("client.clientInfo")) {
            if (clientId.equals(v.get("clientId")) && pageName.equals(v.get("pageName")) && itemName.equals(v.get("itemName"))) {
                return str(v, "value");
            }
        }
        return "";
    }

    /** The shown value of a choice field for the chosen key. */
    @SuppressWarnings("unchecked")
    private static String label(Map<String, Object> page, String itemName, String key) {
        for (Map<String, Object> item : fields(page)) {
            if (itemName.equals(item.get("itemName"))) {
                for (Map<String, Object> option : (List<Map<String, Object>>) item.get("items")) {
                    if (key.equals(option.get("itemKey"))) {
                        return str(option, "itemValue");
                    }
                }
            }
        }
        return "";
    }

    private static Map<String, Object> answer(String message) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("errno", "0");
        bean.put("errmsg", message);
        bean.put("data", null);
        return bean;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... names) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String name : names) {
            if (row.containsKey(name)) {
                out.put(name, row.get(name));
            }
        }
        return out;
    }

    /** A filter of comma-separated keys; an empty one lets every row through. */
    private static boolean matches(Map<String, Object> row, String field, String filter) {
        Set<String> wanted = keys(filter);
        return wanted.isEmpty() || wanted.contains(str(row, field));
    }

    private static boolean inRange(double value, String min, String max) {
        return (min.isEmpty() || value >= num(min)) && (max.isEmpty() || value <= num(max));
    }

    private static Set<String> keys(String list) {
        Set<String> set = new HashSet<>(Arrays.asList(list == null ? new String[0] : list.split(",")));
        set.remove("");
        return set;
    }

    private static String param(StubServer.Request r, String name) {
        return r.param(name) == null ? "" : r.param(name);
    }

    private static String str(Map<String, Object> row, String name) {
        Object v = row.get(name);
        return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v)
                ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    private static String text(Map<String, Object> body, String name) {
        return body == null ? "" : str(body, name);
    }

    private static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
