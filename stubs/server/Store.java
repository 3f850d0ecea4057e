/*
 * Stand-in of the firm's app server, its in-memory data (see StubServer): seeded from data.json and
 * the files in tables/ beside it, changed by the requests, readable by tests.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class App {
        public String packageName, name, version, strategy, download, note;
    }

    public static class Banner {
        public String imageUrl, stay;
    }

    public static class Conf {
        public String confKey, confValue;
    }

    public static class Resource {
        public String resId;
    }

    public static class User {
        public String userId, userName, passwordMd5, gesture, name, platforms, codeId;
        public String defaultQrcode, defaultQrcodeName, crmMobile, jobNum, crmName;
        public List<Conf> confs;
        public List<Resource> resourceList;
        public String sex, userJob, userBranch, userMobile, qrcodeUrl, shortUrl;
        public boolean birthday;
        public List<Banner> banners;
    }

    public App app;
    /** Splash banners for everyone who has no birthday today. */
    public List<Banner> banners;
    public List<User> users;
    private transient Map<String, User> sessions;

    /** The areas' tables, seeded from the files in tables/ beside the data file: {"name": [row, ...]}. */
    private transient Map<String, List<Map<String, Object>>> tables;

    static Store load(String path) throws IOException {
        Store store;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(in, Store.class);
        }
        store.sessions = new HashMap<>();
        store.tables = new HashMap<>();
        Path dir = Paths.get(path).resolveSibling("tables");
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
                for (Path file : files) {
                    try (Reader in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
                        Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(in,
                                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
                        store.tables.putAll(seed);
                    }
                }
            }
        }
        return store;
    }

    /** The rows of a table (an empty one is made on first use); callers lock the store to change them. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table whose column equals the value (the rows themselves, in a new list). */
    public synchronized List<Map<String, Object>> rows(String table, String column, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value.equals(row.get(column))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The service package (groups.servicePacks) that groups.packMembers puts the client in, or null. */
    public synchronized Map<String, Object> servicePack(Object clientId) {
        for (Map<String, Object> member : rows("groups.packMembers", "clientId", clientId)) {
            for (Map<String, Object> pack : rows("groups.servicePacks", "packageId", member.get("packageId"))) {
                return pack;
            }
        }
        return null;
    }

    /** The user with this login name, or null. */
    public synchronized User user(String userName) {
        for (User u : users) {
            if (u.userName.equals(userName)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userById(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its new token. */
    public synchronized String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    /** The user of a session token, or null when the token is missing or unknown. */
    public synchronized User session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Stores the gesture hash of the user; null removes the gesture. */
    public synchronized void setGesture(User user, String gesture) {
        user.gesture = gesture;
    }
}
