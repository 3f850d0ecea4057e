/*
 * Fills the activity's view fields by finding each id in the given source view and casting it to
 * the field's type. It also attaches a debounced click listener to btnTv that calls onViewClicked.
 * unbind nulls every field, detaches that listener, and works only once.
 */
package www.cfzq.com.android_ljj.ui.potential;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.potential.view.FitClientView;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class ProRistInstructionActivity_ViewBinding implements Unbinder {
    private ProRistInstructionActivity target;

    /**
     * Kept so that unbind can detach the listener from the button after the target's fields are
     * cleared.
     */
    private View clickView;

    @UiThread
    public ProRistInstructionActivity_ViewBinding(final ProRistInstructionActivity target, View source) {
        this.target = target;

        target.mLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", FrameLayoutE.class);
        target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.introduceView, "field 'mIntroduceView'", FitClientView.class);
        target.mFitClientView = Utils.findRequiredViewAsType(source, R.id.fitClientView, "field 'mFitClientView'", FitClientView.class);
        // The description names both the field and the method, and it appears in the exception
        // thrown when the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.btnTv, "field 'mBtnTv' and method 'onViewClicked'");
        target.mBtnTv = Utils.castView(view, R.id.btnTv, "field 'mBtnTv'", CustomTextView.class);
        clickView = view;
        // The debouncing listener drops clicks that arrive before the previous click has finished
        // being handled, so a quick double tap starts the client list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mInvestmentFitView = Utils.findRequiredViewAsType(source, R.id.investmentFitView, "field 'mInvestmentFitView'", FitClientView.class);
        target.mCollecIv = Utils.findRequiredViewAsType(source, R.id.collecIv, "field 'mCollecIv'", ImageView.class);
        target.mPresentTv1 = Utils.findRequiredViewAsType(source, R.id.presentTv1, "field 'mPresentTv1'", TextView.class);
        target.mRistlabelTv = Utils.findRequiredViewAsType(source, R.id.ristlabelTv, "field 'mRistlabelTv'", TextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
        target.mRistTv = Utils.findRequiredViewAsType(source, R.id.ristTv, "field 'mRistTv'", CustomTextView.class);
        target.mRateTv = Utils.findRequiredViewAsType(source, R.id.rateTv, "field 'mRateTv'", TextView.class);

        // Bound as plain View with no cast, because fillMoneyItem only calls findViewById on these
        // layouts.
        target.headItemLayout1 = Utils.findRequiredView(source, R.id.headItemLayout1, "field 'headItemLayout1'");
        target.headItemLayout2 = Utils.findRequiredView(source, R.id.headItemLayout2, "field 'headItemLayout2'");
        target.headItemLayout3 = Utils.findRequiredView(source, R.id.headItemLayout3, "field 'headItemLayout3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProRistInstructionActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLoadView = null;
        target.mIntroduceView = null;
        target.mFitClientView = null;
        target.mBtnTv = null;
        target.mInvestmentFitView = null;
        target.mCollecIv = null;
        target.mPresentTv1 = null;
        target.mRistlabelTv = null;
        target.mNameTv = null;
        target.mRistTv = null;
        target.mRateTv = null;

        target.headItemLayout1 = null;
        target.headItemLayout2 = null;
        target.headItemLayout3 = null;

        // The button's listener is removed through the saved reference, because the target's
        // mBtnTv field has already been set to null.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
