/*
 * Shows a flow form as a RecyclerView list of FlowBean rows. getItemViewType picks a row type from
 * each entry's enKey, getLayoutId maps that type to a layout, and convert fills the inflated row.
 * Several row types keep a fastjson array in showValue that is parsed into child FlowBeans and
 * shown in a nested list, which can be another FlowListAdapter, so sections can nest to any depth.
 * Tab rows build FlowDataFragment pages on a TitleViewPager. Attachment rows share
 * AttachClickListener, which sends images to the photo viewer and other files to the download
 * screen.
 */
package www.cfzq.com.android_ljj.ui.flow.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.flow.AttachDownloadActivity;
import www.cfzq.com.android_ljj.ui.flow.FlowManageActivity;
import www.cfzq.com.android_ljj.ui.flow.ShowPhotoActivity;
import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;
import www.cfzq.com.android_ljj.ui.flow.file.FlowFileUtils;
import www.cfzq.com.android_ljj.ui.flow.fragment.FlowDataFragment;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * convert receives its view type under the name layoutId and switches on the type constants, so
 * the base class must pass the value returned by getItemViewType, not a layout resource id.
 */
public class FlowListAdapter extends BaseRecyclerAdapter2<FlowBean> {


    /**
     * View type ids shared by getItemViewType, getLayoutId and convert; a new type needs a case in
     * all three or its row falls back to the text layout and stays unbound.
     */
    private final int typeText = 0;
    private final int typeTextAgainst = 1;
    private final int typeTable = 2;
    private final int typeAttachVertical = 3;
    private final int typeAttachHorizontal = 4;
    private final int typeNewAndOld = 5;
    private final int typeTab = 6;
    private final int typeGrid = 7;
    private final int typeTitleGrid = 8;
    private final int typeNull = 9;
    private final int typeBlank = 10;


    /**
     * Tests enKey against fixed strings in order. A null enKey matches none of them, because
     * equals is called on the literal, and like any unknown key it falls through to typeGrid; for
     * example "text1" gives typeTextAgainst and "foo" gives typeGrid.
     */
    @Override
    public int getItemViewType(int position) {
        FlowBean flowBean = getItem(position);
        // Both title variants use the grid layout but are bound as a nested list rather than a
        // table.
        if ("pageTitleText".equals(flowBean.getEnKey()) || "pageTitleText_edit".equals(flowBean.getEnKey())) {
            return typeTitleGrid;
        }
        if ("pageTitleTable".equals(flowBean.getEnKey())) {
            return typeGrid;
        }
        if ("pageTitleNull".equals(flowBean.getEnKey())) {
            return typeNull;
        }

        if ("pageTitleBlankLine".equals(flowBean.getEnKey())) {
            return typeBlank;
        }

        if ("text".equals(flowBean.getEnKey())) {
            return typeText;
        }
        if ("pageTitleTab".equals(flowBean.getEnKey())) {
            return typeTab;
        }
        if ("textSplitbyDouhao_showFirstOne".equals(flowBean.getEnKey())) {
            return typeAttachVertical;
        }
        if ("textMultiLine".equals(flowBean.getEnKey())) {
            return typeAttachHorizontal;
        }
        if ("uprightSplit".equals(flowBean.getEnKey())) {
            return typeNewAndOld;
        }
        if ("text1".equals(flowBean.getEnKey())) {
            return typeTextAgainst;
        }
        return typeGrid;
    }


