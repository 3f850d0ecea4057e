/*
 * Holds one pager tab: the title text shown in the strip and the fragment shown as its page.
 */
package www.cfzq.com.android_ljj.view.pager;

import android.support.v4.app.Fragment;

public class TabItem {
    public Fragment fragment;
    public String title;

    public TabItem(String title, Fragment fragment) {
        this.fragment = fragment;
        this.title = title;
    }
}
