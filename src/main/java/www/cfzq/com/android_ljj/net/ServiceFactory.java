/*
 * Every service is built through build, which applies host rewriting, the shared logging client,
 * Gson parsing and the loading call adapter. The factory methods differ only in base address and
 * in whether a progress dialog is shown.
 */
package www.cfzq.com.android_ljj.net;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import www.cfzq.com.android_ljj.net.client.LoggingInterceptor;
import www.cfzq.com.android_ljj.net.client.RxLoadingCallAdapterFactory;

/**
 * 创建服务器接口. 结果在主线程回调, errno 不是 "0" 时以 ApiException 报错.
 * 系统属性 ljj.server (如 "http://127.0.0.1:8080/") 把代码里写的服务器主机换成另一地址, 路径不变.
 */
public class ServiceFactory {
    public static final String BASE_URL = "https://app.example/server/";
    public static final String SERVER_PROPERTY = "ljj.server";

    /**
     * One client is shared by every service, so logging applies to all requests.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor())
            .build();

    public static <T> T createRxService(Class<T> service) {
        return build(BASE_URL, new RxLoadingCallAdapterFactory()).create(service);
    }

    /** 请求时显示带 message 的进度框 */
    public static <T> T createServiceWithDialog(Context context, String message, Class<T> service) {
        return build(BASE_URL, new RxLoadingCallAdapterFactory(context, message)).create(service);
    }

    /** 使用另一服务器地址 */
    public static <T> T createServiceAt(Class<T> service, String baseUrl) {
        return build(baseUrl, new RxLoadingCallAdapterFactory()).create(service);
    }

    /** 附件的下载地址 */
    public static String buildDownloadUrl(String label) {
        return resolve(BASE_URL) + "file/download?label=" + label;
    }

    /** 按 ljj.server 设置换掉主机 */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // The url is returned unchanged when the property is unset, or when the url is not http(s)
        // with a path after the host.
        if (server == null || !url.matches("^https?://[^/]+/.*")) {
            return url;
        }
        return server.replaceAll("/+$", "") + url.replaceFirst("^https?://[^/]+", "");
    }

    static Retrofit build(String baseUrl, CallAdapter.Factory callAdapterFactory) {
        // The loading factory is added before the plain RxJava one, so Retrofit asks it first.
        // resolve runs on every build, so a changed property applies to services created later.
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(callAdapterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