    @Override
    public void convert(RecyclerViewHolder holder, FlowBean data, int position, int layoutId) {
        // The switch has no default, so a type without a case leaves the recycled row showing
        // whatever it held before.
        switch (layoutId) {
            case typeText:
            case typeTextAgainst:
                // The two text types are bound the same way and differ only in the layout chosen
                // by getLayoutId.
                holder.setText(R.id.keyTv, data.getShowKey());
                holder.setText(R.id.valueTv, data.getShowValue());
                break;
            case typeTable: {
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                holder.setText(R.id.textTv, data.getShowKey());
                bindTable(recyclerView, data, position);
                break;
            }
            case typeGrid: {
                holder.setText(R.id.textTv, data.getShowKey());
                bindTable(holder.getView(R.id.recyclerView), data, position);
                break;
            }
            case typeTitleGrid: {
                holder.setText(R.id.textTv, data.getShowKey());
                bindNestedList(holder, data);
                break;
            }
            case typeNull:

                bindNestedList(holder, data);
                break;
            case typeBlank:

                bindNestedList(holder, data);
                break;
            case typeAttachVertical: {
                // showKey is a comma-separated string whose first part is the file name, so it
                // must be non-null; for "a.pdf,x" the name is "a.pdf".
                String showKeys[] = data.getShowKey().split(",");
                String fileName = showKeys[0];
                Integer res = FlowFileUtils.getSmallIconRes(fileName);
                // A name with no known small icon gets the generic unrecognized icon.
                if (res == null) {
                    holder.setImageResource(R.id.iconIv, R.drawable.notrecognize48px);
                } else {
                    holder.setImageResource(R.id.iconIv, res);
                }
                holder.setText(R.id.textNameTv, fileName);
                holder.setText(R.id.fileSizeTv, data.getShowValue());
                // The listener gets the adapter's whole data list, so the photo viewer can page
                // through every image row at this level, not only the clicked one.
                holder.itemView.setOnClickListener(new AttachClickListener(data, getData()));
                break;
            }
            case typeAttachHorizontal: {
                bindAttachList(holder, data);
                break;
            }
            case typeNewAndOld:
                bindNewAndOld(holder, data);
                break;

            case typeTab:
                bindTabs(holder, data);
                break;


        }
    }


    /**
     * A new manager is made on every call because a LayoutManager can be attached to only one
     * RecyclerView.
     */
    private LinearLayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Turning off nested scrolling lets the inner list scroll with the outer one instead of on its
     * own.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Every bind creates a new child FlowListAdapter, so a recycled row drops its previous
     * children. The parsed entries go through the same type dispatch, which is how pageTitleText,
     * pageTitleNull and pageTitleBlankLine sections can contain further sections.
     */
    private void bindNestedList(RecyclerViewHolder holder, FlowBean data) {
        LinearLayoutManager layoutManager = createLayoutManager(holder.getContext());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        FlowListAdapter adapter = new FlowListAdapter();
        recyclerView.setAdapter(adapter);

        List<FlowBean> flowBeans = JSON.parseArray(data.getShowValue(), FlowBean.class);
        adapter.setData(flowBeans);
    }


    /**
     * Builds one pager page per parsed child, titled by the child's showKey and given its
     * showValue as content. insId stays empty unless the row is hosted by a FlowManageActivity.
     */
    private void bindTabs(RecyclerViewHolder holder, FlowBean data) {

        TitleViewPager pager = holder.getView(R.id.pager);
        List<FlowBean> flowBeans = JSON.parseArray(data.getShowValue(), FlowBean.class);
        Context context = holder.getContext();
        String insId = "";
        if (context instanceof FlowManageActivity) {
            FlowManageActivity flowManageActivity = (FlowManageActivity) context;
            insId = flowManageActivity.getInsId();
        }

        for (FlowBean flowBean : flowBeans) {
            String content = flowBean.getShowValue();
            FlowDataFragment fragment = FlowDataFragment.newInstance(insId, content);
            pager.addPage(flowBean.getShowKey(), fragment);
        }

        // commit is called once, after every page has been added.
        pager.commit();
    }

