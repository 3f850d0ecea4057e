/*
 * Retrofit calls for the work home page: a paged task list chosen by an int queryType, the user's
 * base info, and a count of pending items. The two parameterless calls post without a form body,
 * and each result comes wrapped in HttpBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.StatisticWorkBean;
import www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean;
import www.cfzq.com.android_ljj.net.bean.WorkDetailBean;

/**
 * queryType, pageNo and pageSize are sent as decimal text. For example, queryType 2 becomes
 * queryType=2 in the form body.
 */
public interface WorkApi {
    /**
     * 查询任务列表
     *
     * @param queryType 任务类型
     * @param pageNo 页码
     * @param pageSize 每页显示记录数
     * @return 用户任务列表
     */
    @FormUrlEncoded
    @POST("work/queryDetailWork")
    Observable<HttpBean<ListDataBean<WorkDetailBean>>> queryDetailWork(@Field("queryType") int queryType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 查询首页基本信息
     */
    @POST("work/queryUserBaseInfo")
    Observable<HttpBean<UserBaseInfoBean>> queryUserBaseInfo();

    /**
     * 统计所有工作中的待办事宜
     */
    @POST("work/statisticWorks")
    Observable<HttpBean<StatisticWorkBean>> queryStatisticWorks();

}
