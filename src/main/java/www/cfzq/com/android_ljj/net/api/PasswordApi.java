/*
 * Declares one form POST that changes the user's password, sending the new and the old password.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;

/**
 * The new password comes first, then the old one. Both are Strings, so swapping them at a call
 * site would still compile.
 */
public interface PasswordApi {
    /**
     * 修改密码
     *
     * @param newpassword 新密码
     * @param password 原密码
     */
    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<HttpBean> updatePassword(@Field("newpassword") String newpassword, @Field("password") String password);
}
