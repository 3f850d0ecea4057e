/*
 * Retrofit declarations for reading client groups and their members, and for removing members from
 * a group. queryClientGroups and queryGroups post to the same clientGroup/queryGroups path and
 * differ only in the bean each list element is decoded into. Member lists are paged with pageNo
 * and pageSize.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.GroupBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientGroupBean;

/**
 * disFlag is a String here, while ClientApi sends it as an int to the same endpoint. In
 * deleteMember, memberIds goes out under the form field name clientList.
 */
public interface GroupMemberApi {

    /**
     * 查询所有的客户分组
     */
    @POST("clientGroup/queryGroups")
    Observable<HttpBean<List<ClientGroupBean>>> queryClientGroups();

    /**
     * 查询所有的分组
     */
    @POST("clientGroup/queryGroups")
    Observable<HttpBean<List<GroupBean>>> queryGroups();

    /**
     * 通过分组，查找所有的客户成员
     * @param disFlag 标志
     * @param groupId 分组ID
     * @param pageNo 分页
     * @param pageSize 每页大小
     */
    @FormUrlEncoded
    @POST("clientGroup/queryClientByGroupId")
    Observable<HttpBean<ListDataBean<ClientBean>>> queryClientByGroupId(@Field("disFlag") String disFlag,
                                                                        @Field("groupId") String groupId,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize);


    /**
     * 删除组成员
     * @param memberIds 要删除的成员ID字符串
     * @param groupId 分组ID
     */
    @FormUrlEncoded
    @POST("clientGroup/deleteMember")
    Observable<HttpBean> deleteMember(@Field("clientList") String memberIds, @Field("groupId") String groupId);
}
