/*
 * Form POSTs for the start-up banner query and for username-and-password login. Login returns a
 * UserBean inside HttpBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.BrithdayBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;

/**
 * queryStarterBannerUpgrade sends its employeeId argument under the field name mId. login sends
 * name as username.
 */
public interface LoginApi {

    /**
     * 开机查询生日接口
     */
    @FormUrlEncoded
    @POST("banner/queryStarterBannerUpgrade")
    Observable<HttpBean<BrithdayBean>> queryStarterBannerUpgrade(@Field("mId") String employeeId);

    /**
     * 登录接口
     *
     * @param name 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("user/appLogin")
    Observable<HttpBean<UserBean>> login(@Field("username") String name, @Field("password") String password);

}
