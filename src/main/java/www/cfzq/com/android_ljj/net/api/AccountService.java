package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.DataBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.ProductRiskIntroduceBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.bean.my.HistoryBean;
import www.cfzq.com.android_ljj.net.bean.my.IncomeBean;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.net.bean.my.ResultBean;
import www.cfzq.com.android_ljj.net.bean.my.SwitchBean;

public interface AccountService {

    /*--------------------------------------------UserBaseInfoController的接口-----------------------------------------------------------*/

    /**
     * 用户基础信息
     *
     * @return
     */
    @POST("my/userBaseInfo")
    Observable<HttpBean<UserBean>> getUserBaseInfo();

    /**
     * 获取用戶端開關狀態
     *
     * @return
     */
    @POST("my/userSysTodoStatus")
    Observable<HttpBean<HistoryBean>> getUserSysTodoStatus();

    /**
     * 预期总收入信息获取
     * @return
     */
    @POST("my/predictIncome")
    Observable<HttpBean<IncomeBean>> getPredictIncome();

    /**
     * 客户资产增资获取
     * @return
     */
    @POST("my/assetSpread")
    Observable<HttpBean<IncomeBean>> getAssetSpread();

    /**
     * 客户占有率获取
     * @return
     */
    @POST("my/clientTrade")
    Observable<HttpBean<IncomeBean>> getClientTrade();

    /**
     * 开户趋势获取
     * @return
     */
    @POST("my/openAccountTrend")
    Observable<HttpBean<IncomeBean>> getOpenAccountTrend();

    /*--------------------------------------------collect（收藏）----------------------------------------------------------------------*/
    /**
     * 用户产品收藏
     *
     * @param collectFlag 收藏类型
     * @param prodCode   产品编码
     * @param prodType   产品类型
     * @return
     */
    @POST("product/collect")
    @FormUrlEncoded
    Observable<HttpBean<ProductRiskIntroduceBean>> collectProduct(@Field("collectType") String collectFlag, @Field("prodCode") String prodCode, @Field("prodType") String prodType);

    /**
     * Removes a product collection by the collectId the server assigned to it. The id is sent as a
     * String form field.
     */
    @POST("product/uncollect")
    @FormUrlEncoded
    Observable<HttpBean> uncollectProduct(@Field("collectId") String collectId);

    /**
     * 我的收藏
     *
     * @param collectProdType 产品类型
     * @param collectType     收藏类型，1产品2业务
     * @param pageNo          页码
     * @param pageSize        每页数据量
     * @return
     */
    @POST("my/myCollect")
    @FormUrlEncoded
    Observable<HttpBean<DataBean>> getMyCollects(@Field("collectProdType") String collectProdType, @Field("collectType") String collectType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);



    /*--------------------------------------------HistoryController的接口-----------------------------------------------------------*/

    /**
     * 更新日志列表
     *
     * @param pageNo   页码
     * @param pageSize 每页数据量
     * @param plat     平台，0客户端，1手机端，2运营平台
     * @return
     */
    @POST("about/history")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<HistoryBean>>> getHistory(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("plat") String plat);

    /**
     * 更新日志详情
     *
     * @param id 更新日志id
     * @return
     */
    @POST("about/historyDetail")
    @FormUrlEncoded
    Observable<HttpBean<HistoryBean>> getHistoryDetail(@Field("id") String id);


    /**
     * -------------------------------------------流程审批----------------------------------------------------------
     */

    /**
     * 查看已发起、审批/办理中的流程节点详情
     *
     * @param insId
     * @return
     */
    @POST("flow/getStepDetail")
    @FormUrlEncoded
    Observable<HttpBean<List<ProcessBean>>> getStepDetail(@Field("insId") String insId);

    /**
     * 查询该流程的流程级详情
     *
     * @param insId 流程id
     * @return
     */
    @POST("flow/queryFlowTopDetail")
    @FormUrlEncoded
    Observable<HttpBean<ProcessBean>> queryFlowTopDetail(@Field("insId") String insId);

    /**
     * @param taskType 0我的任务，1我的已办，2我的加签
     * @param pageNo   页码
     * @param pageSize 页码数据量
     * @return
     */
    @POST("flow/queryAllMyTask")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<ProcessBean>>> queryAllMyTask(@Field("taskType") String taskType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 用户签批
     *
     * @param insId    流程id
     * @param passType 0审批通过，1审批不通过，2提交上一步，3驳回指定节点
     * @param remark   意见
     * @return
     */
    @POST("flow/signalFlow")
    @FormUrlEncoded
    Observable<HttpBean<ResultBean>> signalFlow(@Field("insId") String insId, @Field("passType") String passType, @Field("remark") String remark);



    /*--------------------------------------------CommonController的接口------------------------------------------------------------*/

    /**
     * 修改登录名
     *
     * @param loginName     登录名
     * @param codeId        验证码
     * @param oldLoginName  原登录名
     * @return
     */
    @POST("user/updateLoginName")
    @FormUrlEncoded
    Observable<HttpBean> updateLoginName(@Field("loginName") String loginName, @Field("codeId") String codeId, @Field("oldLoginName") String oldLoginName);

    /**
     * 保存用户反馈
     *
     * @param category 分类，1升级 2新功能 3体验优化
     * @param content  内容
     * @return
     */
    @POST("my/saveFeedback")
    @FormUrlEncoded
    Observable<HttpBean> saveFeedback(@Field("category") String category, @Field("content") String content);

    /**
     * 保存channel配置
     *
     * @param type       类型
     * @param status     开关状态
     * @param motTypeId  推送类型id
     * @param clientType 客户端类型
     */
    @POST("my/channelConfig")
    @FormUrlEncoded
    Observable<HttpBean> saveChannelConfig(@Field("type") String type,@Field("status") String status,@Field("motTypeId") String motTypeId,@Field("clientType") String clientType);


    /**
     * 获取用户开关状态
     * @param type
     * @return
     */
    @POST("my/userMotStatus")
    @FormUrlEncoded
    Observable<HttpBean<List<SwitchBean>>> getUserMotStatus(@Field("type") String type);
}
