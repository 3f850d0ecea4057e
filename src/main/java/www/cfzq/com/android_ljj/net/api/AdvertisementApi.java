/*
 * Declares one paged form POST for the advertisements the server treats as valid. pageNo and
 * pageSize go out as form fields, and the result is a ListDataBean of AdBean inside HttpBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.work.AdBean;

/**
 * The path has no leading slash, so Retrofit resolves it against the base URL's path rather than
 * the host root.
 */
public interface AdvertisementApi {
    /**
     * 获取轮播图
     *
     * @param pageNo 页码
     * @param pageSize 每页显示记录数
     * @return 有效广告列表
     */
    @FormUrlEncoded
    @POST("advertisement/getAllValidAdvertisement")
    Observable<HttpBean<ListDataBean<AdBean>>> getAllValidAdvertisements(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
}
