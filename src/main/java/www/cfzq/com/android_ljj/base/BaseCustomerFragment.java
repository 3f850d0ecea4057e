package www.cfzq.com.android_ljj.base;

/**
 * 客户列表页的 Fragment 基类
 */
public class BaseCustomerFragment extends BaseFragment {
}
