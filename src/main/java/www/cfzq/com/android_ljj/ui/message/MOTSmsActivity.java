/*
 * Builds a tabbed pager with one MOTSmsFragment per MOT type from the server, titled by the type's
 * value and created with its key. Fragments are kept in a list in the same order as the pages, so
 * a page index finds its fragment, and selecting a page marks that fragment visible.
 */
package www.cfzq.com.android_ljj.ui.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/**
 * MOT消息: 每个 MOT 类型一页 (MOTSmsFragment). 第一页建好即加载, 其他页在选中时加载.
 */
public class MOTSmsActivity extends BaseActivity {

    /**
     * Index i holds the fragment for page i; both are added in the same loop, so the list and the
     * pager stay in step.
     */
    private final List<MOTSmsFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mot_sms);
        final TitleViewPager pager = (TitleViewPager) findViewById(R.id.motSmsPager);
        pager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Uses the page index directly as a list index, which relies on that shared order.
                fragments.get(position).setVisibleState(true);
            }
        });
        ServiceFactory.createRxService(MessageService.class)
                .getMotMsgTypeList()
                .subscribe(new Consumer<HttpBean<List<TodoMsgBean>>>() {
                    @Override
                    public void accept(HttpBean<List<TodoMsgBean>> bean) throws Exception {
                        for (TodoMsgBean type : bean.getData()) {
                            MOTSmsFragment fragment = MOTSmsFragment.newInstance(type, type.getItemKey());
                            fragments.add(fragment);
                            pager.addPage(type.getItemValue(), fragment);
                        }
                        // Commit runs once, after all pages are added, so the pager is built with
                        // the full set of types; an empty type list commits no pages.
                        pager.commit();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure no pages are added and only a toast is shown.
                        ToastUtils.show(MOTSmsActivity.this, throwable.getMessage());
                    }
                });
    }
}
