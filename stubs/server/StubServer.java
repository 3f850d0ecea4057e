/*
 * Stand-in of the firm's app server, for runs and tests on this machine. The real server can't be
 * had, so this one answers the app's Retrofit calls on 127.0.0.1 from an in-memory Store seeded
 * from stubs/server/data.json (or the file the system property "ljj.server.data" names). start()
 * sets the system property "ljj.server" to its base URL; the app maps its hosts to it. The pictures
 * and downloads the seed names ("img/...", "files/...") and the web pages the app opens at the
 * server (the platform consoles "h5/...", the account module's "crh/indexnew.html") are served from
 * the folders of the same names beside the data file; a manager's short link ("s/<code>") answers
 * the page of its QR code.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One endpoint: computes the answer's data from the request. */
    interface Handler {
        Object handle(Request request);
    }

    /** What a handler sees: the form and query fields, the raw body and the session. */
    final class Request {
        final Map<String, String> params;
        final String body;
        final String token;

        Request(Map<String, String> params, String body, String token) {
            this.params = params;
            this.body = body;
            this.token = token;
        }

        String param(String name) {
            return params.get(name);
        }

        /** The logged-in user of the request's token; fails with errno "-1" without one. */
        Store.User user() {
            Store.User user = store.session(token);
            if (user == null) {
                throw new ApiError("-1", "登录已失效，请重新登录");
            }
            return user;
        }
    }

    /** An answer with an errno other than "0"; the message is what the app shows. */
    static final class ApiError extends RuntimeException {
        final String errno;

        ApiError(String errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    /** A result sent as it is, without the HttpBean wrapper (a byte[] result is sent as the file it is). */
    static final class Bare {
        final Object body;

        Bare(Object body) {
            this.body = body;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private HttpServer http;
    private String baseUrl;
    /** The folder of the data file: the pictures ("img/..."), downloads ("files/...") and pages ("h5/...", "crh/...") are files there. */
    private Path files;

    private StubServer(Store store) {
        this.store = store;
        routes.put("appUpdate/check", this::checkVersion);
        routes.put("user/appLogin", this::login);
        routes.put("banner/queryStarterBannerUpgrade", this::starterBanner);
        routes.put("user/getGesture", this::getGesture);
        routes.put("user/saveGesture", this::saveGesture);
        routes.put("user/checkGesture", this::checkGesture);
        routes.put("user/closeGesture", this::closeGesture);
        routes.put("user/appGestureLogin", this::gestureLogin);
        routes.put("work/queryUserBaseInfo", this::userBaseInfo);
        routes.put("my/userBaseInfo", r -> userForm(r.user(), r.token));
        // the areas' endpoints, one class each
        DialogsRoutes.register(this);
        SearchRoutes.register(this);
        GroupsRoutes.register(this);
        MessagesRoutes.register(this);
        MeRoutes.register(this);
        WorkRoutes.register(this);
        ClientRoutes.register(this);
        AccountRoutes.register(this);
        TabsRoutes.register(this);
    }

    /** Adds an endpoint: the areas' route classes call this from their register(StubServer). */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** One page of rows in the app's ListDataBean form; pageNo counts from 1. */
    static Map<String, Object> page(List<?> rows, int pageNo, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * pageSize));
        int to = Math.min(rows.size(), from + Math.max(0, pageSize));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageDatas", new ArrayList<>(rows.subList(from, to)));
        page.put("rowsCount", rows.size());
        return page;
    }

    /** Starts on a free port of 127.0.0.1 and sets the system property "ljj.server". */
    public static StubServer start() {
        try {
            String data = System.getProperty("ljj.server.data", "stubs/server/data.json");
            StubServer server = new StubServer(Store.load(data));
            server.files = Paths.get(data).toAbsolutePath().getParent();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.http.createContext("/", server::serve);
            server.http.start();
            server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
            System.setProperty("ljj.server", server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- endpoints ----

    private Object checkVersion(Request r) {
        Store.App app = store.app;
        if (!app.packageName.equals(r.param("packageName"))) {
            throw new ApiError("1", "未知的应用");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", app.name);
        info.put("strategy", android(app.strategy));
        info.put("download", android(absolute(app.download)));
        info.put("note", android(app.note));
        info.put("version", android(app.version));
        return new Bare(info);
    }

    private Object login(Request r) {
        Store.User user = store.user(r.param("username"));
        if (user == null || !user.passwordMd5.equalsIgnoreCase(r.param("password"))) {
            throw new ApiError("1", "用户名或密码错误");
        }
        return userForm(user, store.newSession(user));
    }

    private Object starterBanner(Request r) {
        String userId = r.param("mId");
        Store.User user = userId == null || userId.isEmpty() ? null : store.userById(userId);
        boolean birthday = user != null && user.birthday;
        List<Map<String, String>> banners = new ArrayList<>();
        for (Store.Banner b : birthday ? user.banners : store.banners) {
            Map<String, String> banner = new LinkedHashMap<>();
            banner.put("imageUrl", absolute(b.imageUrl));
            banner.put("stay", b.stay);
            banners.add(banner);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isBir", String.valueOf(birthday));
        data.put("banners", banners);
        return data;
    }

    private Object getGesture(Request r) {
        Store.User user = store.user(r.param("loginname"));
        return flag("isExist", user != null && user.gesture != null);
    }

    private Object saveGesture(Request r) {
        Store.User user = r.user();
        String gesture = r.param("gesture");
        if (gesture == null || gesture.isEmpty()) {
            throw new ApiError("1", "手势密码不能为空");
        }
        store.setGesture(user, gesture);
        return null;
    }

    private Object checkGesture(Request r) {
        return flag("isPass", gestureMatches(store.user(r.param("username")), r.param("gesture")));
    }

    private Object closeGesture(Request r) {
        store.setGesture(r.user(), null);
        return null;
    }

    private Object gestureLogin(Request r) {
        Store.User user = store.user(r.param("username"));
        if (user == null || user.gesture == null) {
            throw new ApiError("1", "未设置手势密码，请使用账号密码登录");
        }
        if (!gestureMatches(user, r.param("gesture"))) {
            throw new ApiError("1", "手势密码错误");
        }
        return userForm(user, store.newSession(user));
    }

    private Object userBaseInfo(Request r) {
        Store.User user = r.user();
        Map<String, String> info = new LinkedHashMap<>();
        info.put("id", user.codeId);
        info.put("name", user.name);
        info.put("sex", user.sex);
        info.put("userJob", user.userJob);
        info.put("userBranch", user.userBranch);
        info.put("userMobile", user.userMobile);
        info.put("qrcodeUrl", user.qrcodeUrl);
        info.put("shortUrl", user.shortUrl);
        return info;
    }

    // ---- helpers ----

    /** The user in the form of the app's UserBean. */
    private Map<String, Object> userForm(Store.User user, String token) {
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("userId", user.userId);
        form.put("userName", user.userName);
        form.put("name", user.name);
        form.put("platforms", user.platforms);
        form.put("codeId", user.codeId);
        form.put("defaultQrcode", user.defaultQrcode);
        form.put("defaultQrcodeName", user.defaultQrcodeName);
        form.put("crmMobile", user.crmMobile);
        form.put("jobNum", user.jobNum);
        form.put("crmName", user.crmName);
        Map<String, String> tokenInfo = new LinkedHashMap<>();
        tokenInfo.put("token", token);
        form.put("tokenInfo", tokenInfo);
        form.put("confs", user.confs);
        form.put("resourceList", user.resourceList);
        return form;
    }

    private static boolean gestureMatches(Store.User user, String gesture) {
        return user != null && user.gesture != null && user.gesture.equalsIgnoreCase(gesture);
    }

    private static Map<String, String> flag(String name, boolean value) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(name, value ? "1" : "0");
        return map;
    }

    private static Map<String, String> android(String value) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("android", value);
        return map;
    }

    /** A path of the seed made into a URL on this server; full URLs stay as they are. */
    private String absolute(String path) {
        return path == null || path.contains("://") ? path : baseUrl + path;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        byte[] raw = null;
        String full = exchange.getRequestURI().getPath().substring(1);
        try {
            // "/server/user/appLogin" or "/appserver/user/appLogin" -> "user/appLogin"
            String path = full.substring(full.indexOf('/') + 1);
            Handler handler = routes.get(path);
            if (full.matches("(img|files|h5|crh)/.*") && Files.isRegularFile(files.resolve(full))) {
                raw = Files.readAllBytes(files.resolve(full));
                answer = null;
            } else if (full.startsWith("s/")) {
                raw = shortLinkPage(full.substring(2));
                answer = null;
            } else if (handler == null) {
                status = 404;
                answer = httpBean("404", "接口不存在: " + path, null);
            } else {
                Map<String, String> params = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                String body = readBody(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body, params);
                }
                Object result = handler.handle(new Request(params, body, exchange.getRequestHeaders().getFirst("token")));
                raw = result instanceof byte[] ? (byte[]) result : null;
                answer = result instanceof Bare ? ((Bare) result).body : httpBean("0", "成功", result);
            }
        } catch (ApiError e) {
            status = "404".equals(e.errno) ? 404 : status;
            answer = httpBean(e.errno, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = httpBean("500", "服务器内部错误", null);
        }
        byte[] out = raw != null ? raw : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        String type = full.endsWith(".html") || full.startsWith("s/") ? "text/html; charset=utf-8" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", raw != null ? type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The page a manager's short link ("s/QR10001", a QR code's shortUrl in me.qrcodes) opens: its QR code's account opening. */
    private byte[] shortLinkPage(String code) {
        synchronized (store) {
            for (Map<String, Object> q : store.table("me.qrcodes")) {
                if (String.valueOf(q.get("shortUrl")).endsWith("/s/" + code)) {
                    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + q.get("name") + "</title></head><body><h1>"
                            + q.get("name") + "</h1><p>" + q.get("branchName") + " " + q.get("channelName") + "</p><a href=\"" + q.get("url")
                            + "\">立即开户</a></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        throw new ApiError("404", "短链接不存在: " + code);
    }

    private static Map<String, Object> httpBean(String errno, String errmsg, Object data) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("errno", errno);
        bean.put("errmsg", errmsg);
        bean.put("data", data);
        return bean;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
