/*
 * Retrofit calls for gesture passwords: saving, reading, checking and closing a gesture, and
 * logging in with one. Gesture strings are sent as form fields exactly as given. The get and check
 * calls return an untyped Gson LinkedTreeMap of strings, while gesture login returns a UserBean
 * like the password login.
 */
package www.cfzq.com.android_ljj.net.api;

import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;

public interface GestureApi {

    /**
     * 手势密码设置保存
     * @param gesture 手势密码
     */
    @FormUrlEncoded
    @POST("user/saveGesture")
    Observable<HttpBean> saveGesture(@Field("gesture") String gesture);

    /**
     * 获取手势信息
     * @param loginname 用户名
     */
    @FormUrlEncoded
    @POST("user/getGesture")
    Observable<HttpBean<LinkedTreeMap<String, String>>> getGesture(@Field("loginname") String loginname);

    /**
     * 手势校验
     * @param username 用户名
     * @param gesture 手势密码
     */
    @FormUrlEncoded
    @POST("user/checkGesture")
    Observable<HttpBean<LinkedTreeMap<String,String>>> checkGesture(@Field("username") String username, @Field("gesture") String gesture);

    /**
     * 关闭手势密码
     */
    @POST("user/closeGesture")
    Observable<HttpBean> closeGesture();

    /**
     * 手势登录
     * @param username 用户名
     * @param gesture 手势密码
     */
    @FormUrlEncoded
    @POST("user/appGestureLogin")
    Observable<HttpBean<UserBean>> loginByGesture(@Field("username") String username, @Field("gesture") String gesture);

}
