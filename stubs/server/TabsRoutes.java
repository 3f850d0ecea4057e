/*
 * The stand-in server's endpoints of the main screen's tabs (see StubServer): the home tab's work
 * statistics, MOT client ranking, in-transit clients, real-time MOT messages and adverts; the
 * message tab's summary; the me tab's process count; the QR code scan and its client link.
 * Seed: tables/tabs.json.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TabsRoutes {

    /** The message types in the order the message tab lists them, with their names. */
    private static final String[][] MSG_TYPES = {{"sys", "系统消息"}, {"mot", "MOT消息"}, {"todo", "待办事项"}};

    static void register(StubServer s) {
        Store store = s.store();
        s.route("work/statisticWorks", r -> statisticWorks(store, r.user()));
        s.route("client/myMOTRankEditionCusts", r -> {
            List<Map<String, Object>> rows = mine(store, "tabs.motClients", r.user());
            rows.removeIf(row -> r.param("disFlag") != null && !r.param("disFlag").equals(row.get("disFlag")));
            rows.sort(Comparator.comparingInt((Map<String, Object> row) -> Integer.parseInt((String) row.get("motCount"))).reversed());
            return StubServer.page(pick(rows, "clientId", "clientName", "clientType", "motCount", "subId"),
                    Integer.parseInt(r.param("pageNo")), Integer.parseInt(r.param("pageSize")));
        });
        s.route("client/getUnfinishedClientStatPicture", r -> onOrder(store, r.user()));
        s.route("msg/getMsgSummary", r -> msgSummary(store, r.user()));
        s.route("msg/mot/getActualTimeMotMsgs", r -> {
            List<Map<String, Object>> rows = mine(store, "tabs.motMsgs", r.user());
            rows.removeIf(row -> !Arrays.asList("9001", "9002").contains(row.get("typeId")));
            rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("motDate")).reversed());
            return pick(rows, "typeId", "typeName", "content", "clientId", "clientName", "motDate");
        });
        s.route("advertisement/getAllValidAdvertisement", r -> {
            r.user();
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> ad : store.table("tabs.ads")) {
                    if (today.compareTo((String) ad.get("validFrom")) >= 0 && today.compareTo((String) ad.get("validTo")) <= 0) {
                        Map<String, Object> out = pick(ad, "title", "redirectType", "url", "originalContent", "imageUrl", "shareThumbImage");
                        out.put("imageUrl", s.baseUrl() + ad.get("imageUrl"));
                        rows.add(out);
                    }
                }
            }
            return StubServer.page(rows, Integer.parseInt(r.param("pageNo")), Integer.parseInt(r.param("pageSize")));
        });
        s.route("flow/queryAllMyTask", r -> {
            List<Map<String, Object>> rows = mine(store, "tabs.tasks", r.user());
            rows.removeIf(row -> !row.get("taskType").equals(r.param("taskType")));
            rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("startTime")).reversed());
            return StubServer.page(pick(rows, "insId", "insName", "creatorName", "startTime", "insState", "currExec", "stepStatus"),
                    Integer.parseInt(r.param("pageNo")), Integer.parseInt(r.param("pageSize")));
        });
        s.route("qrcode/scanCode", r -> {
            r.user();
            return pick(Arrays.asList(qrCode(store, "url", r.param("url"))),
                    "id", "partnerName", "appName", "name", "channelName", "channelId", "url", "branchName", "shortUrl").get(0);
        });
        s.route("qrcode/saveRel", r -> {
            Store.User user = r.user();
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new StubServer.ApiError("1", "请输入正确的手机号");
            }
            qrCode(store, "id", r.param("qrCodeId"));
            Map<String, Object> rel = new LinkedHashMap<>();
            rel.put("userId", user.userId);
            rel.put("mobile", mobile);
            rel.put("qrCodeId", r.param("qrCodeId"));
            synchronized (store) {
                store.table("tabs.qrcodeRels").add(rel);
            }
            return null;
        });
    }

    /** Counts of the user's bookings, calls, SMS and face-to-face talks since the earliest of them. */
    private static Object statisticWorks(Store store, Store.User user) {
        List<Map<String, Object>> works = mine(store, "tabs.works", user);
        Map<String, Integer> counts = new LinkedHashMap<>();
        String since = null;
        for (Map<String, Object> w : works) {
            counts.merge((String) w.get("type"), 1, Integer::sum);
            String date = (String) w.get("date");
            since = since == null || date.compareTo(since) < 0 ? date : since;
        }
        Map<String, String> items = new LinkedHashMap<>();
        for (String type : new String[]{"book", "tel", "sms", "ftf"}) {
            items.put(type + "Num", String.valueOf(counts.getOrDefault(type, 0)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("statisticItems", items);
        data.put("statisticTime", since == null ? new SimpleDateFormat("yyyyMMdd").format(new Date()) : since);
        return data;
    }

    /** The user's clients still opening an account, counted by stage, from the earliest start. */
    private static Object onOrder(Store store, Store.User user) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        String since = null;
        for (Map<String, Object> c : mine(store, "tabs.onOrderClients", user)) {
            counts.merge((String) c.get("stage"), 1, Integer::sum);
            String date = (String) c.get("startDate");
            since = since == null || date.compareTo(since) < 0 ? date : since;
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("itemName", e.getKey());
            item.put("itemValue", String.valueOf(e.getValue()));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("date", since);
        data.put("itemsList", items);
        return data;
    }

    /** Per message type: its unread count and its newest message. */
    private static Object msgSummary(Store store, Store.User user) {
        List<Map<String, Object>> msgs = mine(store, "tabs.messages", user);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] type : MSG_TYPES) {
            int unread = 0;
            Map<String, Object> newest = null;
            for (Map<String, Object> m : msgs) {
                if (type[0].equals(m.get("type"))) {
                    unread += "0".equals(m.get("isRead")) ? 1 : 0;
                    newest = newest == null || ((String) m.get("time")).compareTo((String) newest.get("time")) > 0 ? m : newest;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", type[0]);
            row.put("name", type[1]);
            row.put("unreadCount", unread);
            row.put("content", newest == null ? "" : newest.get("content"));
            row.put("updateTime", newest == null ? "" : newest.get("time"));
            out.add(row);
        }
        return out;
    }

    private static Map<String, Object> qrCode(Store store, String field, String value) {
        synchronized (store) {
            for (Map<String, Object> q : store.table("tabs.qrcodes")) {
                if (q.get(field).equals(value)) {
                    return q;
                }
            }
        }
        throw new StubServer.ApiError("1", "无效的二维码");
    }

    /** A copy of the table's rows that belong to the user. */
    private static List<Map<String, Object>> mine(Store store, String table, Store.User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (user.userId.equals(row.get("userId"))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            out.add(pick(row, fields));
        }
        return out;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) {
            if (row.containsKey(f)) {
                out.put(f, row.get(f));
            }
        }
        return out;
    }
}
