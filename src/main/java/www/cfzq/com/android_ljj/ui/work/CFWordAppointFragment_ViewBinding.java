/*
 * Fills the fragment's view fields from the inflated layout by resource id, and clears them again
 * on `unbind`. `findRequiredView` throws when an id is absent, so the layout must contain all
 * eleven views. Binding happens once in the constructor, and `unbind` may be called only once.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.ScollerEditText;
import www.cfzq.com.android_ljj.view.custom.CustomEditText;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class CFWordAppointFragment_ViewBinding implements Unbinder {
  /**
   * Null after `unbind`, which is how a second call is detected.
   */
  private CFWordAppointFragment fragment;

  @UiThread
  public CFWordAppointFragment_ViewBinding(CFWordAppointFragment target, View source) {
    this.fragment = target;

    target.mEtClientName = Utils.findRequiredViewAsType(source, R.id.et_client_name, "field 'mEtClientName'", CustomEditText.class);
    target.mSelectPhoneIv = Utils.findRequiredViewAsType(source, R.id.selectPhoneIv, "field 'mSelectPhoneIv'", ImageView.class);
    target.mEtClientPhone = Utils.findRequiredViewAsType(source, R.id.et_client_phone, "field 'mEtClientPhone'", CustomEditText.class);
    target.mTvClientQycode = Utils.findRequiredViewAsType(source, R.id.tv_client_qycode, "field 'mTvClientQycode'", TextView.class);
    target.mTvAppointPeople = Utils.findRequiredViewAsType(source, R.id.tv_appoint_people, "field 'mTvAppointPeople'", TextView.class);
    target.mTextInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'mTextInput'", ScollerEditText.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'mCountTv'", TextView.class);
    target.mContantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contantsRecyclerView, "field 'mContantsRecyclerView'", RecyclerViewE.class);
    target.mLlSetDefaultQrCode = Utils.findRequiredViewAsType(source, R.id.ll_set_default_qrCode, "field 'mLlSetDefaultQrCode'", LinearLayout.class);
    // Kept as a plain `View` because the fragment only toggles its visibility.
    target.mPhoneLine = Utils.findRequiredView(source, R.id.phoneLine, "field 'mPhoneLine'");
    target.mPhoneLl = Utils.findRequiredViewAsType(source, R.id.phoneLl, "field 'mPhoneLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CFWordAppointFragment target = this.fragment;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mEtClientName = null;
    target.mSelectPhoneIv = null;
    target.mEtClientPhone = null;
    target.mTvClientQycode = null;
    target.mTvAppointPeople = null;
    target.mTextInput = null;
    target.mCountTv = null;
    target.mContantsRecyclerView = null;
    target.mLlSetDefaultQrCode = null;
    target.mPhoneLine = null;
    target.mPhoneLl = null;
  }
}
