package www.cfzq.com.android_ljj.view.listview.morepage;

/**
 * Lets callers reach a wrapped adapter and compare its row count with the wrapper's.
 */
public interface WrappedAdapter<T> {
    T getAdapter();

    int getItemCount();
    int getWrappedCount();

    void notifyDataSetChanged();
}
