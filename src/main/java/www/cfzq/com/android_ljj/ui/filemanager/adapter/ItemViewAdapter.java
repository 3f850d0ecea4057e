/*
 * Renders a form as a RecyclerView in which each item's selectType, read as an int, picks both the
 * layout in onCreateViewHolder and the binder in onBindViewHolder: 1 single choice, 2 multiple
 * choice, 3 one-line text, 4 multi-line text, 5 location, 6 a blank spacer. Binders write user
 * input straight back into the shared item beans, text edits through a per-position TextWatcher
 * and choices through each option's isDefault flag. Every such change calls updateView, which
 * posts a LocationEvent2 on the default EventBus. Required items get a styled "(必填)" suffix on
 * their label.
 */
package www.cfzq.com.android_ljj.ui.filemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.codbking.ui.ListDialog;
import com.codbking.ui.MultiSelectDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;
import www.cfzq.com.android_ljj.event.LocationEvent2;
import www.cfzq.com.android_ljj.ui.filemanager.bean.ItemViewBean;
import www.cfzq.com.android_ljj.ui.map.MdfNormalLocationActivity;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.LogUtils;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * 按 selectType 显示单选、多选、文本、定位等表单项的适配器
 */
public class ItemViewAdapter<T extends ItemViewBean> extends RecyclerView.Adapter {
    /**
     * Null until setData; getItemCount reports zero until then. The list is held as given, not
     * copied, so binders change the caller's beans.
     */
    private List<T> items;

