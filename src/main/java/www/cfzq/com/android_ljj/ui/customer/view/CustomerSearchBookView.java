/*
 * A search bar that shows the currently selected clients as colored chips in a horizontal list
 * ahead of a text field, and passes every text change to a search listener. Callers push selection
 * changes through updateSelection, which keeps an insertion-ordered set of selected clients and
 * copies it into the adapter's list. Clicking a chip clears that client's select flag, drops it
 * from both the set and the list, and reports it to the item click listener. An observer on the
 * adapter toggles the search icon and switches between a long and a short hint, depending on
 * whether any chip is shown.
 */
package www.cfzq.com.android_ljj.ui.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.bean.SelectBean;

public class CustomerSearchBookView extends FrameLayout implements SearchView {
    EditText mSbEt;
    private SearchResultAdapter searchAdapter;
    private SearchListener searchListener;
    FixWidthRecyclerView recyclerView;
    ImageView searchIcon;
    /**
     * Insertion-ordered, so chips appear in the order clients were selected; a client already
     * present is not added twice, which relies on ClientBean's equals and hashCode.
     */
    private LinkedHashSet<ClientBean> selectedClients = new LinkedHashSet<>();
    private ItemClickListener itemClickListener;

    public EditText getSbEt() {
        return mSbEt;
    }


