/*
 * Declares Retrofit POST calls that fetch lookup data. Dictionary entries come from two different
 * path prefixes, each as a list of QueryMsgBean, and service package names come back as a paged
 * list whose rows are string-to-string maps.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;

/**
 * getSerPack reads each row into a LinkedHashMap, which keeps keys in insertion order. Its Java
 * parameter pageNumber is sent under the form key pageNo. Int arguments such as spec and sizeFlag
 * are written as decimal text.
 */
public interface DictService {

    /*--------------------------------------------DictController的接口-----------------------------------------------------------*/

    /**
     * 获取数据字典
     *
     * @param ddType 字段名称
     * @return
     */
    @POST("ljjDict/queryLjjDicts")
    @FormUrlEncoded
    Observable<HttpBean<List<QueryMsgBean>>> queryLjjDicts(@Field("ddType") String ddType);

    /**
     * 获取数据字典
     *
     * @param dictKey Key键
     * @param spec    查询码
     * @return
     */
    @POST("crmComponent/queryCrmDicts")
    @FormUrlEncoded
    Observable<HttpBean<List<QueryMsgBean>>> queryCrmDicts(@Field("dictKey") String dictKey, @Field("spec") int spec);



    /**
     * 手机端筛选窗（获取服务包名称列表）
     *
     * @return
     */
    @POST("custPackage/getSerPack")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<LinkedHashMap<String, String>>>> getSerPack(@Field("pageNo") int pageNumber, @Field("pageSize") int pageSize, @Field("sizeFlag") int sizeFlag);



}
