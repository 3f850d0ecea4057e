/*
 * Stand-in of the firm's app server, messages area: system notices (the newest unread one marked
 * isPopup is the popup shown after log-in), MOT (moment-of-truth) messages and their types, to-do
 * messages, the message summary, and the MOT client ranking with the follow marks of ClientRoutes'
 * table client.notices. Every answer is computed from the
 * request, the logged-in user and the store (tables messages.sysMsgs, motTypes, motMsgs and
 * todoMsgs, seeded from tables/messages.json); reading changes the store.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class MessagesRoutes {

    static void register(StubServer s) {
        Store store = s.store();
        s.route("msg/getMsgSummary", r -> summary(store, r.user().userId));
        s.route("msg/sys/getSysMsgList", r -> page(r, mine(store, "messages.sysMsgs", r, row -> matches(row, "isRead", r.param("isRead"))), "postDate"));
        s.route("msg/sys/getSysMsgDetail", r -> sysMsg(store, r));
        s.route("msg/sys/getPropMsgDetail", r -> {
            List<Map<String, Object>> popups = newestFirst(mine(store, "messages.sysMsgs", r,
                    row -> "1".equals(row.get("isPopup")) && "0".equals(row.get("isRead"))), "postDate");
            if (popups.isEmpty()) {
                return null;
            }
            // the picture the seed names (img/...) is served by the stand-in
            Map<String, Object> popup = new LinkedHashMap<>(popups.get(0));
            popup.put("popupThumbImage", s.baseUrl() + popup.get("popupThumbImage"));
            return popup;
        });
        s.route("msg/sys/readSysMsg", r -> {
            synchronized (store) {
                sysMsg(store, r).put("isRead", "1");
            }
            return null;
        });
        s.route("msg/todo/getTodoMsgList", r -> page(r, mine(store, "messages.todoMsgs", r, row -> matches(row, "isRead", r.param("isRead"))), "postDate"));
        s.route("msg/mot/getMotMsgTypeList", r -> {
            r.user();
            return store.table("messages.motTypes");
        });
        s.route("msg/mot/getMotMsgsByTypeId", r -> page(r, mine(store, "messages.motMsgs", r, row -> motMatches(row, r)), "motDate"));
        s.route("msg/mot/getMotMsgsByClientId", r -> page(r, mine(store, "messages.motMsgs", r, row -> matches(row, "clientId", r.param("clientId"))), "motDate"));
        s.route("msg/mot/getActualTimeMotMsgs", r -> newestFirst(mine(store, "messages.motMsgs", r, row -> "T0".equals(row.get("level"))), "motDate"));
        s.route("msg/mot/readMotMsg", r -> {
            synchronized (store) {
                for (Map<String, Object> row : mine(store, "messages.motMsgs", r, row -> true)) {
                    row.put("isRead", "1");
                }
            }
            return null;
        });
        s.route("client/myMOTRankEditionCusts", r -> StubServer.page(motRanking(store, r.user().userId), num(r, "pageNo", 1), num(r, "pageSize", 20)));
    }

    /** One row per kind of message: its unread count and its newest entry. */
    private static List<Map<String, Object>> summary(Store store, String userId) {
        List<Map<String, Object>> kinds = new ArrayList<>();
        kinds.add(kind(store, userId, "sys", "系统通知", "messages.sysMsgs", "postDate", "title"));
        kinds.add(kind(store, userId, "mot", "MOT消息", "messages.motMsgs", "motDate", "content"));
        kinds.add(kind(store, userId, "todo", "待办事项", "messages.todoMsgs", "postDate", "title"));
        return kinds;
    }

    private static Map<String, Object> kind(Store store, String userId, String type, String name, String table, String dateField, String textField) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (userId.equals(row.get("userId"))) {
                    rows.add(row);
                }
            }
        }
        newestFirst(rows, dateField);
        int unread = 0;
        for (Map<String, Object> row : rows) {
            if ("0".equals(row.get("isRead"))) {
                unread++;
            }
        }
        Map<String, Object> kind = new LinkedHashMap<>();
        kind.put("type", type);
        kind.put("name", name);
        kind.put("unreadCount", unread);
        kind.put("content", rows.isEmpty() ? "" : rows.get(0).get(textField));
        kind.put("updateTime", rows.isEmpty() ? "" : rows.get(0).get(dateField));
        return kind;
    }

    private static Map<String, Object> sysMsg(Store store, StubServer.Request r) {
        for (Map<String, Object> row : mine(store, "messages.sysMsgs", r, row -> row.get("msgId").equals(r.param("msgId")))) {
            return row;
        }
        throw new StubServer.ApiError("1", "消息不存在");
    }

    /** MOT messages by level: "1" a type and all its sub-types, "2" one sub-type, otherwise a list of sub-types; then client and date range. */
    private static boolean motMatches(Map<String, Object> row, StubServer.Request r) {
        String typeId = r.param("typeId");
        String level = r.param("typeLevel");
        boolean type;
        if (typeId == null || typeId.isEmpty()) {
            type = true;
        } else if ("1".equals(level)) {
            type = typeId.equals(row.get("statTypeId"));
        } else if ("2".equals(level)) {
            type = typeId.equals(row.get("typeId"));
        } else {
            type = Arrays.asList(typeId.split(",")).contains(row.get("typeId"));
        }
        String day = String.valueOf(row.get("motDate")).substring(0, 8);
        String begin = r.param("beginDate");
        String end = r.param("endDate");
        return type && matches(row, "isRead", r.param("isRead")) && matches(row, "clientId", r.param("clientId"))
                && (begin == null || begin.isEmpty() || day.compareTo(begin) >= 0)
                && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** The user's clients that have MOT messages, most messages first, with the subscription id where the user follows them. */
    private static List<Map<String, Object>> motRanking(Store store, String userId) {
        Map<String, Map<String, Object>> clients = new LinkedHashMap<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table("messages.motMsgs")) {
                if (!userId.equals(row.get("userId"))) {
                    continue;
                }
                Map<String, Object> client = clients.computeIfAbsent((String) row.get("clientId"), id -> {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("clientId", id);
                    c.put("clientName", row.get("clientName"));
                    c.put("count", 0);
                    return c;
                });
                client.put("count", (Integer) client.get("count") + 1);
            }
            // the clients the user follows are the client area's (client/addNoticedCustomers and delNoticedCustomers)
            for (Map<String, Object> sub : store.table("client.notices")) {
                Map<String, Object> client = clients.get(sub.get("clientId"));
                if (client != null && userId.equals(sub.get("userId"))) {
                    client.put("subId", sub.get("id"));
                }
            }
        }
        List<Map<String, Object>> ranking = new ArrayList<>(clients.values());
        ranking.sort(Comparator.comparing((Map<String, Object> c) -> (Integer) c.get("count")).reversed());
        for (Map<String, Object> c : ranking) {
            c.put("motCount", String.valueOf(c.remove("count")));
        }
        return ranking;
    }

    /** The logged-in user's rows of a table that pass the test (the rows themselves, so changes reach the store). */
    private static List<Map<String, Object>> mine(Store store, String table, StubServer.Request r, Predicate<Map<String, Object>> test) {
        String userId = r.user().userId;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (userId.equals(row.get("userId")) && test.test(row)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** A field filter that an empty or absent request value leaves open. */
    private static boolean matches(Map<String, Object> row, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(row.get(field));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String dateField) {
        rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get(dateField))).reversed());
        return rows;
    }

    private static Map<String, Object> page(StubServer.Request r, List<Map<String, Object>> rows, String dateField) {
        return StubServer.page(newestFirst(rows, dateField), num(r, "pageNo", 1), num(r, "pageSize", 20));
    }

    private static int num(StubServer.Request r, String name, int fallback) {
        String value = r.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
