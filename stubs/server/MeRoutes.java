/*
 * The stand-in server's endpoints for the "me" screens (see StubServer): achievements, collections,
 * profile and log-in name, version history, feedback, MOT push switches, approval flows and their
 * attachments, QR codes, password change and the client service register. Seed data:
 * tables/me.json (tables "me.*"); the feedback and service types are the dialogs area's
 * dictionaries (DialogsRoutes). Lists answer in the ListDataBean form.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeRoutes {
    private final Store store;

    private MeRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer s) {
        MeRoutes me = new MeRoutes(s.store());
        s.route("my/predictIncome", r -> me.mine("me.predictIncome", r));
        s.route("my/assetSpread", r -> me.mine("me.assetSpread", r));
        s.route("my/clientTrade", r -> me.mine("me.clientTrade", r));
        s.route("my/openAccountTrend", me::openAccountTrend);
        s.route("my/myCollect", me::collects);
        s.route("my/removeCollect", me::removeCollect);
        s.route("user/updateLoginName", me::updateLoginName);
        s.route("user/updatePassword", me::updatePassword);
        s.route("about/history", me::history);
        s.route("about/historyDetail", me::historyDetail);
        s.route("my/saveFeedback", me::saveFeedback);
        s.route("my/userMotStatus", me::motStatus);
        s.route("my/channelConfig", me::channelConfig);
        s.route("flow/queryAllMyTask", me::tasks);
        s.route("flow/queryFlowTopDetail", r -> me.flowHeader(me.flow(r.param("insId"))));
        s.route("flow/getStepDetail", me::steps);
        s.route("flow/signalFlow", me::signalFlow);
        s.route("flow/getFlowMainFormPageInfo", r -> detail(me.flow(r.param("insId")).get("detailData")));
        s.route("flow/getTabFlowMainForm", me::tabForm);
        s.route("file/download", me::download);
        s.route("qrcode/myQrCode", r -> me.qrCodes("myQrCode", r));
        s.route("qrcode/onlyQrCode", r -> me.qrCodes("onlyQrCode", r));
        s.route("clientMarketing/saveServiceRecord", me::saveServiceRecord);
    }

    // ---- achievements ----

    /** The logged-in user's row of a per-user table, without its userId. */
    private Object mine(String table, StubServer.Request r) {
        String userId = r.user().userId;
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (userId.equals(row.get("userId"))) {
                    return without(row, "userId");
                }
            }
        }
        return null;
    }

    /** The last five months of account openings, oldest first. */
    private Object openAccountTrend(StubServer.Request r) {
        List<Map<String, Object>> months = rowsOf("me.openAccountTrend", "userId", r.user().userId);
        months.sort((a, b) -> ((String) a.get("date")).compareTo((String) b.get("date")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("amounts", months.subList(Math.max(0, months.size() - 5), months.size()));
        return data;
    }

    // ---- collections ----

    private Object collects(StubServer.Request r) {
        String type = r.param("collectType");
        String prodType = r.param("collectProdType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rowsOf("me.collects", "userId", r.user().userId)) {
            if ((empty(type) || type.equals(row.get("collectType"))) && (empty(prodType) || prodType.equals(row.get("prodType")))) {
                rows.add(without(row, "userId"));
            }
        }
        rows.sort((a, b) -> Double.compare(number(b.get("collectId")), number(a.get("collectId"))));
        return StubServer.page(rows, intParam(r, "pageNo"), intParam(r, "pageSize"));
    }

    private Object removeCollect(StubServer.Request r) {
        String userId = r.user().userId;
        double id = number(r.param("collectId"));
        synchronized (store) {
            if (!store.table("me.collects").removeIf(row -> userId.equals(row.get("userId")) && number(row.get("collectId")) == id)) {
                throw new StubServer.ApiError("1", "该收藏不存在");
            }
        }
        return null;
    }

    // ---- profile, log-in name, password ----

    /** Changes the CRM log-in name (which is also the app's log-in name) and the default QR code. */
    private Object updateLoginName(StubServer.Request r) {
        Store.User user = r.user();
        String name = r.param("loginName");
        String codeId = r.param("codeId");
        synchronized (store) {
            if (!empty(name) && !name.equals(r.param("oldLoginName"))) {
                if (!name.matches("[A-Za-z0-9_]{3,20}")) {
                    throw new StubServer.ApiError("1", "登录名只能是3-20位字母、数字或下划线");
                }
                if (!user.crmName.equals(r.param("oldLoginName"))) {
                    throw new StubServer.ApiError("1", "原登录名不正确");
                }
                Store.User other = store.user(name);
                if (other != null && other != user) {
                    throw new StubServer.ApiError("1", "该登录名已被使用");
                }
                user.crmName = name;
                user.userName = name;
            }
            if (!empty(codeId) && !codeId.equals(user.codeId)) {
                Map<String, Object> code = null;
                for (Map<String, Object> row : store.table("me.qrcodes")) {
                    if (codeId.equals(row.get("id")) && user.userId.equals(row.get("userId"))) {
                        code = row;
                    }
                }
                if (code == null) {
                    throw new StubServer.ApiError("1", "二维码不存在");
                }
                user.codeId = codeId;
                user.defaultQrcode = (String) code.get("url");
                user.defaultQrcodeName = (String) code.get("name");
                user.qrcodeUrl = user.defaultQrcode;
            }
        }
        return null;
    }

    private Object updatePassword(StubServer.Request r) {
        Store.User user = r.user();
        String newMd5 = r.param("newpassword");
        synchronized (store) {
            if (!user.passwordMd5.equalsIgnoreCase(r.param("password"))) {
                throw new StubServer.ApiError("1", "原密码错误");
            }
            if (empty(newMd5) || newMd5.equalsIgnoreCase(user.passwordMd5)) {
                throw new StubServer.ApiError("1", "新密码不能与原密码相同");
            }
            user.passwordMd5 = newMd5;
        }
        return null;
    }

    // ---- version history, feedback ----

    private Object history(StubServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rowsOf("me.history", "plat", r.param("plat"))) {
            rows.add(without(row, "plat", "content"));
        }
        rows.sort((a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
        return StubServer.page(rows, intParam(r, "pageNo"), intParam(r, "pageSize"));
    }

    private Object historyDetail(StubServer.Request r) {
        List<Map<String, Object>> rows = rowsOf("me.history", "id", r.param("id"));
        if (rows.isEmpty()) {
            throw new StubServer.ApiError("1", "该版本不存在");
        }
        return without(rows.get(0), "plat");
    }

    private Object saveFeedback(StubServer.Request r) {
        Store.User user = r.user();
        String category = r.param("category");
        String content = r.param("content");
        if (empty(content)) {
            throw new StubServer.ApiError("1", "反馈内容不能为空");
        }
        if (((List<?>) dict("dialogs.ljjDicts", "ddType", "FEEDBACK_TYPE")).stream().noneMatch(d -> ((Map<?, ?>) d).get("ddKey").equals(category))) {
            throw new StubServer.ApiError("1", "请选择反馈类型");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.userId);
        row.put("category", category);
        row.put("content", content);
        row.put("time", now());
        synchronized (store) {
            store.table("me.feedbacks").add(row);
        }
        return null;
    }

    // ---- MOT push switches ----

    /** The switch groups of one list ("1" followed clients, "2" all clients), each switch in the user's state. */
    private Object motStatus(StubServer.Request r) {
        String userId = r.user().userId;
        List<Object> groups = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> group : rowsOf("me.motSwitchGroups", "type", r.param("type"))) {
                List<Object> children = new ArrayList<>();
                for (Object o : (List<?>) group.get("children")) {
                    Map<String, Object> child = new LinkedHashMap<>((Map<String, Object>) o);
                    Map<String, Object> saved = config(userId, (String) group.get("clientType"), (String) child.get("itemKey"));
                    if (saved != null) {
                        child.put("isDefault", saved.get("status"));
                    }
                    children.add(child);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("itemValue", group.get("itemValue"));
                answer.put("children", children);
                groups.add(answer);
            }
        }
        return groups;
    }

    private Object channelConfig(StubServer.Request r) {
        String userId = r.user().userId;
        String status = r.param("status");
        String clientType = r.param("clientType");
        String motTypeId = r.param("motTypeId");
        if (!"3".equals(r.param("type")) || !("0".equals(status) || "1".equals(status))) {
            throw new StubServer.ApiError("1", "参数错误");
        }
        synchronized (store) {
            boolean known = false;
            for (Map<String, Object> group : rowsOf("me.motSwitchGroups", "clientType", clientType)) {
                for (Object child : (List<?>) group.get("children")) {
                    known |= motTypeId != null && motTypeId.equals(((Map<?, ?>) child).get("itemKey"));
                }
            }
            if (!known) {
                throw new StubServer.ApiError("1", "推送类型不存在");
            }
            Map<String, Object> saved = config(userId, clientType, motTypeId);
            if (saved == null) {
                saved = new LinkedHashMap<>();
                saved.put("userId", userId);
                saved.put("clientType", clientType);
                saved.put("motTypeId", motTypeId);
                store.table("me.channelConfigs").add(saved);
            }
            saved.put("status", status);
        }
        return null;
    }

    private Map<String, Object> config(String userId, String clientType, String motTypeId) {
        for (Map<String, Object> row : store.table("me.channelConfigs")) {
            if (userId.equals(row.get("userId")) && clientType.equals(row.get("clientType")) && motTypeId.equals(row.get("motTypeId"))) {
                return row;
            }
        }
        return null;
    }

    // ---- approval flows ----

    /** "1": the flows waiting for the user; "2": the flows the user has signed. Newest first. */
    private Object tasks(StubServer.Request r) {
        String userId = r.user().userId;
        String list = "1".equals(r.param("taskType")) ? "handlerIds" : "2".equals(r.param("taskType")) ? "doneIds" : null;
        if (list == null) {
            throw new StubServer.ApiError("1", "任务类型不正确");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> flow : store.table("me.flows")) {
                if (((List<?>) flow.get(list)).contains(userId)) {
                    rows.add(flowHeader(flow));
                }
            }
        }
        rows.sort((a, b) -> ((String) b.get("flowStartTime")).compareTo((String) a.get("flowStartTime")));
        return StubServer.page(rows, intParam(r, "pageNo"), intParam(r, "pageSize"));
    }

    private Map<String, Object> flow(String insId) {
        synchronized (store) {
            for (Map<String, Object> flow : store.table("me.flows")) {
                if (flow.get("insId").equals(insId)) {
                    return flow;
                }
            }
        }
        throw new StubServer.ApiError("1", "流程不存在");
    }

    private Map<String, Object> flowHeader(Map<String, Object> flow) {
        synchronized (store) {
            return without(flow, "handlerIds", "doneIds", "detailData", "tabs");
        }
    }

    private Object steps(StubServer.Request r) {
        List<Map<String, Object>> steps = rowsOf("me.flowSteps", "insId", flow(r.param("insId")).get("insId"));
        steps.sort((a, b) -> ((String) a.get("stepStartTime")).compareTo((String) b.get("stepStartTime")));
        List<Object> answer = new ArrayList<>();
        for (Map<String, Object> step : steps) {
            answer.add(without(step, "insId"));
        }
        return answer;
    }

    /** The user's decision on a flow waiting for them: "1" pass, "2" reject (the review screen's keys). */
    private Object signalFlow(StubServer.Request r) {
        Store.User user = r.user();
        String passType = r.param("passType");
        if (!"1".equals(passType) && !"2".equals(passType)) {
            throw new StubServer.ApiError("1", "请选择审批结果");
        }
        Map<String, Object> flow = flow(r.param("insId"));
        synchronized (store) {
            List<Object> handlers = (List<Object>) flow.get("handlerIds");
            if (!"1".equals(flow.get("insState")) || !handlers.remove(user.userId)) {
                throw new StubServer.ApiError("1", "您不是该流程的当前处理人");
            }
            ((List<Object>) flow.get("doneIds")).add(user.userId);
            String status = "1".equals(passType) ? "通过" : "不通过";
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("insId", flow.get("insId"));
            step.put("stepStartTime", now());
            step.put("stepStatus", status);
            step.put("stepList", java.util.Arrays.asList(item("处理人", user.name), item("审批结果", status), item("意见", r.param("remark"))));
            store.table("me.flowSteps").add(step);
            List<String> names = new ArrayList<>();
            for (Object id : handlers) {
                names.add(store.userById((String) id).name);
            }
            flow.put("currExec", String.join(",", names));
            if ("2".equals(passType) || handlers.isEmpty()) {
                handlers.clear();
                flow.put("currExec", "");
                flow.put("insState", "2");
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("wsResult", true);
        result.put("wsMessage", "审批成功");
        return result;
    }

    private Object tabForm(StubServer.Request r) {
        Map<String, Object> flow = flow(r.param("insId"));
        Object tab = flow.get("tabs") == null ? null : ((Map<?, ?>) flow.get("tabs")).get(r.param("tabId"));
        if (tab == null) {
            throw new StubServer.ApiError("1", "该页不存在");
        }
        return detail(tab);
    }

    private static Object detail(Object detailData) {
        return Collections.singletonMap("detailData", detailData);
    }

    /** An attachment's bytes, by the label the flow gives it. */
    private Object download(StubServer.Request r) {
        for (Map<String, Object> file : rowsOf("me.files", "label", r.param("label"))) {
            Object base64 = file.get("base64");
            return base64 != null ? Base64.getDecoder().decode((String) base64)
                    : ((String) file.get("content")).getBytes(StandardCharsets.UTF_8);
        }
        throw new StubServer.ApiError("404", "文件不存在");
    }

    // ---- QR codes ----

    private Object qrCodes(String kind, StubServer.Request r) {
        String keyword = r.param("keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> code : rowsOf("me.qrcodes", "userId", r.user().userId)) {
            if (kind.equals(code.get("kind")) && (empty(keyword) || String.join(" ", (String) code.get("name"),
                    (String) code.get("channelName"), (String) code.get("appName"), (String) code.get("branchName")).contains(keyword))) {
                rows.add(without(code, "userId", "kind"));
            }
        }
        return StubServer.page(rows, 1, rows.size());
    }

    // ---- service register (the dictionaries are served by DialogsRoutes) ----

    /** The entries of one dictionary, to check a key against. */
    private Object dict(String table, String column, String key) {
        List<Object> answer = new ArrayList<>();
        for (Map<String, Object> row : rowsOf(table, column, key)) {
            answer.add(without(row, column));
        }
        return answer;
    }

    private Object saveServiceRecord(StubServer.Request r) {
        Store.User user = r.user();
        String type = r.param("serviceType");
        if (empty(r.param("clientIds")) || empty(r.param("simpleContent"))) {
            throw new StubServer.ApiError("1", "请填写服务客户和服务简述");
        }
        if (((List<?>) dict("dialogs.crmDicts", "dictKey", "CF_fwlx")).stream().noneMatch(d -> ((Map<?, ?>) d).get("ddKey").equals(type))) {
            throw new StubServer.ApiError("1", "服务类型不正确");
        }
        if (r.param("serviceDate") == null || !r.param("serviceDate").matches("\\d{14}")) {
            throw new StubServer.ApiError("1", "服务日期格式不正确");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user.userId);
        for (String field : new String[]{"clientIds", "serviceChannel", "serviceType", "serviceDate", "simpleContent", "content"}) {
            row.put(field, r.param(field));
        }
        synchronized (store) {
            store.table("me.serviceRecords").add(row);
        }
        return without(row, "userId");
    }

    // ---- helpers ----

    /** Copies of the rows of a table whose column equals the value. */
    private List<Map<String, Object>> rowsOf(String table, String column, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (value != null && value.equals(row.get(column))) {
                    rows.add(new LinkedHashMap<>(row));
                }
            }
        }
        return rows;
    }

    private static Map<String, Object> without(Map<String, Object> row, String... columns) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        for (String column : columns) {
            copy.remove(column);
        }
        return copy;
    }

    private static Map<String, Object> item(String key, String value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("showKey", key);
        item.put("showValue", value);
        return item;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double number(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("1", "参数错误");
        }
    }

    private static int intParam(StubServer.Request r, String name) {
        return (int) number(r.param(name));
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
