/*
 * Retrofit form POSTs for one client's detail views, each keyed by clientId. getServiceInfo
 * returns service records filtered by type and paged by pageNo and pageSize. getBasicInfo returns
 * the basic profile and getAssetsExchange the asset data. Each returns its own bean inside
 * HttpBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.AssetBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.clientdetial.ClientMsgBean;
import www.cfzq.com.android_ljj.net.bean.clientdetial.ClientServerBean;

/**
 * No call takes another call's result as input, only the caller's clientId. A detail screen can
 * therefore issue them in any order.
 */
public interface ClientDetailApi {
    /**
     * 服务信息
     *
     * @param clientId 客户id
     * @param type 服务类型
     * @param pageNo 第几页
     * @param pageSize 每页显示记录
     */
    @FormUrlEncoded
    @POST("client/getServiceInfo")
    Observable<HttpBean<ClientServerBean>> getServiceInfo(@Field("clientId") String clientId, @Field("type") String type,
                                                          @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 基本信息
     *
     * @param clientId 客户id
     */
    @FormUrlEncoded
    @POST("client/getBasicInfo")
    Observable<HttpBean<ClientMsgBean>> getBasicInfo(@Field("clientId") String clientId);

    /**
     * 资产信息
     *
     * @param clientId 客户id
     */
    @FormUrlEncoded
    @POST("client/getAssetsExchange")
    Observable<HttpBean<AssetBean>> getAssetsExchange(@Field("clientId") String clientId);
}
