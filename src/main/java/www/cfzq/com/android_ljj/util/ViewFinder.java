/*
 * Caches child views found under a root in the root's tag, a SparseArray keyed by id, so repeated
 * lookups skip findViewById.
 */
package www.cfzq.com.android_ljj.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    @SuppressWarnings( "unchecked" )
    public static <T extends View> T findViewCached( View root, int id )
    {
        // The cast assumes the tag holds nothing else; any other tag type throws
        // ClassCastException.
        SparseArray<View> viewTagCache = (SparseArray<View>)root.getTag();
        if (viewTagCache==null) {
            viewTagCache = new SparseArray<View>();
            root.setTag(viewTagCache);
        }

        View view = viewTagCache.get(id);
        if (view==null) {
            view = root.findViewById(id);
            viewTagCache.put(id, view);
        }

        return (T)view;
    }
}
