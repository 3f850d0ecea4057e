/*
 * Supplies the RecyclerView-specific pieces that the paged base list needs: building the view,
 * attaching adapters and observers, counting rows, wrapping the adapter and watching scrolls. The
 * wrapper shares the base's pageBean, which decides whether a footer row exists and what it shows,
 * and pageBean redraws the wrapper when the row count or the error flag changes. Scroll callbacks
 * pass the visible window to the base's onScrolled as first visible position, visible count and
 * total rows including the footer.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.listview.morepage.WrappedAdapter;

/**
 * RecyclerView variant that pages its data: the caller's adapter is wrapped in one that appends
 * the load-more footer, the next page is asked for when the last row shows, and a tap on a failed
 * footer asks for that page again.
 */
public class MorePageRecyclerView extends BaseMorePageListView<RecyclerView, RecyclerView.Adapter, RecyclerView.AdapterDataObserver> {

    /**
     * One final instance, so removeOnScrollListener can find it later; as a field initialiser it
     * is still unset while the base constructor runs createView.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLastRow(recyclerView);
        }
    };

    public MorePageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView createView(Context context, AttributeSet attrs) {
        // Passing attrs lets RecyclerView attributes written on this frame in XML, such as a
        // layout manager, apply to the inner list.
        return new RecyclerView(context, attrs);
    }

    @Override
    public void bindAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.AdapterDataObserver createObserver() {
        return new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is forwarded; range notifications on the observed adapter do
                // nothing here, so they do not update the status views.
                MorePageRecyclerView.this.onChanged();
            }
        };
    }

    @Override
    public void registerObserver(RecyclerView.Adapter adapter, RecyclerView.AdapterDataObserver observer) {
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterObserver(RecyclerView.Adapter adapter, RecyclerView.AdapterDataObserver observer) {
        // The first setAdapter passes a null previous adapter, hence the check.
        if (adapter != null)
            adapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getCount() {
        // Needs an adapter to be set. Whether the stored adapter is the caller's or the wrapper,
        // this is 0 exactly when the caller has no rows, because the footer exists only after at
        // least one row.
        return getAdapter().getItemCount();
    }

    @Override
    public RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        // Each call builds a new wrapper, which makes itself pageBean's adapter, so the newest
        // wrapper is the one redrawn on paging changes.
        return new LoadMoreRecyclerAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(RecyclerView recyclerView) {
        // setAdapter comes here each time; the listener is added once.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Hands the visible rows to onScrolled, which asks for the next page when the last one shows.
     * RecyclerView also calls this after a layout that changed the rows on screen.
     */
    private void checkLastRow(RecyclerView recyclerView) {
        int visibleItemCount = recyclerView.getChildCount();
        // With no children there is no last row to read, so nothing is reported.
        if (visibleItemCount == 0) {
            return;
        }
        int lastVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(visibleItemCount - 1));
        // Example: rows 10 to 14 on screen, 20 caller rows plus the footer: visibleItemCount 5,
        // lastVisibleItem 14, first position 14 + 1 - 5 = 10, total 21.
        onScrolled(recyclerView, lastVisibleItem + 1 - visibleItemCount, visibleItemCount,
                recyclerView.getAdapter().getItemCount());
    }

    /**
     * Passes every row to the caller's adapter and adds the footer row after them; any change of
     * the caller's data redraws the whole list.
     */
    private class LoadMoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements WrappedAdapter<RecyclerView.Adapter> {
        /**
         * The caller's adapter; every non-footer position maps to the same position in it, because
         * the footer is always last.
         */
        private final RecyclerView.Adapter adapter;

        LoadMoreRecyclerAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            // Registering here lets setPageCount and setError redraw this wrapper and lets
            // hasFooter read this wrapper's counts.
            pageBean.setAdapter(this);
            // Turning every kind of change into a full redraw means positions near the footer
            // never need remapping.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        @Override
        public int getWrappedCount() {
            return adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Example: 20 caller rows give 21 items; 0 rows give 0, not 1, so an empty list has no
            // footer row.
            return pageBean.hasFooter() ? getWrappedCount() + 1 : getWrappedCount();
        }

        @Override
        public int getItemViewType(int position) {
            // The footer layout's id cannot clash with the caller's view types.
            return pageBean.isLoadMorePosition(position) ? R.layout.view_load_more : adapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Non-footer types go to the caller's adapter with the same type values it returned.
            if (viewType != R.layout.view_load_more) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed footer reacts; while loading or at the end, a tap does
                    // nothing.
                    if (pageBean.isError()) {
                        // A tap scrolls nothing, so the check is run by hand to reach onScrolled;
                        // the footer is last, so getItemCount() - 1 is its position.
                        checkLastRow(getListView());
                        notifyItemChanged(getItemCount() - 1);
                    }
                }
            });
            return new RecyclerView.ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Caller rows are bound at their own position, which is valid because the footer comes
            // after them.
            if (holder.getItemViewType() != R.layout.view_load_more) {
                adapter.onBindViewHolder(holder, position);
                return;
            }
            TextView infoTv = holder.itemView.findViewById(R.id.textTv);
            ContentLoadingProgressBar progressBar = holder.itemView.findViewById(R.id.progressBar);
            LinearLayout loadLayout = holder.itemView.findViewById(R.id.loadLayout);
            LinearLayout legalLayout = holder.itemView.findViewById(R.id.legalLayout);
            // The error test comes first so it wins over the plain loading state; an error with no
            // more pages falls through to the end layout.
            if (pageBean.hasMore() && pageBean.isError()) {
                UiUtils.setVisible(progressBar, false);
                UiUtils.setVisible(loadLayout, true);
                UiUtils.setVisible(legalLayout, false);
                infoTv.setText("数据加载失败");
            } else if (pageBean.hasMore()) {
                UiUtils.setVisible(progressBar, true);
                UiUtils.setVisible(loadLayout, true);
                UiUtils.setVisible(legalLayout, false);
                infoTv.setText("数据正在加载...");
            } else {
                // The spinner and text are left as they were, because the whole load row is
                // hidden.
                UiUtils.setVisible(loadLayout, false);
                UiUtils.setVisible(legalLayout, true);
            }
        }
    }
}
