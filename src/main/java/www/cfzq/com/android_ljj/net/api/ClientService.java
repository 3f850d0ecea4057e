package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import www.cfzq.com.android_ljj.net.bean.DefinedConditionBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.search.ClientStockBean;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

/**
 * 客户接口
 */
public interface ClientService {

    /*--------------------------------------------ClientController的接口：3个------------------------------------------------------------*/

    /**
     * 查询客户列表
     *
     * @param definedCondition 已保存的自定义条件ID，通常该ID不会为空，适用PC端、移动端
     * @param disFlag          0 显示风险等级不匹配的客户 1 不显示风险等级不匹配的客户
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("client/searchClientList")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<ClientBean>>> searchClientList(@Field("conditionId") String definedCondition, @Field("disFlag") int disFlag, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 已保存的自定义条件获得
     *
     * @return
     */
    @POST("client/getDefinedConditions")
    Observable<HttpBean<List<DefinedConditionBean>>> getDefinedConditions();

    /**
     * 按股票代码搜索客户
     *
     * @return
     */
    @POST("client/searchClientListByStockCode")
    @FormUrlEncoded
    Observable<HttpBean<ListDataBean<ClientStockBean>>> searchClientListByStockCode(@Field("stockCode") String stockCode, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
}