    public T getItem(int position) {
        return items.get(position);
    }

    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
        Log.d("BaseListViewAdapter", "setData() called with: data = [" + items.size() + "]");
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = RecyclerViewHolder.get(parent, R.layout.item_single_select);
                break;
            case 2:
                holder = RecyclerViewHolder.get(parent, R.layout.item_multi_select);
                break;
            case 3:
                holder = RecyclerViewHolder.get(parent, R.layout.item_text_select);
                break;
            case 4:
                holder = RecyclerViewHolder.get(parent, R.layout.item_text_select_line);
                break;
            case 5:
                holder = RecyclerViewHolder.get(parent, R.layout.item_text_select2);
                break;
            case 6:
                holder = RecyclerViewHolder.get(parent, R.layout.item_group_space2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        // This is the same selectType value that chose the layout in onCreateViewHolder, so each
        // holder gets the binder that fits its layout.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                bindSingleSelect(position, viewHolder, null);
                break;
            case 2:
                bindMultiSelect(position, viewHolder, null);
                break;
            case 3:
                bindSingleEditText(position, viewHolder, null);
                break;
            case 4:
                bindMultiLineText(position, viewHolder, null);
                break;
            case 5:
                // Only this binder needs the row view, so that the whole row can be made
                // clickable.
                bindPathView(position, viewHolder, viewHolder.itemView);
                break;
            case 6:
                bindEmpty(position, viewHolder, null);
                break;
        }
    }

    /**
     * Location rows show the label, the decoded place name, and either the add icon or the view
     * icon.
     */
    private void bindPathView(int position, RecyclerViewHolder holder, View itemView) {
        T item = getItem(position);
        final TextView etText = (TextView) holder.getView(R.id.et_text);
        TextView tvText = (TextView) holder.getView(R.id.tv_text);
        ImageView pathIv = (ImageView) holder.getView(R.id.pathIv);
        ImageView pathAddIv = (ImageView) holder.getView(R.id.pathAddIv);
        bindLabel(tvText, item);
        String textValue = item.getTextValue();

        // textValue is comma separated, and the third field is the URL-encoded location, e.g.
        // "x,y,abc" shows "abc". An empty value or "x,y," has no third field and takes the empty
        // branch, so the row opens the location search to add one.
        try {
            Log.i("BaseListViewAdapter", "getTextViewPath: " + textValue);
            // The two appended commas make sure index 2 exists; a null value becomes "null,,",
            // whose third field is empty, so it also shows the add icon.
            String location = (textValue + ",,").split(",", -1)[2];
            if (TextUtils.isEmpty(location)) {//添加定位
                UiUtils.setVisibleOrInvisible(pathAddIv, true);
                UiUtils.setVisibleOrInvisible(pathIv, false);
                etText.setText("");
            } else {//查看定位
                UiUtils.setVisibleOrInvisible(pathAddIv, false);
                UiUtils.setVisibleOrInvisible(pathIv, true);
                etText.setText(URLDecoder.decode(location));
            }
            // Clicking the row opens the location screen with the shown, trimmed text, which is
            // empty when no location is stored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MdfNormalLocationActivity.start(v.getContext(), etText.getText().toString().trim());
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // The bean's selectType goes through IntUtils.getInt and is used directly as the view
        // type.
        int type = IntUtils.getInt(item.getSelectType());
        Log.i("BaseListViewAdapter", "getItemViewType: type: " + type);
        return type;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void bindMultiLineText(int position, RecyclerViewHolder holder, ViewGroup parent) {
        final T item = getItem(position);
        final EditText etText = (EditText) holder.getView(R.id.et_text_multi_line);
        TextView tvText = (TextView) holder.getView(R.id.tv_text);

        // The watcher is kept in the view's tag so that a recycled EditText drops the watcher of
        // its earlier position before it gets one for this position; without this, edits would
        // also be written into the earlier item.
        PositionTextWatcher textWatcher = (PositionTextWatcher) etText.getTag();
        if (textWatcher != null) etText.removeTextChangedListener(textWatcher);
        textWatcher = new PositionTextWatcher(position);
        etText.addTextChangedListener(textWatcher);
        etText.setTag(textWatcher);
        bindLabel(tvText, item);
        // Because the watcher is attached before setText, binding itself triggers
        // afterTextChanged, which stores the same text back and posts the update event.
        etText.setText(item.getTextValue());
    }

    private void bindSingleEditText(int position, RecyclerViewHolder holder, ViewGroup parent) {
        final T item = getItem(position);
        EditText etText = (EditText) holder.getView(R.id.et_text);
        TextView tvText = (TextView) holder.getView(R.id.tv_text);

        // Items named address are shown read-only in the light text color; the else branch
        // restores editing and the default color, because recycled views may still carry the
        // disabled state.
        if ("address".equals(item.getItemName())) {
            etText.setEnabled(false);
            etText.setTextColor(etText.getResources().getColor(R.color.text_light));
        } else {
            etText.setEnabled(true);
            etText.setTextColor(etText.getResources().getColor(R.color.text_default));
        }

        // The tag-based watcher swap here works the same way as in bindMultiLineText.
        PositionTextWatcher textWatcher = (PositionTextWatcher) etText.getTag();
        if (textWatcher != null) etText.removeTextChangedListener(textWatcher);
        textWatcher = new PositionTextWatcher(position);
        etText.addTextChangedListener(textWatcher);
        etText.setTag(textWatcher);
        bindLabel(tvText, item);
        String value = item.getTextValue();
        etText.setText(value);
        // An empty address shows 无; with the watcher already attached, that text is also stored as
        // the item's value.
        if ("address".equals(item.getItemName())) {
            if (TextUtils.isEmpty(value)) etText.setText("无");
        }
    }

    private void bindMultiSelect(int position, RecyclerViewHolder holder, ViewGroup parent) {
        LinearLayout llText = (LinearLayout) holder.getView(R.id.ll_mintul_text);
        final TextView etText = (TextView) holder.getView(R.id.et_text_multi);
        TextView tvText = (TextView) holder.getView(R.id.tv_text_multi);
        final T item = getItem(position);
        bindLabel(tvText, item);
        etText.setText(item.getDisplaySelect());
        // The value text and its container both open the same dialog.
        etText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiSelectDialog(v, item, etText);
            }
        });
        llText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiSelectDialog(v, item, etText);
            }
        });
    }

    private void showMultiSelectDialog(View v, final ItemViewBean item, final TextView etText) {
        MultiSelectDialog<ItemViewBean.ItemsBean> dialog = new MultiSelectDialog<>(v.getContext(), item.getItems(), item.getSelectItems(), "itemValue");
        dialog.setSelectListener(new MultiSelectDialog.SelectListener<ItemViewBean.ItemsBean>() {
            @Override
            public void onSelected(List<ItemViewBean.ItemsBean> items) {
                LogUtils.i("BaseListViewAdapter", "onSelectClick=");
                LogUtils.printJson("BaseListViewAdapter", JSON.toJSONString(items));
                // Each option's isDefault becomes "1" if it is in the returned list and "0"
                // otherwise, with membership tested by List.contains and so by the option's
                // equals; a null result leaves every flag as it was, but the text is still
                // refreshed and the event still posted.
                if (items != null) {
                    for (ItemViewBean.ItemsBean itemsBean : item.getItems()) {
                        if (items.contains(itemsBean)) {
                            itemsBean.setIsDefault("1");
                        } else {
                            itemsBean.setIsDefault("0");
                        }
                    }
                }
                String selectItem = item.getDisplaySelect();
                etText.setText(selectItem);
                etText.requestLayout();
                updateView();
            }
        });
        dialog.show();
    }

    private void bindSingleSelect(int position, RecyclerViewHolder holder, ViewGroup parent) {

        LinearLayout llText = (LinearLayout) holder.getView(R.id.ll_single_text);
        HorizontalScrollView textLayout = (HorizontalScrollView) holder.getView(R.id.textLayout);
        LinearLayout mintulText = (LinearLayout) holder.getView(R.id.ll_single_text);
        ImageView tip = (ImageView) holder.getView(R.id.iv_group_arrow);
        TextView etText = (TextView) holder.getView(R.id.et_text);
        TextView tvText = (TextView) holder.getView(R.id.tv_text);
        final T item = getItem(position);
        bindLabel(tvText, item);
        etText.setText(item.getDisplaySelect());

        // The label area and the first child of the horizontal scroller both open the
        // single-choice dialog.
        mintulText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleSelectDialog(v, item, etText);
            }
        });
        textLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleSelectDialog(v, item, etText);
            }
        });
    }

    private void showSingleSelectDialog(View v, final ItemViewBean item, final TextView etText) {
        // With no options, no dialog opens.
        if (ListUtils.isEmpty(item.getItems())) return;
        // The options are copied into a new list so that the extra 请选择 entry added below never
        // enters the bean's own option list.
        List<ItemViewBean.ItemsBean> items = new ArrayList<>();
        for (ItemViewBean.ItemsBean clickItem : item.getItems()) {
            items.add(clickItem);
        }
        // Sentinel entry with an empty key; choosing it clears the shown value.
        ItemViewBean.ItemsBean itemsBean = new ItemViewBean.ItemsBean();
        itemsBean.setItemKey("");
        itemsBean.setItemValue("请选择");
        items.add(itemsBean);
        ListDialog<ItemViewBean.ItemsBean> dialog = new ListDialog<>(v.getContext(), items, "itemValue");
        dialog.setItemSelectListener(new ListDialog.ItemSelectListener<ItemViewBean.ItemsBean>() {
            @Override
            public void onItemSelected(View itemView, String option, ItemViewBean.ItemsBean bean, int position) {
                // The shown text is cleared for the sentinel and set to the chosen option's text
                // otherwise; requestLayout lets the row resize to fit the new text.
                if ("请选择".equals(option)) {
                    etText.setText("");
                } else {
                    etText.setText(option);
                }
                etText.requestLayout();
                // Options are matched to the chosen bean by identity, so the picked option gets
                // isDefault "1" and all others get "0"; choosing the sentinel matches none of them
                // and clears every flag.
                for (ItemViewBean.ItemsBean clickItem : item.getItems()) {
                    if (clickItem == bean) {
                        if (!"请选择".equals(option)) {
                            clickItem.setIsDefault("1");
                        } else {
                            clickItem.setIsDefault("0");
                        }
                    } else {
                        clickItem.setIsDefault("0");
                    }
                }
                updateView();
            }
        });
        dialog.show();
    }

    public void updateView() {
        // Every edit and choice goes through here; the event carries the fixed action string
        // update_contactsmsactivity_btnstatus for any subscriber to LocationEvent2.
        EventBus.getDefault().post(new LocationEvent2("update_contactsmsactivity_btnstatus"));
    }

    private void showHighlightText(TextView etText, String textLabel, String highlightText) {
        // If any argument is null, the TextView is left untouched.
        if (etText == null || textLabel == null || highlightText == null) return;
        String hightLightText = textLabel + highlightText;
        Log.i("BaseListViewAdapter", "showTextHighlight: " + hightLightText);
        final int hightLightTextLength = highlightText.length();
        final int leftTextLength = textLabel.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(hightLightText);
        TextAppearanceSpan tas1 = null;
        TextAppearanceSpan tas2 = null;
        tas1 = new TextAppearanceSpan(etText.getContext(), R.style.personInfo1);
        // For the label 姓名 with "(必填)", personInfo1 covers characters 0 to 2 and personInfo2
        // covers 2 to 6; the exclusive flags keep both styles from spreading to text inserted at
        // their edges.
        ssb.setSpan(tas1, 0, leftTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tas2 = new TextAppearanceSpan(etText.getContext(), R.style.personInfo2);
        ssb.setSpan(tas2, leftTextLength, leftTextLength + hightLightTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etText.setText(ssb);
    }

    //必填项的标签后显示高亮提示，如（必填）
    private void bindLabel(TextView tvText, ItemViewBean item) {
        // Only the string "1" marks an item as required; any other value, null included, gives the
        // plain label.
        if ("1".equals(item.getIsMust())) {
            showHighlightText(tvText, Md5Utils.getString(item.getTextLabel()), "(必填)");
        } else {
            tvText.setText(Md5Utils.getString(item.getTextLabel()));
        }
    }

    /**
     * Spacer rows (type 6) take no data.
     */
    private void bindEmpty(int position, RecyclerViewHolder holder, ViewGroup parent) {

    }

    /**
     * Captures the adapter position at bind time and, after every edit, writes the full text into
     * that item's textValue and posts the update event. The position stays fixed for the watcher's
     * life, which is why binders replace the watcher on every bind.
     */
    private class PositionTextWatcher implements TextWatcher {
        private int postion;

        public PositionTextWatcher(int position) {
            this.postion = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            getItem(postion).setTextValue(s.toString());
            Log.d("BaseListViewAdapter", "afterTextChanged() called with: postion = [" + postion + "],value=" + s);
            updateView();
        }
    }
}
