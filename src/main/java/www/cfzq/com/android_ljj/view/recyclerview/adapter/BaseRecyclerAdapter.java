/*
 * Sets up a RecyclerView for a vertical list before any item is bound. Each constructor gives the
 * view a vertical LinearLayoutManager and, unless told otherwise, a divider between rows drawn
 * from R.drawable.divider. Data handling, binding and click wiring come from BaseRecyclerAdapter2.
 */
package www.cfzq.com.android_ljj.view.recyclerview.adapter;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import www.cfzq.com.android_ljj.R;

public abstract class BaseRecyclerAdapter<T> extends BaseRecyclerAdapter2<T> {
    private RecyclerView mRecyclerView;

    /**
     * Always adds the divider. The adapter is not attached here, so the caller still has to pass
     * it to setAdapter.
     */
    public BaseRecyclerAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(recyclerView.getContext().getResources().getDrawable(R.drawable.divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    public BaseRecyclerAdapter(RecyclerView recyclerView,boolean addDecoration) {
        mRecyclerView = recyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // With false the list gets the layout manager only and no divider from this class.
        if (addDecoration){
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(recyclerView.getContext().getResources().getDrawable(R.drawable.divider));
            mRecyclerView.addItemDecoration(dividerItemDecoration);
        }

    }


}
