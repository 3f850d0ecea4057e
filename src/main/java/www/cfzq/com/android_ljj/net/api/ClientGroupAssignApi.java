package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;

/**
 * 分配客户到分组
 */
public interface ClientGroupAssignApi {

    /**
     * 添加客户到分组
     * @param clientList 客户ID字符串，如：11,22,33
     * @param groupId 分组ID
     */
    @FormUrlEncoded
    @POST("clientGroup/addMember")
    Observable<HttpBean> addMember(@Field("clientList") String clientList, @Field("groupId") String groupId);

    /**
     * 一个客户分配到多个分组
     * @param clientId 客户ID
     * @param groupIds 分组ID字符串，逗号分隔
     */
    @FormUrlEncoded
    @POST("client/addToGroup")
    Observable<HttpBean> addToGroup(@Field("clientId") String clientId, @Field("groupIds") String groupIds);

}
