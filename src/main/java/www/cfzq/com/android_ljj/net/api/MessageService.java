package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.msessage.MessageBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.net.bean.msessage.mot.MOTBean;

public interface MessageService {


    /**
     * 获取消息摘要
     *
     * @return
     */
    @POST("msg/getMsgSummary")
    Observable<HttpBean<List<MessageBean>>> getMsgSummary();

    /**
     * 获取T+0推送记录
     *
     * @return
     */
    @POST("msg/mot/getActualTimeMotMsgs")
    Observable<HttpBean<List<MOTBean>>> getActualTimeMotMsgs();

    /**
     * 获取 T+0推送类型列表
     *
     * @return
     */
    @POST("msg/mot/getMotMsgTypeList")
    Observable<HttpBean<List<TodoMsgBean>>> getMotMsgTypeList();

    /**
     * 获取T+0推送分类记录
     *
     * @param isRead    是否已读，0是未读，1是已读
     * @param pageNo    页码
     * @param pageSize  每页数据量
     * @param typeId    推送类型，motTypeId 三级的id，二级时传motStatTypeId
     * @param typeLevel 发送层级
     * @return
     */
    @POST("msg/mot/getMotMsgsByTypeId")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<MOTBean>>> getMotMsgsByType(@Field("isRead") Integer isRead, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("typeId") String typeId, @Field("typeLevel") String typeLevel);

    /**
     * 获取T+0推送分类记录
     *
     * @param isRead    是否已读，0是未读，1是已读
     * @param pageNo    页码
     * @param pageSize  每页数据量
     * @param typeId    推送类型，motTypeId 三级的id，二级时传motStatTypeId
     * @param typeLevel 发送层级
     * @param clientId  客户id
     * @param beginDate 起始时间
     * @param endDate   截止时间
     * @return
     */
    @POST("msg/mot/getMotMsgsByTypeId")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<MOTBean>>> getMotMsgsByTypeRange(@Field("isRead") Integer isRead, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                                      @Field("typeId") String typeId, @Field("typeLevel") String typeLevel, @Field("clientId") String clientId,
                                                                      @Field("beginDate") String beginDate, @Field("endDate") String endDate);

    /**
     * 获取T+0客户关联记录
     *
     * @param clientId 客户id
     * @param pageNo   页码
     * @param pageSize 每页数据量
     * @return
     */
    @POST("msg/mot/getMotMsgsByClientId")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<MOTBean>>> getMotMsgsByClientId(@Field("clientId") String clientId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 获取系统消息详情
     *
     * @param msgId 消息id
     * @return
     */
    @POST("msg/sys/getSysMsgDetail")
    @FormUrlEncoded
    Observable<HttpBean<TodoMsgBean>> getSysMsgDetail(@Field("msgId") String msgId);

    /**
     * 标记系统消息已读
     *
     * @param msgId 消息id
     * @return
     */
    @POST("msg/sys/readSysMsg")
    @FormUrlEncoded
    Observable<HttpBean> readSysMsg(@Field("msgId") String msgId);


    /**
     * 获取待办消息列表
     *
     * @param isRead   是否已读，0是未读，1是已读
     * @param pageNo   页码
     * @param pageSize 每页数据量
     * @return
     */
    @POST("msg/todo/getTodoMsgList")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<TodoMsgBean>>> getTodoMsgList(@Field("isRead") String isRead, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 获取系统消息列表
     *
     * @param isRead   是否已读，0是未读，1是已读
     * @param pageNo   页码
     * @param pageSize 每页数据量
     * @return
     */
    @POST("msg/sys/getSysMsgList")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<TodoMsgBean>>> getSysMsgList(@Field("isRead") String isRead, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);




    /*--------------------------------------------PropertyController的接口----------------------------------------------------------------------*/

    /**
     * 获取道具消息详情
     * @return
     */
    @POST("msg/sys/getPropMsgDetail")
    Observable<HttpBean<TodoMsgBean>> getPropMsgDetail();

    /*------------------------------------------COLLECT----------------------------------------------------------------------*/
    /**
     * 我的收藏
     *
     * @param collectId 收藏
     * @return
     */
    @POST("my/addCollect")
    @FormUrlEncoded
    Observable<HttpBean> addCollect(@Field("collectObjId") String collectId, @Field("collectType") String collectType);

    /**
     * 我的取消收藏
     *
     * @param collectId 收藏id
     * @return
     */
    @POST("my/removeCollect")
    @FormUrlEncoded
    Observable<HttpBean> removeCollect(@Field("collectId") int collectId);
}
