/*
 * The stand-in server's endpoints of the main screen's tabs (see StubServer) that no other area
 * serves: the home tab's in-transit statistics (from the clients area's unfinishedClients) and
 * adverts, the QR code scan and its client link (on the me area's qrcodes). The tabs' work
 * statistics, MOT ranking, real-time MOT, message summary and process count are the work,
 * messages and me areas' routes. Seed: tables/tabs.json.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TabsRoutes {

    static void register(StubServer s) {
        Store store = s.store();
        s.route("client/getUnfinishedClientStatPicture", r -> onOrder(store, r.user()));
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
        s.route("qrcode/scanCode", r -> {
            r.user();
            return pick(qrCode(store, "url", r.param("url")),
                    "id", "partnerName", "appName", "name", "channelName", "channelId", "url", "branchName", "shortUrl", "smsTemplate", "regPageTemplate");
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

    /** The manager's clients still opening an account (the clients area's table), counted by their last step, from the earliest. */
    private static Object onOrder(Store store, Store.User user) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        String since = null;
        synchronized (store) {
            for (Map<String, Object> c : store.table("client.unfinishedClients")) {
                if (user.userId.equals(c.get("managerId"))) {
                    counts.merge((String) c.get("lastUpdatedProgress"), 1, Integer::sum);
                    String date = (String) c.get("lastUpdatedDate");
                    since = since == null || date.compareTo(since) < 0 ? date : since;
                }
            }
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

    /** The QR code (the me area's table) whose field has this value; an unknown code is an error. */
    private static Map<String, Object> qrCode(Store store, String field, String value) {
        synchronized (store) {
            for (Map<String, Object> q : store.table("me.qrcodes")) {
                if (q.get(field).equals(value)) {
                    return q;
                }
            }
        }
        throw new StubServer.ApiError("1", "无效的二维码");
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
