/*
 * Keeps the view and the shared QueryArgs; loadData returns null, so callers must null-check the
 * returned Disposable.
 */
package www.cfzq.com.android_ljj.ui.potential.presenter;

import io.reactivex.disposables.Disposable;

public class PotentialPresenter {
    private QueryArgs args;
    private PotentialContract.PotentialView view;
    public PotentialPresenter(PotentialContract.PotentialView view, QueryArgs args) {
        this.view = view;
        this.args = args;
    }

    public Disposable loadData() {
        return null;
    }

}
