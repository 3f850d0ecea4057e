/*
 * A single-line search box that passes every text change to the registered SearchListener and
 * keeps a set of selected clients without drawing them. Callers push selection changes through
 * updateSelection and read the current set back with getData. The item-click, add and remove hooks
 * of SearchView do nothing here.
 */
package www.cfzq.com.android_ljj.ui.customer.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

/**
 * Plain search box of the single pickers: typed text goes out through SearchListener; the
 * selection is kept but not shown (no chips).
 */
public class SearchBoxView extends FrameLayout implements SearchView {
    private final EditText editText;
    /**
     * Keeps clients in the order they were first selected; a client selected twice is stored once,
     * as judged by ClientBean's equals and hashCode.
     */
    private final LinkedHashSet<ClientBean> selectedClients = new LinkedHashSet<>();
    private SearchListener searchListener;

    public SearchBoxView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.search_book, this, true);
        editText = findViewById(R.id.sbEt);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before a listener is set is dropped, not queued, and the listener
                // sees every change, one character at a time.
                if (searchListener != null) {
                    searchListener.onSearch(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void updateSelection(ClientBean... clients) {
        // Each client is added or removed by its own isSelect flag, so one call can both select
        // and deselect; a call with no clients changes nothing.
        for (ClientBean client : clients) {
            if (client.isSelect()) {
                selectedClients.add(client);
            } else {
                selectedClients.remove(client);
            }
        }
    }

    @Override
    public void onAdded(Object o) {
    }

    @Override
    public void onRemoved(Object o) {
    }

    @Override
    public List<ClientBean> getData() {
        // Returns a fresh list, so callers can change it without touching the kept selection.
        return new ArrayList<>(selectedClients);
    }

    @Override
    public void setHint(String hint) {
        editText.setHint(hint);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener l) {
    }

    @Override
    public void setOnSearchListener(SearchListener l) {
        searchListener = l;
    }
}
