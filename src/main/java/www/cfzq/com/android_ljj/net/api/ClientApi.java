/*
 * Retrofit declarations for client lists, remarks, followed clients, groups, service packages and
 * account-opening progress. Paged list calls send pageNo and pageSize and return HttpBean around
 * ListDataBean or DataBean. callRlClients, getDevClientList and queryAroundClients send a filter
 * object as the request body, serialized by the configured converter, instead of form fields.
 * callRlClients also builds its whole path from two segments. Methods without parameters, such as
 * queryGroups and getUnfinishedClientStatPicture, post with no form body.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import www.cfzq.com.android_ljj.net.bean.DataBean;
import www.cfzq.com.android_ljj.net.bean.GroupListBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.net.bean.client.ClientGroupBean;
import www.cfzq.com.android_ljj.net.bean.client.LoctionClientBean;
import www.cfzq.com.android_ljj.net.bean.client.OnOrderClientBean;
import www.cfzq.com.android_ljj.net.bean.client.RlClientBean;
import www.cfzq.com.android_ljj.ui.client.bean.BaseClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.LoctionClientBody;
import www.cfzq.com.android_ljj.ui.client.bean.OpenBean;
import www.cfzq.com.android_ljj.ui.client.bean.TagListBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

/**
 * Some endpoints here are also declared in GroupMemberApi with other types.
 * clientGroup/queryGroups decodes into net.bean.client.ClientGroupBean here but into
 * ui.customer.bean.ClientGroupBean there. clientGroup/queryClientByGroupId takes disFlag as an int
 * here and as a String there. A change to either endpoint therefore has to be checked in both
 * interfaces. Several field names also differ from the Java parameter names, for example clientId
 * sent as clientIds and id sent as userId.
 */
public interface ClientApi {

    /**
     * 获取模块下的客户列表
     * @param filterParams 查询参数的对象
     */
    @POST("{moudle}/{clientType}")
    Observable<HttpBean<ListDataBean<RlClientBean>>> callRlClients(@Path("moudle") String moudel, @Path("clientType") String listType, @Body Object filterParams);

    /**
     * 客户列表查询
     * @param filterParams 查询参数的对象
     */
    @POST("client/getDevClientList")
    Observable<HttpBean<ListDataBean<ClientBean>>> getDevClientList(@Body BaseClientBody filterParams);

    /**
     * 获取周围客户
     * @param filterParams 查询参数的对象
     */
    @POST("client/queryAroundClients")
    Observable<HttpBean<ListDataBean<LoctionClientBean>>> queryAroundClients(@Body LoctionClientBody filterParams);

    /**
     * 预约未完成客户列表，分页查询
     *
     * @param pageNo 第几页
     * @param pageSize 每页显示记录
     */
    @FormUrlEncoded
    @POST("client/getUnfinishedClientList")
    Observable<HttpBean<DataBean>> getUnfinishedClientList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                           @Field("applyDate") String applyDate, @Field("openStatus") String openStatus);

    /**
     * 预开户客户列表，分页查询
     */
    @FormUrlEncoded
    @POST("client/getPreClientList")
    Observable<HttpBean<DataBean>> getPreClientList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("busiType") String busiType, @Field("status") String status);

    /**
     * 删除备注
     *
     * @param clientId 客户ID
     * @param remarkId 关联id
     */
    @FormUrlEncoded
    @POST("client/deleteRemark")
    Observable<HttpBean> deleteRemark(@Field("clientId") String clientId, @Field("remarkId") String remarkId);

    /**
     * 添加备注
     *
     * @param clientId 客户ID
     * @param remarkName 备注字符串
     */
    @FormUrlEncoded
    @POST("client/addRemark")
    Observable<HttpBean> addRemark(@Field("clientId") String clientId, @Field("remarkName") String remarkName);

    /**
     * 获取分组下的客户列表
     */
    @FormUrlEncoded
    @POST("clientGroup/queryClientByGroupId")
    Observable<HttpBean<ListDataBean<ClientBean>>> queryClientByGroupId(@Field("disFlag") int disFlag,
                                                                        @Field("groupId") String groupId,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize);


    /**
     * getClientsByPackId fetches the clients of one service package page by page. Its Java
     * parameter named groupId is actually sent as the packId form field, and disFlag goes out as
     * the decimal text of the int, so 1 becomes disFlag=1. The return type matches
     * queryClientByGroupId, so the same list code can show either result.
     */
    @FormUrlEncoded
    @POST("custPackage/getClientsByPackId")
    Observable<HttpBean<ListDataBean<ClientBean>>> getClientsByPackId(@Field("disFlag") int disFlag,
                                                                      @Field("packId") String groupId,
                                                                      @Field("pageNo") int pageNo,
                                                                      @Field("pageSize") int pageSize);

    /**
     * 获取备注
     */
    @FormUrlEncoded
    @POST("client/getRemark")
    Observable<HttpBean<List<TagListBean>>> getRemark(@Field("clientId") String clientId);

    /**
     * 添加到关注客户列表
     *
     * @param clientId 客户ID
     */
    @FormUrlEncoded
    @POST("client/addNoticedCustomers")
    Observable<HttpBean<PageDatasBean>> addNoticedCustomers(@Field("clientIds") String clientId);

    /**
     * 从客户关注列表移除
     */
    @FormUrlEncoded
    @POST("client/delNoticedCustomers")
    Observable<HttpBean> delNoticedCustomers(@Field("subId") String subId);

    /**
     * 获取客户分组
     */
    @FormUrlEncoded
    @POST("clientGroup/queryClientGroupsByClientId")
    Observable<HttpBean<List<GroupListBean>>> queryClientGroupsByClientId(@Field("clientId") String clientId);

    /**
     * 新客户，开户进度的接口
     *
     * @param id 客户Id
     */
    @FormUrlEncoded
    @POST("client/getOpeningProgress")
    Observable<HttpBean<List<OpenBean>>> getOpeningProgress(@Field("userId") String id);
    /**
     * MOT排名客户列表
     *
     * @param prodType 作为 disFlag 提交
     */
    @FormUrlEncoded
    @POST("client/myMOTRankEditionCusts")
    Observable<HttpBean<ListDataBean<PageDatasBean>>> getMyMOTRankEditionCusts(@Field("disFlag") String prodType,
                                                                               @Field("pageNo") int pageNo,
                                                                               @Field("pageSize") int pageSize);

    /**
     * 获取所有的客户分组
     */
    @POST("clientGroup/queryGroups")
    Observable<HttpBean<List<ClientGroupBean>>> queryGroups();

    /**
     * 查询未完成客户统计图数据
     */
    @POST("client/getUnfinishedClientStatPicture")
    Observable<HttpBean<OnOrderClientBean>> getUnfinishedClientStatPicture();

    /**
     * 获取关联客户的列表接口
     */
    @FormUrlEncoded
    @POST("client/getRelClientList")
    Observable<HttpBean<ListDataBean<ClientBean>>> getRelClientList(@Field("disFlag") int disFlag, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 获取套餐列表
     */
    @FormUrlEncoded
    @POST("custPackage/getSerPack")
    Observable<HttpBean<ListDataBean<ClientGroupBean>>> getSerPack(@Field("sizeFlag") int size,
                                                            @Field("pageNo") int pageNo,
                                                            @Field("pageSize") int pageSize);
}
