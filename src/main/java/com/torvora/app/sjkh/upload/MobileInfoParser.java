/*
 * Helps the WebView screen. parse flattens a JSON object into a string map. handleRequest checks
 * whether the page on show starts with the local address prefix, and if so calls syncCookie, which
 * turns on cookie acceptance, third-party cookies included.
 */
package com.torvora.app.sjkh.upload;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The page's mobile info, and the cookies a page shown from the local package needs. */
public class MobileInfoParser {

    /** The fields of the page's JSON object; empty when it isn't one. */
    public static Map<String, String> parse(String json) {
        Map<String, String> info = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are stored as their text, so numbers and nested objects become strings:
                // {"age":30} gives "30".
                info.put(key, obj.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            // The constructor parses the whole text before any put, so a malformed or null input
            // leaves the map empty.
            Logger.error("mobile info is not JSON: " + json);
        }
        return info;
    }

    /** Lets the WebView keep and send the cookies of the server's domain (a third party to a local page). */
    public static void syncCookie(WebView view, String domain) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setAcceptThirdPartyCookies(view, true);
        // The domain is only logged. Acceptance is turned on for the whole manager and for this
        // WebView, not per domain.
        Logger.debug("cookies accepted for " + domain);
        // flush writes the cookie store to persistent storage.
        manager.flush();
    }

    /** A server request (.do) made by a page of the local package: the server's cookies go with it. */
    public static void handleRequest(Activity activity, WebView view, String url, String localUrl) {
        String shown = view.getUrl();
        // A prefix match on the shown URL decides. No page yet, or a null or empty localUrl, skips
        // the sync.
        if (shown != null && localUrl != null && !localUrl.isEmpty() && shown.startsWith(localUrl)) {
            syncCookie(view, Uri.parse(url).getHost());
        }
    }
}
