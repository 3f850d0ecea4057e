/*
 * Declares one form POST that sends a package name to check for an app update.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.app.VersionInfoBean;

/**
 * The result is VersionInfoBean directly, not wrapped in HttpBean like most calls in these
 * interfaces.
 */
public interface AppUpdateApi {
    /**
     * 检查应用版本更新
     *
     * @param packageName 包名
     */
    @FormUrlEncoded
    @POST("appUpdate/check")
    Observable<VersionInfoBean> checkAppVersion(@Field("packageName") String packageName);
}
