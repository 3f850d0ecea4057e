package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import www.cfzq.com.android_ljj.net.bean.ClientBaseInfoProgressBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.filemanage.ClientRelationBean;
import www.cfzq.com.android_ljj.net.bean.filemanage.FilePageViewBean;

/**
 * 文件管理中的客户信息接口
 */
public interface ClientInfoFormApi {

    /**
     * 获取单据的组件列表信息
     *
     * @param clientId 客户ID
     * @param pageName 单据名称
     */
    @FormUrlEncoded
    @POST("component/pageInit")
    Observable<HttpBean<List<FilePageViewBean>>> getPageInit(@Field("clientId") String clientId, @Field("pageName") String pageName);

    /**
     * 保存客户信息录入的信息
     *
     * @param pageName 单据名称
     * @param params  键值对传值
     */
    @FormUrlEncoded
    @POST("clientInfo/{pageName}")
    Observable<HttpBean> saveClientInfo(@Path("pageName") String pageName, @FieldMap HashMap<String, String> params);

    /**
     * 客户信息录入进度的查询
     */
    @FormUrlEncoded
    @POST("clientInfo/queryInfoFillProgress")
    Observable<HttpBean<List<ClientBaseInfoProgressBean>>> queryInfoFillProgress(@Field("clientId") String clientId);

    /**
     * 客户信息关联客户的列表查询
     */
    @FormUrlEncoded
    @POST("clientInfo/queryRelation")
    Observable<HttpBean<List<ClientRelationBean>>> queryRelation(@Field("clientId") String clientId);

    /**
     * 删除客户信息关联客户
     */
    @FormUrlEncoded
    @POST("clientInfo/deleteRelation")
    Observable<HttpBean> deleteRelation(@Field("id") String id);
}
