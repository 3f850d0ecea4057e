/*
 * Connects an AppointmentFragment to its layout. The constructor looks up each required view by
 * id, assigns it to the matching fragment field, and routes clicks on the ID-type row to the
 * fragment's onClick. unbind reverses this by nulling those fields and removing the click
 * listener; it may be called only once.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.ScollerEditText;

public class AppointmentFragment_ViewBinding implements Unbinder {
  private AppointmentFragment target;

  /**
   * Kept so that unbind can detach the listener it installed.
   */
  private View clickView;

  @UiThread
  public AppointmentFragment_ViewBinding(final AppointmentFragment target, View source) {
    this.target = target;

    View view;
      target.mCountTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'mCountTv'", TextView.class);
      target.mTextInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'mTextInput'", ScollerEditText.class);
      // One lookup serves both the field and the click handler. The description string names both
      // for the error raised when the view is missing.
      view = Utils.findRequiredView(source, R.id.ll_select_idcard_type, "field 'mLlSelectIdcardType' and method 'onClick'");
    target.mLlSelectIdcardType = Utils.castView(view, R.id.ll_select_idcard_type, "field 'mLlSelectIdcardType'", LinearLayout.class);
    clickView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens only one type
    // dialog.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
      target.mEtClientName = Utils.findRequiredViewAsType(source, R.id.et_client_name, "field 'mEtClientName'", EditText.class);
      target.mEtClientPhone = Utils.findRequiredViewAsType(source, R.id.et_client_phone, "field 'mEtClientPhone'", EditText.class);
      target.mEtClientIdcard = Utils.findRequiredViewAsType(source, R.id.et_client_idcard, "field 'mEtClientIdcard'", EditText.class);
      target.mTvAppointPeople = Utils.findRequiredViewAsType(source, R.id.tv_appoint_people, "field 'mTvAppointPeople'", TextView.class);
      target.mTvAppointType = Utils.findRequiredViewAsType(source, R.id.tv_appoint_type, "field 'mTvAppointType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentFragment target = this.target;
    // A second unbind fails, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.mCountTv = null;
      target.mTextInput = null;
      target.mLlSelectIdcardType = null;
      target.mEtClientName = null;
      target.mEtClientPhone = null;
      target.mEtClientIdcard = null;
      target.mTvAppointPeople = null;
      target.mTvAppointType = null;

    // Removing the listener stops later taps from reaching a fragment whose views are cleared.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
