package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.BusinessRiskIntroduceBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ProductRiskIntroduceBean;

/**
 * <p>
 * Description: 获取风险揭示
 * <p>
 */
public interface RiskIntroduceService {

    /**
     * 获取产品风险揭示
     *
     * @param prodCode  产品代码
     * @param prodType  产品类型
     * @return
     */
    @POST("product/getProductRiskIntroduce")
    @FormUrlEncoded
    Observable<HttpBean<ProductRiskIntroduceBean>> getProductRiskIntroduce(@Field("prodCode") String prodCode, @Field("prodType") String prodType);

    /**
     * 获取业务风险揭示
     *
     * @param busiCode  业务代码
     * @return
     */
    @POST("business/getBusinessRiskIntroduce")
    @FormUrlEncoded
    Observable<HttpBean<BusinessRiskIntroduceBean>> getBusinessRiskIntroduce(@Field("busiCode") String busiCode);

}
