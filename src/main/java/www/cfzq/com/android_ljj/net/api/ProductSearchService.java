/*
 * Declares one Retrofit call that searches products by keyword. It posts the keyword and the
 * paging values as form fields and emits a DataBean wrapped in HttpBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.DataBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;

/**
 * pageNo and pageSize are Strings here, so callers format the numbers themselves before calling.
 */
public interface ProductSearchService {

    /**
     * 搜索产品列表
     *
     * @param keyword  关键字
     * @param pageNo
     * @param pageSize
     * @return
     */

    @POST("product/searchProdList")
    @FormUrlEncoded
    Observable<HttpBean<DataBean>> searchProdList(@Field("keyword") String keyword, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);
}