    private void bindNewAndOld(RecyclerViewHolder holder, FlowBean data) {
        // The item is skipped only when both showKey and showValue are empty. A null showKey or
        // showValue with the other set still fails at split.
        if(TextUtils.isEmpty(data.getShowKey()) && TextUtils.isEmpty(data.getShowValue())){
            return;
        }
        RecyclerView newRecyclerView = holder.getView(R.id.newRecyclerView);
        RecyclerView oldRecyclerView = holder.getView(R.id.oldRecyclerView);

        newRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        oldRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));

        NewOldItemAdapter newAdapter = new NewOldItemAdapter();
        NewOldItemAdapter oldAdapter = new NewOldItemAdapter();
        newRecyclerView.setAdapter(newAdapter);
        oldRecyclerView.setAdapter(oldAdapter);

        setupRecyclerView(newRecyclerView);
        setupRecyclerView(oldRecyclerView);

        List<FlowBean> newDatas = new ArrayList<>();
        List<FlowBean> oldDatas = new ArrayList<>();

        // Keys and values are paired by index. For keys "A,B" and values "1;0,2;1" the new list is
        // A:1, B:2 and the old list is A:0, B:1.
        String keys[] = data.getShowKey().split(",");
        String values[] = data.getShowValue().split(",");
        // When there are more keys than values, nothing is set and both lists stay empty. split
        // drops trailing empty strings, so values "1;0," give one element against two keys and
        // take this path.
        if (keys.length > values.length) {
            return;
        }
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            String value = values[i];

            // An empty value skips the key in both lists, which keeps the two lists aligned.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // each value holds the new and the old entry separated by ';'
            String newOldValues[] = value.split(";");

            FlowBean newBean = new FlowBean();
            newBean.setShowKey(key);
            try {
                // A value of only ";" splits to an empty array, so index 0 throws and the bean is
                // still added without a value.
                newBean.setShowValue(newOldValues[0]);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            newDatas.add(newBean);

            FlowBean oldBean = new FlowBean();
            oldBean.setShowKey(key);
            try {
                // A value with no ';' yields one element, so the old bean is added with its key
                // and no value.
                oldBean.setShowValue(newOldValues[1]);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            oldDatas.add(oldBean);

        }

        newAdapter.setData(newDatas);
        oldAdapter.setData(oldDatas);

    }

    /**
     * The children parsed here become the listener's list, so the photo viewer pages only through
     * this row's own attachments. An item click builds an AttachClickListener for that child and
     * calls onClick directly.
     */
    private void bindAttachList(RecyclerViewHolder holder, FlowBean data) {
        final List<FlowBean> attachList = JSON.parseArray(data.getShowValue(), FlowBean.class);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        AttachItemAdapter adapter = new AttachItemAdapter();
        recyclerView.setLayoutManager(createLayoutManager(holder.itemView.getContext()));
        recyclerView.setAdapter(adapter);
        setupRecyclerView(recyclerView);
        adapter.setData(attachList);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                FlowBean attachBean = (FlowBean) item;
                AttachClickListener clickListener = new AttachClickListener(attachBean, attachList);
                clickListener.onClick(view);
            }
        });

    }


    /**
     * Only each child's showKey is read, and it is split on commas into one table row; for
     * "Name,Alice" the row is ["Name", "Alice"]. The adapter is created and filled on every bind.
     */
    private void bindTable(RecyclerView recyclerView, FlowBean data, int position) {
        List<FlowBean> flowBeans = JSON.parseArray(data.getShowValue(), FlowBean.class);

        List<String[]> allRow = new ArrayList<>();
        int maxColumns = 0;

        for (int index = 0; index < flowBeans.size(); index++) {
            FlowBean flowBean = flowBeans.get(index);

            String keys[] = flowBean.getShowKey().split(",");
            int len = keys.length;

            maxColumns = Math.max(len, maxColumns);
            allRow.add(keys);

        }


        setupRecyclerView(recyclerView);
        TableAdapter tableAdapter = new TableAdapter(recyclerView);
        tableAdapter.setData(allRow);
        recyclerView.setAdapter(tableAdapter);
    }


    /**
     * typeGrid and typeTitleGrid share one layout, so that layout must provide both textTv and
     * recyclerView for the two bindings.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case typeText:
                return R.layout.item_flow_text;
            case typeTextAgainst:
                return R.layout.item_flow_text_against;
            case typeTable:
                return R.layout.item_flow_talbe;
            case typeAttachVertical:
                return R.layout.item_flow_attach_v;
            case typeAttachHorizontal:
                return R.layout.item_flow_attach_h;
            case typeNewAndOld:
                return R.layout.item_flow_new_and_old;
            case typeTab:
                return R.layout.item_flow_content_tab;
            case typeGrid:
                return R.layout.item_flow_content_grid;
            case typeTitleGrid:
                return R.layout.item_flow_content_grid;
            case typeNull:
                return R.layout.item_flow_content_null;
            case typeBlank:
                return R.layout.item_flow_content_blank;
            default:
                return R.layout.item_flow_text;
        }
    }


    /**
     * Each item is one row of cells built by bindTable; only the first two cells are shown.
     */
    private class TableAdapter extends BaseRecyclerAdapter<String[]> {

        public TableAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_flow_grid_text;
        }

        @Override
        public void convert(RecyclerViewHolder holder, String[] keys, int position, int layoutId) {
            if (keys != null) {
                // A row with fewer than two cells throws at keys[1]. The exception is caught and
                // printed, and the rest of the binding for that row is skipped.
                try {
                    TextView textTv = holder.getView(R.id.textTv);
                    TextView valueTv = holder.getView(R.id.valeTv);
                    holder.setText(R.id.textTv, keys[0]);
                    String value = keys[1];
                    holder.setText(R.id.valeTv, keys[1]);
                    // Rows whose second cell is "删除" are drawn in the disabled color. Every other
                    // row is set back to the default color, because recycled views keep the color
                    // from their last binding.
                    if("删除".equals(value)){
                        textTv.setTextColor(holder.getContext().getResources().getColor(R.color.text_disable_light));
                        valueTv.setTextColor(holder.getContext().getResources().getColor(R.color.text_disable_light));
                    }else {
                        textTv.setTextColor(holder.getContext().getResources().getColor(R.color.text_default));
                        valueTv.setTextColor(holder.getContext().getResources().getColor(R.color.text_default));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Shows only each attachment's showKey; clicks are wired by bindAttachList through the base
     * adapter's item listener.
     */
    private class AttachItemAdapter extends BaseRecyclerAdapter2<FlowBean> {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_item_flow_attach_h;
        }

        @Override
        public void convert(RecyclerViewHolder holder, FlowBean data, int position, int viewType) {
            holder.setText(R.id.textTv, data.getShowKey());
        }
    }

    // images open in the photo viewer, other attachments go to the download screen
    private class AttachClickListener implements View.OnClickListener {

        /**
         * The clicked entry and the list it was chosen from; the list sets which images the photo
         * viewer can page through.
         */
        private FlowBean attachBean;
        private List<FlowBean> attachBeans;

        public AttachClickListener(FlowBean attachBean, List<FlowBean> attachBeans) {
            this.attachBean = attachBean;
            this.attachBeans = attachBeans;
        }

        @Override
        public void onClick(final View v) {

            // Whether the entry is an image is judged only from the first comma part of its
            // showKey.
            if (FlowFileUtils.isImageFile(FlowFileUtils.firstShowKey(attachBean))) {
                ArrayList<FlowBean> photoBeans = new ArrayList<>();
                // position counts only image entries, so it indexes photoBeans. For [pic1, doc,
                // pic2] with pic2 clicked, photoBeans is [pic1, pic2] and position is 1. The match
                // is by reference, so if the clicked bean is not in the list, position stays 0.
                int position = 0;
                int index = 0;

                for (FlowBean attachInfo : attachBeans) {
                    if (FlowFileUtils.isImageFile(FlowFileUtils.firstShowKey(attachInfo))) {
                        photoBeans.add(attachInfo);
                        if (attachInfo == attachBean) {
                            position = index;
                        }

                        index++;
                    }
                }


                ShowPhotoActivity.start(v.getContext(), position, photoBeans);
            } else {
                // Non-image files pass their first showKey part and their label to the download
                // screen.
                AttachDownloadActivity.start(v.getContext(), FlowFileUtils.firstShowKey(attachBean), FlowFileUtils.showLabel(attachBean));
            }
        }


    }

    /**
     * Used for both columns of the new-and-old row, one instance per column.
     */
    private class NewOldItemAdapter extends BaseRecyclerAdapter2<FlowBean> {
        @Override
        public int getLayoutId(int viewType) {

            return R.layout.item_item_flow_new_and_old;
        }



        @Override
        public void convert(RecyclerViewHolder holder, FlowBean data, int position, int viewType) {
            TextView textTv = holder.getView(R.id.textTv);
            String key = data.getShowKey();

            String value = data.getShowValue();
            // With no key only the value is shown. Otherwise key and value are joined, so
            // "Amount:" and "100" give "Amount:100", and the key text is passed for highlighting
            // in the light text color.
            if(TextUtils.isEmpty(key)){
                textTv.setText(value);
            }else {
                String content = key+value;
                UiUtils.highlightTextWithColor(textTv,content,key, UiUtils.getColor(R.color.text_light));
            }
        }
    }

}
