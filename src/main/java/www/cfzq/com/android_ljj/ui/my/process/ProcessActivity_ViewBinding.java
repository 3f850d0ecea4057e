/*
 * Attaches the pager and title bar of the process layout to a ProcessActivity's fields through
 * ButterKnife and clears them on unbind. A missing id or a wrong widget type makes the lookup
 * throw an exception naming the field.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class ProcessActivity_ViewBinding implements Unbinder {
    private ProcessActivity target;

    @UiThread
    public ProcessActivity_ViewBinding(ProcessActivity target, View source) {
        this.target = target;

        target.mProcessViewPager = Utils.findRequiredViewAsType(source, R.id.processViewPager, "field 'mProcessViewPager'", TitleViewPager.class);
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessActivity target = this.target;
        // Unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProcessViewPager = null;
        target.mTitlebar = null;
    }
}
