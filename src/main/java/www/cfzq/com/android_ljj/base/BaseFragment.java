/*
 * Lets fragments register their subscriptions so those subscriptions are cut off when the view
 * goes away.
 */
package www.cfzq.com.android_ljj.base;

import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类: 页面销毁时取消未完成的请求
 */
public class BaseFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, not dispose, leaves the container usable for a view that is created again later.
        disposables.clear();
    }
}
