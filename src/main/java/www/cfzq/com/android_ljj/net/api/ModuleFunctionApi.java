package www.cfzq.com.android_ljj.net.api;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;

/**
 * 访问一个模块下的功能
 */
public interface ModuleFunctionApi {

    /**
     * 访问一个模块下的功能
     * @param module 模块路径，如：client
     * @param function 功能，如：queryClientList
     * @param filterParams 查询参数的对象
     * @return 通用的返回数据结果
     */
    @POST("{module}/{function}")
    Observable<HttpBean<ListDataBean<LinkedHashMap<String, String>>>> callModuleFunction(@Path("module") String module, @Path("function") String function,
                                                                                         @Body Object filterParams);
}
