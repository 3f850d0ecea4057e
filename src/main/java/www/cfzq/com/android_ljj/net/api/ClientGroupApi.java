package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;

/**
 * 客户分组的管理：分组增删改，排序等
 */
public interface ClientGroupApi {

    /**
     * 更新分组名
     * @param groupId 组ID
     * @param groupName 分组名
     */
    @FormUrlEncoded
    @POST("clientGroup/update")
    Observable<HttpBean> updateGroup(@Field("groupId") String groupId, @Field("groupName") String groupName);

    /**
     * 添加分组
     * @param memberIds 该分组对应的成员ID字符串
     * @param listName 分组名
     */
    @FormUrlEncoded
    @POST("clientGroup/add")
    Observable<HttpBean> addGroup(@Field("clientList") String memberIds, @Field("groupName") String listName);

    /**
     * 删除一个分组
     * @param groupId 要删除的一个分组ID
     */
    @FormUrlEncoded
    @POST("clientGroup/delete")
    Observable<HttpBean> deleteGroup(@Field("groupId") String groupId);

    /**
     * 分组重新排序
     * @param sortIds 重新排序后的分组ID，用逗号连接 如：11,22,33,44
     */
    @FormUrlEncoded
    @POST("clientGroup/sort")
    Observable<HttpBean> sortGroups(@Field("groupIdList") String sortIds);
}
