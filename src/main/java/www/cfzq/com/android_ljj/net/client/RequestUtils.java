/*
 * Helpers for OkHttp interceptors: buildRequest copies the chain's request with the app's current
 * token added as a header, and bodyToString renders a request body as UTF-8 text.
 */
package www.cfzq.com.android_ljj.net.client;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import www.cfzq.com.android_ljj.APP;

/**
 * 请求工具: 每个请求都带上登录 token
 */
public class RequestUtils {
    public static final String HEADER_TOKEN = "token";

    public static Request buildRequest(Interceptor.Chain chain) {
        Request request = chain.request();
        String token = APP.getInstance().getToken();
        // No token yet, for example before login: the request goes out unchanged rather than with
        // an empty header.
        if (token == null) {
            return request;
        }
        // header() replaces any token header already present, so only one is sent.
        return request.newBuilder().header(HEADER_TOKEN, token).build();
    }

    public static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
