/*
 * An empty view role that the fragment implements so the presenter can hold it.
 */
package www.cfzq.com.android_ljj.ui.potential.presenter;

public interface PotentialContract {
    interface PotentialView{}

}
