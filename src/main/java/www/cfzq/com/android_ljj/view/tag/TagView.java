/*
 * A RecyclerView subclass that adds only two attribute-taking constructors, so it is built from
 * XML or with an explicit AttributeSet.
 */
package www.cfzq.com.android_ljj.view.tag;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TagView extends RecyclerView {

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
