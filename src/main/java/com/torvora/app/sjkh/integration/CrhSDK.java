/*
 * Entry point a host app uses to hand over a user's account and password, fetch a reminder from a
 * configured server and open the main screen. One shared instance keeps the first context it was
 * given, the credentials and the reminder URL, while the HTTP client and the listener are static.
 * sdkLogin stores the credentials and then calls getUserRemind. getUserRemind looks up the URL in
 * servers.xml on first use and posts an encrypted token. It flattens the JSON reply with toMap and
 * passes it to the listener's onShowRemind.
 */
package com.torvora.app.sjkh.integration;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torvora.app.sjkh.CRHMainActivity;
import com.torvora.app.sjkh.upload.CredentialCodec;
import com.torvora.app.sjkh.config.server.ServerConfig;
import com.torvora.app.sjkh.config.server.ServerConfigReader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序中调用开户类
 *
 */
public class CrhSDK {

   

    /**
     * 全局context
     */
    private Context context;
    /**
     * 用户账号
     */
    private String username;
    /**
     * 用户密码
     */
    private String password;

    /**
     * 异步请求类
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * 监听器
     */
    private static CrhSDKListener listener;

    /**
     * Null until loadRemindUrl finds a matching entry; once set it is reused, but while it stays
     * null every getUserRemind call parses the configuration again.
     */
    private String remindUrl = null;

    private static CrhSDK instance;

    private CrhSDK(Context context) {
        this.context = context;
    }

    /**
     * 获取CrhSDK实例
     *
     * @param context 上下文对象
     * @return CrhSDK实例
     */
    public static CrhSDK getInstance(Context context) {
        // Only the context of the first call is kept; later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            instance = new CrhSDK(context);
        }
        return instance;
    }

    /**
     * 设置监听器
     */
    public static void setCrhSDKListener(CrhSDKListener listener) {
        // Static, so one listener is shared by every caller and by any instance.
        CrhSDK.listener = listener;
    }

    /**
     * 获取监听器
     */
    public static CrhSDKListener getCrhSDKListener() {
        return CrhSDK.listener;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

  

    /**
     * 第三方登录
     *
     * @param username 用户账号
     * @param password 用户密码
     */
    public void sdkLogin(String username, String password) {

        // The fields are set first because getUserRemind reads them rather than taking arguments.
        this.setUsername(username);
        this.setPassword(password);

        this.getUserRemind();


    }

    /**
     * Uses the context kept by getInstance, not one passed per call.
     */
    public void openModel(int type){
        //开启主页面
        Intent mainIntent = new Intent(context, CRHMainActivity.class);
        // CRHMainActivity reads this extra to choose which screen to show.
        mainIntent.putExtra("type",type);
        context.startActivity(mainIntent);
    }

    /**
     * 获取用户提醒信息
     */
    public void getUserRemind() {
        if(remindUrl == null){
            loadRemindUrl();
        }
        Log.e("CrhSDK", ">>>>>>checkRemindUrl=" + remindUrl);

        // Nothing is sent when the username or password is empty, no listener is set or no URL
        // was found, so no callback fires.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && listener != null && remindUrl != null) {
            RequestParams params = new RequestParams();

            // The token is built from "username&password", for example "alice&pw1", passed through
            // CredentialCodec.encrypt, then CredentialCodec.encode, then URL-encoded as UTF-8.
            String token = CredentialCodec.encrypt(username + "&" + password);
            token = CredentialCodec.encode(token);

            // If UTF-8 encoding fails, the token keeps its codec-encoded form and the request is
            // still sent.
            try {
                token = URLEncoder.encode(token, HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // remindUrl is known to be non-null here.
            params.add("token", token);

            //------解决https
            if(remindUrl.startsWith("https") || remindUrl.startsWith("HTTPS")){
                // The prefix test matches only all-lower or all-upper "https". The factory is
                // applied only when createSSLSocketFactory returns one, and because the client is
                // static it stays set for later requests.
                SSLSocketFactory sslSocketFactory = createSSLSocketFactory();
                if(sslSocketFactory != null){
                    httpClient.setSSLSocketFactory(sslSocketFactory);
                }
            }
            //------
            httpClient.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
            // The timeout is in milliseconds, so 120000 allows two minutes; like the redirect
            // setting above, it changes the shared client.
            httpClient.setTimeout(120000);
            httpClient.post(remindUrl, params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                    // The static listener is read when the reply arrives, so a listener swapped in
                    // after the request was sent receives it.
                    CrhSDK.listener.onShowRemind(toMap(response));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    // Failures only log the response body; the listener is not told.
                    Log.d("CrhSDK", ">>>>>>>>getUserRemind" + responseString.toString());
                }
            });
        }
    }

    /**
     * Takes the URL of the first server entry whose type is 99; if none matches or parsing throws,
     * remindUrl stays null.
     */
    private void loadRemindUrl() {
        try {
            ServerConfigReader configReader = new ServerConfigReader(context);
            List<ServerConfig> configs = configReader.parse("servers.xml");
            Iterator<ServerConfig> iterator = configs.iterator();
            while (iterator.hasNext()) {
                ServerConfig serverConfig = iterator.next();
                if (99 == serverConfig.getType()) {
                    remindUrl = serverConfig.getUrl();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("CrhSDK", "配置文件解析错误");
            e.printStackTrace();
        }
    }

    /**
     * 把json对象转换成Map
     *
     * @param jsonObject JSONObject对象
     * @return Map
     */
    public Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> result = new HashMap<String, Object>();
        Iterator<String> iterator = jsonObject.keys();
        String key;

        while (iterator.hasNext()) {
            key = iterator.next();

            try {
                // getString turns numbers, booleans and nested objects into their string form, so
                // every value in the map is a String; a key whose lookup throws is left out.
                result.put(key, jsonObject.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    //解决https请求
    public static SSLSocketFactory createSSLSocketFactory() {
        // Returns null if obtaining the default factory throws, which the caller checks before
        // using it.
        SSLSocketFactory sSLSocketFactory = null;
        try {
            // 使用系统默认的证书校验
            sSLSocketFactory = SSLSocketFactory.getSocketFactory();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sSLSocketFactory;
    }


    /**
     * 监听器
     */
    public interface CrhSDKListener {
        /**
         * 关闭事件回调
         */
        void onClose(Map<String, Object> content);

        /**
         * APP应用登录时回调
         */
        void onCrhLogin(Map<String, Object> content);

        /**
         * 用户提醒回调
         */
        void onShowRemind(Map<String, Object> content);
    }


}
