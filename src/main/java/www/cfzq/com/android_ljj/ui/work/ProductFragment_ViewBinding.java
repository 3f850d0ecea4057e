/*
 * Puts five input views from a layout root into a ProductFragment's fields and clears them again.
 * The constructor looks up each view by resource id and casts it to the widget type the field
 * expects. unbind drops the fragment reference and nulls the same fields, so it works once per
 * binding and throws on a second call.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.ScollerEditText;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  @UiThread
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type. A layout change therefore fails while binding, not later as a null field.
    target.mEtClientName = Utils.findRequiredViewAsType(source, R.id.et_client_name, "field 'mEtClientName'", EditText.class);
    target.mEtClientNumber = Utils.findRequiredViewAsType(source, R.id.et_client_number, "field 'mEtClientNumber'", EditText.class);
    target.mEtClientIdcard = Utils.findRequiredViewAsType(source, R.id.et_client_idcard, "field 'mEtClientIdcard'", EditText.class);
    target.mEtAppiontPeople = Utils.findRequiredViewAsType(source, R.id.et_appiont_people, "field 'mEtAppiontPeople'", TextView.class);
    target.mTextInputOther = Utils.findRequiredViewAsType(source, R.id.text_input_other, "field 'mTextInputOther'", ScollerEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtClientName = null;
    target.mEtClientNumber = null;
    target.mEtClientIdcard = null;
    target.mEtAppiontPeople = null;
    target.mTextInputOther = null;
  }
}
