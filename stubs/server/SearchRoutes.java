/*
 * Stand-in of the firm's server, part for search, products and their potential clients: defined
 * search conditions and their clients, stock search and a stock's holders, financial and service
 * products with their risk notes, collects, broker businesses, the potential clients of a business
 * or a product. Answers are computed from the request, the managers' clients (table "client.clients",
 * seeded by the client area) and the tables of stubs/server/tables/search.json ("search.*": the
 * clients' stocks, opened businesses and held products among them); collects change the "me"
 * area's collections (table "collects").
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchRoutes {
    /** The fields of a client row the app's client beans read. */
    private static final List<String> CLIENT_FIELDS = Arrays.asList("clientId", "clientName", "totalAssets", "fare",
            "riskLevel", "riskLevelText", "disSMSFlag", "disCallFlag", "clientPhone");

    private SearchRoutes() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.route("client/getDefinedConditions", r -> conditions(store, r));
        s.route("client/searchClientList", r -> clientsOfCondition(store, r));
        s.route("client/searchClientListByStockCode", r -> holdersOfStock(store, r));
        s.route("common/searchStockList", r -> stocks(store, r));
        s.route("product/queryFinancialProdList", r -> products(store, r, "1"));
        s.route("product/queryServiceProdList", r -> products(store, r, "2"));
        s.route("product/searchProdList", r -> searchProducts(store, r));
        s.route("product/getProductRiskIntroduce", r -> productIntroduce(store, r));
        s.route("business/getBusinessRiskIntroduce", r -> businessIntroduce(store, r));
        s.route("product/collect", r -> collect(store, r));
        s.route("product/uncollect", r -> uncollect(store, r));
        s.route("client/getPotentialCustomersForBusiness", r -> potentialForBusiness(store, r));
        s.route("client/getPotentialCustomersForProd", r -> potentialForProduct(store, r));
    }

    // ---- endpoints ----

    private static Object conditions(Store store, StubServer.Request r) {
        String userId = r.user().userId;
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> c : store.table("search.conditions")) {
                if (userId.equals(c.get("userId"))) {
                    out.add(pick(c, Arrays.asList("conditionId", "conditionName")));
                }
            }
        }
        return out;
    }

    /** The user's clients that meet a saved condition (total assets, commission, risk level). */
    private static Object clientsOfCondition(Store store, StubServer.Request r) {
        Map<String, String> f = fields(r);
        String userId = r.user().userId;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            Map<String, Object> condition = find(store.table("search.conditions"), "conditionId", f.get("conditionId"));
            if (condition == null || !userId.equals(condition.get("userId"))) {
                throw new StubServer.ApiError("1", "搜索条件不存在");
            }
            for (Map<String, Object> c : store.rows("client.clients", "managerId", userId)) {
                if (number(c.get("totalAssets")) >= number(condition.get("minTotalAssets"))
                        && number(c.get("fare")) >= number(condition.get("minFare"))
                        && (condition.get("riskLevel") == null || condition.get("riskLevel").equals(c.get("riskLevel")))) {
                    rows.add(pick(c, CLIENT_FIELDS));
                }
            }
        }
        rows.sort(descending("totalAssets"));
        return page(rows, f);
    }

    /** The user's clients holding a stock, with the number of shares, most shares first. */
    private static Object holdersOfStock(Store store, StubServer.Request r) {
        Map<String, String> f = fields(r);
        String code = f.get("stockCode");
        String userId = r.user().userId;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> h : store.table("search.holdings")) {
                if (!h.get("stockCode").equals(code)) {
                    continue;
                }
                Map<String, Object> c = find(store.table("client.clients"), "clientId", h.get("clientId"));
                if (c != null && userId.equals(c.get("managerId"))) {
                    Map<String, Object> row = pick(c, CLIENT_FIELDS);
                    row.put("totalStrand", h.get("totalStrand"));
                    rows.add(row);
                }
            }
        }
        rows.sort(descending("totalStrand"));
        return page(rows, f);
    }

    /** Stocks whose code or name holds the key. */
    private static Object stocks(Store store, StubServer.Request r) {
        Map<String, String> f = fields(r);
        String key = f.get("searchKey") == null ? "" : f.get("searchKey").trim();
        if (key.isEmpty()) {
            throw new StubServer.ApiError("1", "请输入股票名称或代码");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> s : store.table("search.stocks")) {
                if (((String) s.get("stockCode")).contains(key) || ((String) s.get("stockName")).contains(key)) {
                    rows.add(new LinkedHashMap<>(s));
                }
            }
        }
        return page(rows, f);
    }

    /** Financial ("1") or service ("2") products; the list's prodExplain is the product's summary. */
    private static Object products(Store store, StubServer.Request r, String prodType) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> p : store.table("search.products")) {
                if (prodType.equals(p.get("prodType"))) {
                    Map<String, Object> row = strings(p);
                    row.put("prodExplain", p.get("summary"));
                    rows.add(row);
                }
            }
        }
        return page(rows, fields(r));
    }

    /** Products of both kinds whose name or code holds the keyword. */
    private static Object searchProducts(Store store, StubServer.Request r) {
        Map<String, String> f = fields(r);
        String key = f.get("keyword") == null ? "" : f.get("keyword").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> p : store.table("search.products")) {
                if (!key.isEmpty() && (((String) p.get("prodName")).contains(key) || ((String) p.get("prodCode")).contains(key))) {
                    Map<String, Object> row = pick(p, Arrays.asList("prodCode", "prodName", "prodType"));
                    row.put("prodSimpleName", p.get("prodName"));
                    rows.add(row);
                }
            }
        }
        return page(rows, f);
    }

    /** A product's details and risk note, with the user's collect id when it is collected. */
    private static Object productIntroduce(Store store, StubServer.Request r) {
        Map<String, String> f = fields(r);
        String userId = r.user().userId;
        synchronized (store) {
            Map<String, Object> p = product(store, f.get("prodCode"), f.get("prodType"));
            Map<String, Object> out = strings(p);
            out.remove("summary");
            out.put("prodExplain", p.get("explain"));
            for (String list : Arrays.asList("fitClient", "staffAward", "prices", "investArea")) {
                out.put(list, p.get(list));
            }
            Map<String, Object> collected = collection(store, userId, (String) p.get("prodCode"), (String) p.get("prodType"));
            out.put("collectId", collected == null ? null : String.valueOf((long) number(collected.get("collectId"))));
            return out;
        }
    }

    private static Object businessIntroduce(Store store, StubServer.Request r) {
        synchronized (store) {
            Map<String, Object> b = business(store, fields(r).get("busiCode"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("busiName", b.get("busiName"));
            out.put("busiExplain", b.get("busiExplain"));
            out.put("fitClient", b.get("fitClient"));
            return out;
        }
    }

    /**
     * Collects a product for the user into the collections the "me" screens list (table
     * "collects"); collecting it again gives the same collect id.
     */
    private static Object collect(Store store, StubServer.Request r) {
        Map<String, String> f = fields(r);
        String userId = r.user().userId;
        synchronized (store) {
            Map<String, Object> p = product(store, f.get("prodCode"), f.get("prodType"));
            Map<String, Object> row = collection(store, userId, (String) p.get("prodCode"), (String) p.get("prodType"));
            if (row == null) {
                double last = 0;
                for (Map<String, Object> c : store.table("collects")) {
                    last = Math.max(last, number(c.get("collectId")));
                }
                row = new LinkedHashMap<>();
                row.put("userId", userId);
                row.put("collectId", String.valueOf((long) last + 1));
                row.put("collectType", f.get("collectType"));
                row.put("prodType", p.get("prodType"));
                row.put("prodCode", p.get("prodCode"));
                row.put("prodName", p.get("prodName"));
                row.put("typeText", p.get("typeText"));
                row.put("exceptIncome", p.get("excepIncome"));
                row.put("exceptIncomeLabel", p.get("excepIncomeLabel"));
                row.put("riskLevelText", p.get("riskLevelText"));
                store.table("collects").add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("collectId", String.valueOf((long) number(row.get("collectId"))));
            return out;
        }
    }

    private static Object uncollect(Store store, StubServer.Request r) {
        double collectId = number(fields(r).get("collectId"));
        String userId = r.user().userId;
        synchronized (store) {
            if (!store.table("collects").removeIf(c -> userId.equals(c.get("userId")) && number(c.get("collectId")) == collectId)) {
                throw new StubServer.ApiError("1", "收藏不存在");
            }
        }
        return null;
    }

    /**
     * The user's clients without the business; with limit other than "0" only those who meet its
     * asset and risk requirements.
     */
    private static Object potentialForBusiness(Store store, StubServer.Request r) {
        Map<String, String> f = fields(r);
        String userId = r.user().userId;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            Map<String, Object> b = business(store, f.get("busiCode"));
            boolean fitOnly = !"0".equals(f.get("limit"));
            for (Map<String, Object> c : store.rows("client.clients", "managerId", userId)) {
                if (has(store, "search.clientBusinesses", c.get("clientId"), "busiCode", b.get("busiCode"))) {
                    continue;
                }
                if (fitOnly && (number(c.get("totalAssets")) < number(b.get("minTotalAssets"))
                        || number(c.get("riskLevel")) < number(b.get("minRiskLevel")))) {
                    continue;
                }
                if (matches(c, f)) {
                    rows.add(pick(c, CLIENT_FIELDS));
                }
            }
        }
        return sortedPage(rows, f);
    }

    /** The user's clients without the product whose risk level reaches the product's. */
    private static Object potentialForProduct(Store store, StubServer.Request r) {
        Map<String, String> f = fields(r);
        String userId = r.user().userId;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            Map<String, Object> p = product(store, f.get("prodCode"), f.get("prodType"));
            for (Map<String, Object> c : store.rows("client.clients", "managerId", userId)) {
                if (!has(store, "search.clientProducts", c.get("clientId"), "prodCode", p.get("prodCode"))
                        && number(c.get("riskLevel")) >= number(p.get("riskLevel")) && matches(c, f)) {
                    rows.add(pick(c, CLIENT_FIELDS));
                }
            }
        }
        return sortedPage(rows, f);
    }

    // ---- helpers ----

    /** The form and query fields, and the fields of a JSON body (numbers without a fraction as integers). */
    private static Map<String, String> fields(StubServer.Request r) {
        Map<String, String> f = new HashMap<>(r.params);
        String body = r.body == null ? "" : r.body.trim();
        if (body.startsWith("{")) {
            Map<String, Object> json = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : json.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                    v = String.valueOf(((Double) v).longValue());
                }
                if (v != null) {
                    f.put(e.getKey(), String.valueOf(v));
                }
            }
        }
        return f;
    }

    /** Whether the table has a row of the client with this value (an opened business, a held product). */
    private static boolean has(Store store, String table, Object clientId, String key, Object value) {
        for (Map<String, Object> row : store.table(table)) {
            if (row.get("clientId").equals(clientId) && row.get(key).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The list filters of the potential lists: risk levels (comma separated) and an asset range. */
    private static boolean matches(Map<String, Object> c, Map<String, String> f) {
        String levels = f.get("riskLevel");
        if (levels != null && !levels.isEmpty() && !Arrays.asList(levels.split(",")).contains(c.get("riskLevel"))) {
            return false;
        }
        double assets = number(c.get("totalAssets"));
        String min = f.get("minTotalAsset");
        String max = f.get("maxTotalAsset");
        return (min == null || min.isEmpty() || assets >= number(min))
                && (max == null || max.isEmpty() || assets <= number(max));
    }

    /** Sorted by net commission ("fareNet") or else by total assets, largest first, then paged. */
    private static Object sortedPage(List<Map<String, Object>> rows, Map<String, String> f) {
        rows.sort(descending("fareNet".equals(f.get("orderColumn")) ? "fare" : "totalAssets"));
        return page(rows, f);
    }

    private static Object page(List<Map<String, Object>> rows, Map<String, String> f) {
        int pageNo = (int) number(f.get("pageNo"));
        int pageSize = (int) number(f.get("pageSize"));
        return StubServer.page(rows, Math.max(1, pageNo), pageSize <= 0 ? rows.size() : Math.min(pageSize, 10000));
    }

    private static Map<String, Object> product(Store store, String prodCode, String prodType) {
        for (Map<String, Object> p : store.table("search.products")) {
            if (p.get("prodCode").equals(prodCode) && (prodType == null || prodType.isEmpty() || prodType.equals(p.get("prodType")))) {
                return p;
            }
        }
        throw new StubServer.ApiError("1", "产品不存在");
    }

    private static Map<String, Object> business(Store store, String busiCode) {
        Map<String, Object> b = find(store.table("search.businesses"), "busiCode", busiCode);
        if (b == null) {
            throw new StubServer.ApiError("1", "业务不存在");
        }
        return b;
    }

    private static Map<String, Object> collection(Store store, String userId, String prodCode, String prodType) {
        for (Map<String, Object> c : store.table("collects")) {
            if (userId.equals(c.get("userId")) && prodCode.equals(c.get("prodCode")) && prodType.equals(c.get("prodType"))) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (row.get(key) != null && row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> pick(Map<String, Object> row, List<String> keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, row.get(k));
        }
        return out;
    }

    /** The text fields of a row (lists and nested rows left out). */
    private static Map<String, Object> strings(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getValue() instanceof String) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static Comparator<Map<String, Object>> descending(String key) {
        return (a, b) -> Double.compare(number(b.get(key)), number(a.get(key)));
    }

    /** A number of a text field; missing or not a number counts as 0. */
    private static double number(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
