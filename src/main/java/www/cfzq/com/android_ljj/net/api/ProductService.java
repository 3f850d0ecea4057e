/*
 * Declares two Retrofit calls that page through product lists, one for service products and one
 * for financial products. Both post pageNo and pageSize as form fields and emit a ListDataBean of
 * the matching bean type inside HttpBean.
 */
package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.product.FinancialProdBean;
import www.cfzq.com.android_ljj.net.bean.product.ServerProBean;

/**
 * Paging works the same for both methods. For example, pageNo 2 with pageSize 20 is form-encoded
 * as pageNo=2&pageSize=20 in the POST body.
 */
public interface ProductService {


    /*--------------------------------------------产品类型ProductController的接口：2个-----------------------------------------------------------*/
    /**
     * 服务产品
     *
     * @param pageNo   页码
     * @param pageSize 每页数据量
     * @return
     */
    @POST("product/queryServiceProdList")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<ServerProBean>>> queryServiceProdList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 金融产品
     *
     * @param pageNo   页码
     * @param pageSize 每页数据量
     * @return
     */
    @POST("product/queryFinancialProdList")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<FinancialProdBean>>> queryFinancialProdList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);













}
