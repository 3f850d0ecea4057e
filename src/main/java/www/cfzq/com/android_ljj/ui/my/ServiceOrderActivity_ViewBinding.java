/*
 * Binds the service order screen's views onto a ServiceOrderActivity through ButterKnife and
 * routes clicks from three of them to the activity's onClick. The constructor looks up each view
 * by id in the source view, casts it to the declared widget type and stores it in the activity's
 * field. The three clickable views are also kept here so unbind can detach their listeners later.
 * unbind clears every field it set and may run only once per binding.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.ScollerEditText;
import www.cfzq.com.android_ljj.view.TitleBar;

public class ServiceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ServiceOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's field.
   */
  private View viewAddServerClient;

  private View viewSelectDate;

  private View viewSelectServerType;

  @UiThread
  public ServiceOrderActivity_ViewBinding(final ServiceOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from this description when
    // the id is absent from the layout. A layout missing this row therefore stops binding here
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ll_add_server_client, "field 'mLlAddServerClient' and method 'onClick'");
    target.mLlAddServerClient = Utils.castView(view, R.id.ll_add_server_client, "field 'mLlAddServerClient'", LinearLayout.class);
    viewAddServerClient = view;
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // handled. The same activity handler serves all three clickable views, so the passed view is
    // the only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and type-checked in one call, so a wrong widget type
    // in the layout throws here rather than failing later.
    target.mTitlebarServiceOrder = Utils.findRequiredViewAsType(source, R.id.titlebar_service_order, "field 'mTitlebarServiceOrder'", TitleBar.class);
    target.mFlAddClient = Utils.findRequiredViewAsType(source, R.id.fl_add_client, "field 'mFlAddClient'", FrameLayout.class);
    target.mTvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'mTvServiceType'", TextView.class);
    target.mTvServiceDate = Utils.findRequiredViewAsType(source, R.id.tv_service_date, "field 'mTvServiceDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_select_date, "field 'mFlSelectDate' and method 'onClick'");
    target.mFlSelectDate = Utils.castView(view, R.id.fl_select_date, "field 'mFlSelectDate'", FrameLayout.class);
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_server_type, "field 'mLlSelectServerType' and method 'onClick'");
    target.mLlSelectServerType = Utils.castView(view, R.id.ll_select_server_type, "field 'mLlSelectServerType'", LinearLayout.class);
    viewSelectServerType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'mTvClientName'", TextView.class);
    target.mTvServiceChannel = Utils.findRequiredViewAsType(source, R.id.tv_service_channel, "field 'mTvServiceChannel'", TextView.class);
    target.mEtText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'mEtText'", EditText.class);
    target.mEtServiceContent = Utils.findRequiredViewAsType(source, R.id.et_service_content, "field 'mEtServiceContent'", ScollerEditText.class);
    target.mTvServiceClient = Utils.findRequiredViewAsType(source, R.id.tv_service_client, "field 'mTvServiceClient'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // activity's fields, while a later unbind call sees null and throws.
    ServiceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAddServerClient = null;
    target.mTitlebarServiceOrder = null;
    target.mFlAddClient = null;
    target.mTvServiceType = null;
    target.mTvServiceDate = null;
    target.mFlSelectDate = null;
    target.mLlSelectServerType = null;
    target.mTvClientName = null;
    target.mTvServiceChannel = null;
    target.mEtText = null;
    target.mEtServiceContent = null;
    target.mTvServiceClient = null;

    // Listeners are detached from the saved views so those views no longer reach the activity
    // through them.
    viewAddServerClient.setOnClickListener(null);
    viewAddServerClient = null;
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewSelectServerType.setOnClickListener(null);
    viewSelectServerType = null;
  }
}