    public CustomerSearchBookView(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomerSearchBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with no parent, so layout params on the layout file's root are not applied;
        // addView then attaches it with FrameLayout defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.customer_search_book, null);
        mSbEt = (EditText) view.findViewById(R.id.sbEt);
        searchIcon = (ImageView) view.findViewById(R.id.searchIv);
        recyclerView = (FixWidthRecyclerView) view.findViewById(R.id.recyclerview);
        addView(view);
        // initView uses the three child views found above, so it must run after the lookups.
        initView();

    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        searchAdapter = new SearchResultAdapter();
        recyclerView.setAdapter(searchAdapter);
        // Leaves UiUtils.px(80) of screen width outside the chip list; chips beyond the cap are
        // reached by scrolling the horizontal list.
        recyclerView.setMaxWidth(DisplayUtil.getScreenWidth(getContext()) - UiUtils.px(80));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every chip, the first included, gets a left gap of UiUtils.px(10).
                outRect.left = UiUtils.px(10);
            }
        });
        mSbEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit with the full current text, not only the changed part; with
                // no listener set, typing only edits the field.
                if (searchListener != null)
                    searchListener.onSearch(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Six opaque chip background colors, from which getItemDrable picks one at random.
     */
    private int[] colors = new int[]{
            Color.argb(255, 202, 97, 159),
            Color.argb(255, 115, 125, 169),
            Color.argb(255, 225, 172, 56),
            Color.argb(255, 0, 191, 243),
            Color.argb(255, 225, 110, 110),
            Color.argb(255, 187, 187, 187),
    };

    /**
     * Rounded background in a randomly picked color for a selected client chip.
     */
    private Drawable getItemDrable() {
        // A new Random and a new drawable on each call, so a chip's color is picked again every
        // time it is bound and can change whenever the list is rebound.
        Random r = new Random();
        GradientDrawable stateListDrawable = new GradientDrawable();
        stateListDrawable.setCornerRadius(UiUtils.px(5));
        stateListDrawable.setColor(colors[r.nextInt(colors.length)]);
        return stateListDrawable;
    }


    private void refresh() {
        searchAdapter.notifyDataSetChanged();
        // Scrolls to the last chip so the newest selection stays in view; onAdded and onRemoved
        // both use this and ignore their argument.
        recyclerView.getLayoutManager().scrollToPosition(selectedClients.size() - 1);
    }

    @Override
    public void updateSelection(ClientBean... clientBeans) {
        // Each bean's own select flag decides whether it is added or removed, so callers must set
        // the flag before calling; with no arguments the set is unchanged, but the adapter is
        // still rebuilt.
        for (ClientBean clientBean : clientBeans) {
            if (clientBean.isSelect())
                selectedClients.add(clientBean);
            else
                selectedClients.remove(clientBean);
        }
        // The adapter gets a fresh list copy, so later edits to selectedClients do not reach it
        // until the next updateSelection.
        searchAdapter.updateItems(selectedClients);


    }

    @Override
    public void onAdded(Object o) {
        refresh();
    }

    @Override
    public void onRemoved(Object o) {
        refresh();
    }

    @Override
    public List<ClientBean> getData() {
        // Returns the adapter's list object itself, which is null until the first updateSelection.
        return searchAdapter.getData();
    }

    @Override
    public void setHint(String hint) {
        mSbEt.setHint(hint);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    private class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
            // Styling is fixed once per holder; text and background are set on each bind in
            // bindHolder.
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setPadding(UiUtils.px(5), UiUtils.px(5), UiUtils.px(5), UiUtils.px(5));
        }
    }

    @Override
    public void setOnSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    private class SearchResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {
        private List<ClientBean> items;


        public SearchResultAdapter() {
            // The observer reads the outer searchAdapter field, which is only assigned after this
            // constructor returns; this works because onChanged only fires on later
            // notifyDataSetChanged calls.
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    // The search icon and the long hint only show while nothing is selected
                    UiUtils.setVisible(searchIcon, searchAdapter.getItemCount() == 0);
                    // When the last chip is clicked away the count is 0, so the icon returns and
                    // the long hint resource is restored; with any chip present a short fixed hint
                    // is shown. Either way, this replaces any hint set through setHint on every
                    // data change.
                    if (searchAdapter.getItemCount() == 0)
                        mSbEt.setHint(getResources().getString(R.string.client_search_hit));
                    else
                        mSbEt.setHint("搜索");

                }
            });
        }

        public ResultViewHolder newHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            return new ResultViewHolder(textView);
        }

        public ClientBean getItem(int index) {
            return items.get(index);
        }

        public void bindHolder(ResultViewHolder holder, final int position) {
            SelectBean selectBean = getItem(position);
            holder.textView.setText(selectBean.getShowName());
            holder.textView.setBackgroundDrawable(getItemDrable());
            // The handler captures the position at bind time, and a click looks up the client by
            // that index.
            holder.itemView.setOnClickListener(new ItemClickHandler(position));
        }

        @Override
        public void onBindViewHolder(ResultViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // items stays null until updateItems first runs, so the count is 0 before any
            // selection is pushed.
            return items == null ? 0 : items.size();
        }

        public List<ClientBean> getData() {
            return items;
        }

        public void updateItems(LinkedHashSet<ClientBean> items) {
            // Copies in the set's iteration order, which is selection order.
            List<ClientBean> tmps = new ArrayList<>();
            for (ClientBean item : items) {
                tmps.add(item);
            }
            this.items = tmps;
            notifyDataSetChanged();
            // The scroll target uses the set's size, which equals the new list's size because the
            // list was just copied from it.
            recyclerView.getLayoutManager().scrollToPosition(items.size() - 1);
        }


        /**
         * Clicking a chip deselects that client and removes it from the list.
         */
        private class ItemClickHandler implements OnClickListener {
            private int position;

            public ItemClickHandler(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                ClientBean selectBean = getItem(position);
                // The flag is cleared before the listener is called, so the listener already sees
                // the client as deselected.
                selectBean.setSelect(false);
                items.remove(selectBean);
                selectedClients.remove(selectBean);
                // Triggers the observer to update the icon and hint, and rebinds the remaining
                // chips with fresh positions.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(selectBean);
                }

            }
        }
    }


    public void setFoucsEnable(boolean foucsEnable) {
        // Only the text field's focusability changes; the chip list is unaffected.
        mSbEt.setFocusable(foucsEnable);

    }
}
