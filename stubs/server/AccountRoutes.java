/*
 * Stand-in server endpoints of the account-opening module (com.torvora.app): the package version
 * check and download, the picture/video/log upload and the SDK's reminder call. Seeded from
 * tables/account.json: account.packages (the newest H5 package), account.reminds (per user), account.uploads
 * (what was uploaded). The package served is the app's own assets/www/template-3.0.zip with a
 * version.txt of the package's version added.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class AccountRoutes {
    /** The key the SDK's log-in token is encrypted with (shared with CredentialCodec). */
    private static final byte[] TOKEN_KEY = "crhsdk-token-key".getBytes(StandardCharsets.UTF_8);
    private static final String PACKAGE = "src/main/assets/www/template-3.0.zip";

    static void register(StubServer s) {
        Store store = s.store();
        s.route("updateResourceVersion.do", r -> checkVersion(s, store, r));
        s.route("patch", r -> patch(store, r));
        s.route("upload", r -> upload(store, r));
        s.route("remind", r -> remind(store, r));
    }

    /** The newest package, and whether the phone's (resource_code) is older. */
    private static Object checkVersion(StubServer s, Store store, StubServer.Request r) {
        Map<String, Object> newest = newestPackage(store);
        int version = ((Number) newest.get("version")).intValue();
        int phone = parseInt(r.param("resource_code"), 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("updateFlag", version > phone ? 1 : 0);
        data.put("version", version);
        data.put("patchName", newest.get("name"));
        data.put("serverUrl", s.baseUrl() + "crh/patch?version=" + version);
        return data;
    }

    private static Object patch(Store store, StubServer.Request r) {
        int version = parseInt(r.param("version"), -1);
        Map<String, Object> row = null;
        synchronized (store) {
            for (Map<String, Object> p : store.table("account.packages")) {
                if (((Number) p.get("version")).intValue() == version) {
                    row = p;
                }
            }
        }
        if (row == null) {
            throw new StubServer.ApiError("1", "没有版本 " + r.param("version") + " 的资源包");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", row.get("name"));
        data.put("version", version);
        data.put("content", Base64.getEncoder().encodeToString(stamped(version)));
        return data;
    }

    /** Keeps the uploaded file (Base64 "file", "fileName", "type", other fields) in account.uploads. */
    private static Object upload(Store store, StubServer.Request r) {
        String file = r.param("file");
        if (file == null || file.isEmpty()) {
            throw new StubServer.ApiError("1", "没有收到文件");
        }
        byte[] bytes = Base64.getDecoder().decode(file);
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"file".equals(e.getKey())) {
                row.put(e.getKey(), e.getValue());
            }
        }
        row.putIfAbsent("type", "file");
        row.put("size", bytes.length);
        row.put("content", file);
        synchronized (store) {
            List<Map<String, Object>> uploads = store.table("account.uploads");
            row.put("fileId", "F" + (uploads.size() + 1));
            uploads.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileId", row.get("fileId"));
        data.put("type", row.get("type"));
        data.put("size", bytes.length);
        return data;
    }

    /** The reminders of the user whose "user&password" the token carries, as one flat object. */
    private static Object remind(Store store, StubServer.Request r) {
        String[] login = decodeToken(r.param("token"));
        Store.User user = login == null ? null : store.user(login[0]);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (user == null || !user.passwordMd5.equalsIgnoreCase(md5(login[1]))) {
            answer.put("errno", "1");
            answer.put("errmsg", "用户名或密码错误");
            return new StubServer.Bare(answer);
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table("account.reminds")) {
                if (user.userName.equals(row.get("userName"))) {
                    mine.add(row);
                }
            }
        }
        mine.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
        answer.put("errno", "0");
        answer.put("userName", user.userName);
        answer.put("remindCount", String.valueOf(mine.size()));
        answer.put("remindMsg", mine.isEmpty() ? "" : mine.get(0).get("content"));
        return new StubServer.Bare(answer);
    }

    private static Map<String, Object> newestPackage(Store store) {
        synchronized (store) {
            Map<String, Object> newest = null;
            for (Map<String, Object> p : store.table("account.packages")) {
                if (newest == null || ((Number) p.get("version")).intValue() > ((Number) newest.get("version")).intValue()) {
                    newest = p;
                }
            }
            if (newest == null) {
                throw new StubServer.ApiError("1", "没有资源包");
            }
            return newest;
        }
    }

    /** The app's package with version.txt set to the version. */
    private static byte[] stamped(int version) {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(PACKAGE))))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.getName().equals("version.txt")) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(e.getName()));
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.closeEntry();
                }
                out.putNextEntry(new ZipEntry("version.txt"));
                out.write(String.valueOf(version).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** {user, password} of a token: URL-encoded Base64 of the hex of AES("user&password"); null when it isn't one. */
    private static String[] decodeToken(String token) {
        try {
            String hex = new String(Base64.getDecoder().decode(URLDecoder.decode(token, "UTF-8")), StandardCharsets.UTF_8);
            byte[] cipherText = new byte[hex.length() / 2];
            for (int i = 0; i < cipherText.length; i++) {
                cipherText[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(TOKEN_KEY, "AES"));
            String plain = new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
            int amp = plain.indexOf('&');
            return amp < 0 ? null : new String[]{plain.substring(0, amp), plain.substring(amp + 1)};
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
