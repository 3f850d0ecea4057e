/*
 * Walks an asset's xml with a pull parser and turns each server start tag into a ServerConfig,
 * whatever element encloses it; other tags are skipped. Only url, indexUrl and uploadUrl are
 * rewritten through ServiceFactory.resolve; the other attributes are copied as text.
 */
package com.torvora.app.sjkh.config.server;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.net.ServiceFactory;

/**
 * Reads the &lt;server&gt; rows of an asset. Their urls go through the app's server setting
 * (ServiceFactory.resolve), as every other server address of the app does.
 */
public class ServerConfigReader {
    private final Context context;

    public ServerConfigReader(Context context) {
        this.context = context;
    }

    /** The rows of the asset; none when it can't be read. */
    public List<ServerConfig> parse(String asset) {
        // The list is returned even after a failure, so rows read before a bad row or broken xml
        // stay in it.
        List<ServerConfig> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open(asset)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"server".equals(parser.getName())) {
                    continue;
                }
                ServerConfig c = new ServerConfig();
                // A missing or non-numeric type throws NumberFormatException, which ends the whole
                // parse through the catch below.
                c.type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                c.url = url(parser.getAttributeValue(null, "url"));
                c.indexUrl = url(parser.getAttributeValue(null, "indexUrl"));
                c.uploadUrl = url(parser.getAttributeValue(null, "uploadUrl"));
                c.cookieDomain = parser.getAttributeValue(null, "cookieDomain");
                c.cookiePath = parser.getAttributeValue(null, "cookiePath");
                c.themeColor = parser.getAttributeValue(null, "themeColor");
                // Only "true", in any letter case, gives true; a missing attribute gives false.
                c.remote = Boolean.parseBoolean(parser.getAttributeValue(null, "remote"));
                c.versionCode = parser.getAttributeValue(null, "versionCode");
                c.resourceCode = parser.getAttributeValue(null, "resourceCode");
                list.add(c);
            }
        } catch (Exception e) {
            android.util.Log.e("ServerConfigReader", "cannot read " + asset, e);
        }
        return list;
    }

    /**
     * Missing attributes stay null rather than being passed to resolve.
     */
    private static String url(String value) {
        return value == null ? null : ServiceFactory.resolve(value);
    }
}
