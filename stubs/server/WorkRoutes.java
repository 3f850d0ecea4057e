/*
 * Stand-in server, the work area's endpoints: bookings, long batch SMS, the work log and call summaries,
 * the new-share calendar, clock-in and sign-in records with their month results, and the clients
 * around a point. Seeded from stubs/server/tables/work.json; every answer is computed from the
 * request and those tables (the clients from the one client table client.clients, their
 * service packages from the groups area's groups.packMembers, the dictionaries' names from the dialogs area's dialogs.crmDicts), and writes change them. The calls
 * that DialogsRoutes places are records of work.records: saveTelContent saves a summary on them.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class WorkRoutes {
    private final Store store;

    private WorkRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer s) {
        WorkRoutes w = new WorkRoutes(s.store());
        s.route("clientBook/openBook", w::openBook);
        s.route("clientBook/otherBook", w::otherBook);
        s.route("clientBook/financialProdBook", w::financialProdBook);
        s.route("clientBook/regBook", w::regBook);
        s.route("clientMarketing/sendBanthSMS", r -> w.sendSms(r, false));
        s.route("clientMarketing/sendBanthStockSMS", r -> w.sendSms(r, true));
        s.route("clientMarketing/saveTelContent", w::saveTelContent);
        s.route("work/queryDetailWork", w::queryDetailWork);
        s.route("work/statisticWorks", w::statisticWorks);
        s.route("calendar/getHasEventCalendar", w::eventDays);
        s.route("calendar/getCalendarEvent", w::dayEvents);
        s.route("calendar/getCalendarBuyNewDetailInfo", w::stockDetails);
        s.route("calendar/getBuyNewStockSmsInfo", w::stockSms);
        s.route("attendance/queryRecord", w::queryRecord);
        s.route("attendance/addRecord", w::addRecord);
        s.route("attendance/updateRecord", w::updateRecord);
        s.route("attendance/queryAttendanceResult", r -> w.monthResult(r, false));
        s.route("attendance/querySignResult", r -> w.monthResult(r, true));
        s.route("client/queryAroundClients", w::aroundClients);
    }

    // ---- bookings: each one is a record of the manager's work log ----

    private Object openBook(StubServer.Request r) {
        Store.User user = r.user();
        String mobile = required(r, "mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.ApiError("1", "手机号码格式不正确");
        }
        Map<String, Object> row = work(user, "5", required(r, "clientName", "请输入客户姓名"));
        row.put("idType", dictValue("zjlx", r.param("idKind")));
        row.put("idNo", required(r, "idNo", "请输入证件号码"));
        row.put("mobile", mobile);
        row.put("remark", r.param("remark"));
        row.put("bookStatus", "待处理");
        return appointment(insert(row));
    }

    private Object otherBook(StubServer.Request r) {
        Store.User user = r.user();
        String type = required(r, "bookBusType", "请选择预约类型");
        Map<String, Object> row = work(user, "6", required(r, "clientName", "请输入客户姓名"));
        row.put("clientNo", required(r, "clientNo", "请输入客户号"));
        row.put("idNo", required(r, "idNo", "请输入证件号码"));
        row.put("bookBusType", type);
        row.put("busiTypeText", dictValue("busi_type_rel", type));
        row.put("remark", r.param("remark"));
        row.put("statusStr", "待处理");
        return appointment(insert(row));
    }

    private Object financialProdBook(StubServer.Request r) {
        Store.User user = r.user();
        String code = required(r, "prodCode", "请输入产品代码");
        Map<String, Object> product = find("work.products", "prodCode", code);
        if (product == null) {
            throw new StubServer.ApiError("1", "产品代码不存在");
        }
        Map<String, Object> row = work(user, "6", required(r, "clientName", "请输入客户姓名"));
        row.put("clientNo", required(r, "clientId", "请输入客户号"));
        row.put("busiTypeText", "金融产品");
        row.put("prodCode", code);
        row.put("prodName", product.get("prodName"));
        row.put("remark", r.param("remark"));
        row.put("statusStr", "待处理");
        insert(row);
        return null;
    }

    /** A booking by wealth code: the contacts (JSON), or groups, or packages, or one client. */
    private Object regBook(StubServer.Request r) {
        Store.User user = r.user();
        String qrCodeId = r.param("qrCodeId");
        if (isEmpty(qrCodeId)) {
            throw new StubServer.ApiError("1", "请先设置默认二维码");
        }
        List<String> names = new ArrayList<>();
        if (!isEmpty(r.param("clientList"))) {
            for (Object c : new Gson().fromJson(r.param("clientList"), List.class)) {
                Map<?, ?> contact = (Map<?, ?>) c;
                names.add(String.valueOf(contact.get("name")));
            }
        } else if (!isEmpty(r.param("groupNoList")) || !isEmpty(r.param("packageNoList"))) {
            String ids = !isEmpty(r.param("groupNoList")) ? r.param("groupNoList") : r.param("packageNoList");
            names.add((!isEmpty(r.param("groupNoList")) ? "分组 " : "服务包 ") + ids);
        } else if (!isEmpty(r.param("relClientList"))) {
            names.add(r.param("relClientList"));
        } else {
            throw new StubServer.ApiError("1", "请选择预约的客户");
        }
        for (String name : names) {
            Map<String, Object> row = work(user, "4", name);
            row.put("busiTypeText", "财富口令预约");
            row.put("qrCodeId", qrCodeId);
            row.put("clientList", r.param("clientList"));
            row.put("groupNoList", r.param("groupNoList"));
            row.put("packageNoList", r.param("packageNoList"));
            row.put("relClientList", r.param("relClientList"));
            row.put("remark", r.param("remark"));
            row.put("statusStr", "已发送");
            insert(row);
        }
        return new StubServer.Bare(bean("0", "预约已发送" + names.size() + "位客户"));
    }

    // ---- SMS and calls ----

    private Object sendSms(StubServer.Request r, boolean longMessage) {
        Store.User user = r.user();
        String content = required(r, "content", "请输入短信内容");
        if (!longMessage && content.length() > 128) {
            throw new StubServer.ApiError("1", "短信内容超过128字");
        }
        List<String> ids = new ArrayList<>();
        for (String id : required(r, "clientInfos", "请选择客户").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new StubServer.ApiError("1", "请选择客户");
        }
        for (String id : ids) {
            if (find("client.clients", "clientId", id) == null) {
                throw new StubServer.ApiError("1", "客户不存在: " + id);
            }
        }
        // the record is named after the first client (the work log shows "name(no) 等N人")
        Map<String, Object> row = work(user, "2", String.valueOf(find("client.clients", "clientId", ids.get(0)).get("clientName")));
        row.put("clientNo", ids.get(0));
        row.put("clientInfos", String.join(",", ids));
        row.put("sendNum", String.valueOf(ids.size()));
        row.put("content", content);
        row.put("longMessage", String.valueOf(longMessage));
        row.put("statusStr", "待审核");
        insert(row);
        return null;
    }

    private Object saveTelContent(StubServer.Request r) {
        Store.User user = r.user();
        String content = r.param("content") == null ? "" : r.param("content");
        if (content.length() > 200) {
            throw new StubServer.ApiError("1", "摘要不能超过200字");
        }
        synchronized (store) {
            for (Map<String, Object> row : store.table("work.records")) {
                if (user.userId.equals(row.get("userId")) && "1".equals(row.get("dataType"))
                        && String.valueOf(row.get("id")).equals(r.param("serviceId"))) {
                    row.put("content", content);
                    return new StubServer.Bare(bean("0", "摘要已保存"));
                }
            }
        }
        throw new StubServer.ApiError("1", "通话记录不存在");
    }

    // ---- the work log ----

    /** queryType 0 all, 1 calls, 2 SMS, 3 face to face, 5 bookings (types 4, 5 and 6); newest first. */
    private Object queryDetailWork(StubServer.Request r) {
        Store.User user = r.user();
        String queryType = r.param("queryType");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table("work.records")) {
                String type = String.valueOf(row.get("dataType"));
                boolean kind = "0".equals(queryType) || type.equals(queryType)
                        || ("5".equals(queryType) && (type.equals("4") || type.equals("6")));
                if (user.userId.equals(row.get("userId")) && kind) {
                    rows.add(new LinkedHashMap<>(row));
                }
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("recordDate"))).reversed());
        return StubServer.page(rows, intParam(r, "pageNo", 1), intParam(r, "pageSize", 10));
    }

    private Object statisticWorks(StubServer.Request r) {
        Store.User user = r.user();
        int[] counts = new int[7];
        synchronized (store) {
            for (Map<String, Object> row : store.table("work.records")) {
                if (user.userId.equals(row.get("userId"))) {
                    counts[Integer.parseInt(String.valueOf(row.get("dataType")))]++;
                }
            }
        }
        Map<String, String> items = new LinkedHashMap<>();
        items.put("bookNum", String.valueOf(counts[4] + counts[5] + counts[6]));
        items.put("ftfNum", String.valueOf(counts[3]));
        items.put("smsNum", String.valueOf(counts[2]));
        items.put("telNum", String.valueOf(counts[1]));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("statisticItems", items);
        data.put("statisticTime", now("yyyyMMddHHmmss"));
        return data;
    }

    // ---- the new-share calendar ----

    private Object eventDays(StubServer.Request r) {
        String min = r.param("minDate");
        String max = r.param("maxDate");
        List<String> dates = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> event : store.table("work.calendarEvents")) {
                String date = String.valueOf(event.get("date"));
                if (date.compareTo(min) >= 0 && date.compareTo(max) <= 0 && !dates.contains(date)) {
                    dates.add(date);
                }
            }
        }
        Collections.sort(dates);
        List<Map<String, String>> days = new ArrayList<>();
        for (String date : dates) {
            Map<String, String> day = new LinkedHashMap<>();
            day.put("date", date);
            days.add(day);
        }
        return days;
    }

    /** The day's events grouped by type: "1" new stocks, "2" convertible bonds, "3" products. */
    private Object dayEvents(StubServer.Request r) {
        Map<String, List<Map<String, Object>>> byType = new LinkedHashMap<>();
        synchronized (store) {
            for (Map<String, Object> event : store.table("work.calendarEvents")) {
                if (String.valueOf(event.get("date")).equals(r.param("date"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", event.get("name"));
                    item.put("code", event.get("code"));
                    item.put("info", event.get("info"));
                    byType.computeIfAbsent(String.valueOf(event.get("type")), k -> new ArrayList<>()).add(item);
                }
            }
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byType.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("type", e.getKey());
            group.put("eventObject", e.getValue());
            groups.add(group);
        }
        return groups;
    }

    private Object stockDetails(StubServer.Request r) {
        List<String> codes = new ArrayList<>();
        for (String code : required(r, "stockCodes", "请选择新股").split(",")) {
            codes.add(code.trim());
        }
        List<Map<String, Object>> stocks = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> stock : store.table("work.newStocks")) {
                if (codes.contains(String.valueOf(stock.get("stockCode"))) || codes.contains(String.valueOf(stock.get("buyCode")))) {
                    stocks.add(new LinkedHashMap<>(stock));
                }
            }
        }
        return stocks;
    }

    /** The SMS text of a day's new stocks (type "1") or bonds (type "2"). */
    private Object stockSms(StubServer.Request r) {
        String date = required(r, "date", "请选择日期");
        String type = "2".equals(r.param("type")) ? "2" : "1";
        String kind = "2".equals(type) ? "可转债" : "新股";
        StringBuilder names = new StringBuilder();
        synchronized (store) {
            for (Map<String, Object> event : store.table("work.calendarEvents")) {
                if (date.equals(event.get("date")) && type.equals(event.get("type"))) {
                    names.append(names.length() == 0 ? "" : "、").append(event.get("name")).append("(").append(event.get("code")).append(")");
                }
            }
        }
        String day = date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
        return names.length() == 0 ? day + "无" + kind + "申购。" : day + "可申购" + kind + "：" + names + "。";
    }

    // ---- clock-in and sign-in ----

    /** signType "0" the day's clock records (1 上班, 2 下班), "3" visits; dates yyyyMMdd, both ends included. */
    private Object queryRecord(StubServer.Request r) {
        Store.User user = r.user();
        String begin = required(r, "beginDate", "请选择日期");
        String end = required(r, "endDate", "请选择日期");
        String signType = r.param("signType");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table("work.attendance")) {
                String day = String.valueOf(row.get("date")).substring(0, 8);
                String type = String.valueOf(row.get("signType"));
                boolean kind = "0".equals(signType) ? !"3".equals(type) : type.equals(signType);
                if (user.userId.equals(row.get("userId")) && kind && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                    rows.add(new LinkedHashMap<>(row));
                }
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("date"))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("workDays", String.valueOf(workDays(begin, end)));
        data.put("sysDate", now("yyyyMMddHHmmss"));
        data.put("records", StubServer.page(rows, 1, Math.max(1, rows.size())));
        return data;
    }

    private Object addRecord(StubServer.Request r) {
        Store.User user = r.user();
        String location = required(r, "location", "定位失败，请重新定位");
        String signType = required(r, "signType", "缺少打卡类型");
        String time = isEmpty(r.param("signTime")) ? now("yyyyMMddHHmmss") : r.param("signTime");
        synchronized (store) {
            if (!"3".equals(signType)) {
                boolean in = false;
                boolean out = false;
                for (Map<String, Object> row : store.table("work.attendance")) {
                    if (user.userId.equals(row.get("userId")) && String.valueOf(row.get("date")).startsWith(time.substring(0, 8))) {
                        in |= "1".equals(row.get("signType"));
                        out |= "2".equals(row.get("signType"));
                    }
                }
                if ("1".equals(signType) && in || "2".equals(signType) && out) {
                    throw new StubServer.ApiError("1", "今天已打过" + ("1".equals(signType) ? "上班" : "下班") + "卡");
                }
                if ("2".equals(signType) && !in) {
                    throw new StubServer.ApiError("1", "请先打上班卡");
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            row.put("userId", user.userId);
            row.put("date", time);
            row.put("signType", signType);
            row.put("location", location);
            row.put("lat", r.param("lat"));
            row.put("lon", r.param("lon"));
            row.put("target", r.param("target"));
            row.put("remark", r.param("remark"));
            store.table("work.attendance").add(row);
        }
        return null;
    }

    private Object updateRecord(StubServer.Request r) {
        Store.User user = r.user();
        String location = required(r, "location", "定位失败，请重新定位");
        synchronized (store) {
            for (Map<String, Object> row : store.table("work.attendance")) {
                if (user.userId.equals(row.get("userId")) && String.valueOf(row.get("id")).equals(r.param("id"))) {
                    row.put("date", isEmpty(r.param("signTime")) ? now("yyyyMMddHHmmss") : r.param("signTime"));
                    row.put("location", location);
                    row.put("lat", r.param("lat"));
                    row.put("lon", r.param("lon"));
                    return null;
                }
            }
        }
        throw new StubServer.ApiError("1", "打卡记录不存在");
    }

    /**
     * The month's days with a result: for clock-in each past work day, "正常" or what is missing
     * (dateType "1" marks a problem); for sign-in each day with visits. workDays counts Monday to
     * Friday of the range.
     */
    private Object monthResult(StubServer.Request r, boolean visits) {
        Store.User user = r.user();
        String begin = required(r, "beginDate", "请选择日期");
        String end = required(r, "endDate", "请选择日期");
        String today = now("yyyyMMdd");
        List<Map<String, String>> records = new ArrayList<>();
        for (String day : days(begin, end)) {
            int in = 0;
            int out = 0;
            int visitCount = 0;
            synchronized (store) {
                for (Map<String, Object> row : store.table("work.attendance")) {
                    if (user.userId.equals(row.get("userId")) && String.valueOf(row.get("date")).startsWith(day)) {
                        String type = String.valueOf(row.get("signType"));
                        in += "1".equals(type) ? 1 : 0;
                        out += "2".equals(type) ? 1 : 0;
                        visitCount += "3".equals(type) ? 1 : 0;
                    }
                }
            }
            Map<String, String> result = new LinkedHashMap<>();
            result.put("date", day);
            if (visits) {
                if (visitCount == 0) {
                    continue;
                }
                result.put("dateType", "0");
                result.put("resultText", "拜访" + visitCount + "次");
            } else {
                if (!isWorkDay(day) || day.compareTo(today) > 0) {
                    continue;
                }
                boolean ok = in > 0 && (out > 0 || day.equals(today));
                result.put("dateType", ok ? "0" : "1");
                result.put("resultText", ok ? "正常" : in == 0 && out == 0 ? "缺卡" : in == 0 ? "上班缺卡" : "下班缺卡");
            }
            records.add(result);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("workDays", String.valueOf(workDays(begin, end)));
        data.put("records", records);
        return data;
    }

    // ---- the map ----

    /** The manager's clients within radio metres of (lat, lng) that pass the filters, nearest first. */
    private Object aroundClients(StubServer.Request r) {
        Store.User user = r.user();
        JsonObject q = new Gson().fromJson(r.body, JsonObject.class);
        double lat = q.get("lat").getAsDouble();
        double lng = q.get("lng").getAsDouble();
        int radius = q.has("radio") ? q.get("radio").getAsInt() : 2000;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> c : store.rows("client.clients", "managerId", user.userId)) {
                if (c.get("lat") == null) {
                    continue;
                }
                double distance = distance(lat, lng, Double.parseDouble(String.valueOf(c.get("lat"))),
                        Double.parseDouble(String.valueOf(c.get("lng"))));
                double asset = Double.parseDouble(String.valueOf(c.get("totalAssets")));
                Map<String, Object> pack = store.servicePack(c.get("clientId"));
                if (distance > radius || !matches(q, "bussRelCode", c.get("bussRelCode"))
                        || !matches(q, "packageNo", pack == null ? null : pack.get("packageId")) || !matches(q, "riskLevel", c.get("riskLevel"))
                        || q.has("minTotalAsset") && !isEmpty(q.get("minTotalAsset").getAsString()) && asset < q.get("minTotalAsset").getAsDouble()
                        || q.has("maxTotalAsset") && !isEmpty(q.get("maxTotalAsset").getAsString()) && asset > q.get("maxTotalAsset").getAsDouble()) {
                    continue;
                }
                Map<String, Object> client = new LinkedHashMap<>(c);
                client.remove("managerId");
                client.put("distance", String.valueOf(Math.round(distance)));
                rows.add(client);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> Long.parseLong(String.valueOf(row.get("distance")))));
        return StubServer.page(rows, 1, Math.max(1, rows.size()));
    }

    // ---- helpers ----

    private Map<String, Object> work(Store.User user, String dataType, String clientName) {
        Map<String, Object> row = new LinkedHashMap<>();
        synchronized (store) {
            row.put("id", String.valueOf(100001 + store.table("work.records").size()));
        }
        row.put("userId", user.userId);
        row.put("dataType", dataType);
        row.put("recordDate", now("yyyyMMddHHmmss"));
        row.put("clientName", clientName);
        return row;
    }

    private Map<String, Object> insert(Map<String, Object> row) {
        synchronized (store) {
            store.table("work.records").add(row);
        }
        return row;
    }

    private static Map<String, Object> appointment(Map<String, Object> row) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", row.get("id"));
        return bean;
    }

    private Map<String, Object> find(String table, String key, String value) {
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (value.equals(row.get(key))) {
                    return row;
                }
            }
        }
        return null;
    }

    private String dictValue(String dict, String key) {
        synchronized (store) {
            for (Map<String, Object> row : store.table("dialogs.crmDicts")) {
                if (dict.equals(row.get("dictKey")) && String.valueOf(row.get("ddKey")).equals(key)) {
                    return String.valueOf(row.get("ddValue"));
                }
            }
        }
        return key;
    }

    /** Nothing asked for, or the client's value is one of those picked (a multi-choice filter joins them by commas). */
    private static boolean matches(JsonObject q, String field, Object value) {
        return !q.has(field) || q.get(field).isJsonNull() || isEmpty(q.get(field).getAsString())
                || Arrays.asList(q.get(field).getAsString().split(",")).contains(value);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<String> days(String begin, String end) {
        List<String> days = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(begin));
            for (String day = begin; day.compareTo(end) <= 0; day = f.format(c.getTime())) {
                days.add(day);
                c.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            throw new StubServer.ApiError("1", "日期格式不正确");
        }
        return days;
    }

    private static boolean isWorkDay(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMdd").parse(day));
            int week = c.get(Calendar.DAY_OF_WEEK);
            return week != Calendar.SATURDAY && week != Calendar.SUNDAY;
        } catch (ParseException e) {
            return false;
        }
    }

    private static int workDays(String begin, String end) {
        int n = 0;
        for (String day : days(begin, end)) {
            n += isWorkDay(day) ? 1 : 0;
        }
        return n;
    }

    private static String required(StubServer.Request r, String name, String message) {
        String value = r.param(name);
        if (isEmpty(value)) {
            throw new StubServer.ApiError("1", message);
        }
        return value.trim();
    }

    private static int intParam(StubServer.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static Map<String, Object> bean(String errno, String errmsg) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("errno", errno);
        bean.put("errmsg", errmsg);
        bean.put("data", null);
        return bean;
    }
}
