/*
 * Binds saved items (PageDatasBean) into two row layouts: product rows for collectType "1" or "2",
 * and image-and-text rows for every other collectType. getItemViewType turns collectType into view
 * type 0 or 1, getLayoutId maps that type to a layout, and convert fills that layout's views from
 * the bean. Product rows split again on prodType "1" or "2" to pick the icon, headline value and
 * date label. Image-and-text rows take their title and thumbnail from the bean's sysMsg when
 * collectType is "3", and from its banner otherwise.
 */
package www.cfzq.com.android_ljj.ui.my.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.net.bean.work.AdBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class AchievementAdapter extends BaseRecyclerAdapter<PageDatasBean> {


    /**
     * The RecyclerView is handed straight to BaseRecyclerAdapter.
     */
    public AchievementAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PageDatasBean bean, int position, int type) {
        // View type 0 matches collectType "1" or "2" in getItemViewType, and the check below
        // repeats that test.
        if (type == 0) {
            final ImageView typeIv = holder.getView(R.id.typeIv);
            final TextView collecTv = holder.getView(R.id.collecTv);
            final TextView incomeTv = holder.getView(R.id.IncomeTv);
            final TextView presentTv = holder.getView(R.id.presentTv);
            final TextView endTv = holder.getView(R.id.endTv);


            if ("1".equals(bean.collectType) || "2".equals(bean.collectType)) {
                String prodType = bean.getProdType();
                String onStoreTime = bean.getOnStoreTime();
                // Text size is set on every bind because rows are recycled. A row last bound as
                // prodType "2" at 16sp would otherwise keep that size when it shows a prodType "1"
                // item at 18sp.
                if ("1".equals(prodType)) {
                    typeIv.setImageResource(R.drawable.financialproducts32);
                    presentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , 18);
                    presentTv.setText(bean.getExceptIncome());
                    // The label is passed through Md5Utils.getString before it is shown, while the
                    // income value above is shown as it comes.
                    endTv.setText(Md5Utils.getString(bean.getExceptIncomeLabel()));
                    incomeTv.setText("销售开始日期: " + DateUtils.formatDate(onStoreTime, "yyyy-MM-dd"));
                } else if ("2".equals(prodType)) {
                    typeIv.setImageResource(R.drawable.serviceproducts32);

                    // For prodType "2" the headline becomes the risk level text, and endTv gets a
                    // fixed caption in place of a bean value.
                    presentTv.setText(bean.getRiskLevelText());
                    presentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16);

                    endTv.setText("风险等级");
                    incomeTv.setText("上架日期: " + DateUtils.formatDate(onStoreTime, "yyyy-MM-dd"));
                }
                // If typeText is "X", the name shows as "【X】" followed by getProdName() and the
                // start margin is UiUtils.px(5). An empty or null typeText shows the name alone
                // with UiUtils.px(9). Both branches set the margin so a recycled row never keeps
                // the other case's spacing.
                String typeText = bean.getTypeText();
                String text2show = "";
                // The cast needs collecTv's parent in list_item_achiment to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) collecTv.getLayoutParams();
                if (!TextUtils.isEmpty(typeText)){
                    text2show = "【" + typeText + "】";
                    layoutParams.setMarginStart(UiUtils.px(5));
                }else {
                    layoutParams.setMarginStart(UiUtils.px(9));
                }
                collecTv.setText(text2show + bean.getProdName());
            }
        } else if ("3".equals(bean.collectType)) {
            final ImageView imageAndTextTypeIv = holder.getView(R.id.ImageAndTextTypeIv);
            final TextView imageAndTextCollecTv = holder.getView(R.id.ImageAndTextCollecTv);
            final ImageView imageAndTextImage = holder.getView(R.id.ImageAndTextImage);

            imageAndTextTypeIv.setImageResource(R.drawable.message);

            TodoMsgBean sysMsg = bean.getSysMsg();
            if (sysMsg != null) {
                // Appending "" makes a null title show as the text "null" instead of passing null.
                // When sysMsg is null, title and image stay as the recycled row last left them.
                imageAndTextCollecTv.setText( sysMsg.getTitle() + "");
                // Glide shows pic1 until the thumbnail loads, skips the fade-in and caches both
                // source and resized images on disk.
                Glide.with(holder.getContext())
                        .load(sysMsg.shareThumbImage)
                        .placeholder(R.drawable.pic1)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageAndTextImage);
            }
        } else {
            // Every other non-product collectType uses the banner, with the same views and loading
            // rules as the sysMsg case above.
            final ImageView imageAndTextTypeIv = holder.getView(R.id.ImageAndTextTypeIv);
            final TextView imageAndTextCollecTv = holder.getView(R.id.ImageAndTextCollecTv);
            final ImageView imageAndTextImage = holder.getView(R.id.ImageAndTextImage);

            imageAndTextTypeIv.setImageResource(R.drawable.message);

            AdBean banner = bean.getBanner();
            if (banner != null) {
                imageAndTextCollecTv.setText( banner.getTitle() + "");
                Glide.with(holder.getContext())
                        .load(banner.shareThumbImage)
                        .placeholder(R.drawable.pic1)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageAndTextImage);
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 0 gets the product row layout and any other type gets the image-and-text layout.
        if (viewType == 0) {
            return R.layout.list_item_achiment;
        } else {
            return R.layout.list_item_achiment_image_and_text;
        }
    }

    // 收藏类型1、2为产品，其余为图文
    @Override
    public int getItemViewType(int position) {
        // getItem reads the bean at this adapter position from the base class data.
        PageDatasBean bean = getItem(position);
        if ("1".equals(bean.collectType) || "2".equals(bean.collectType)) {
            return 0;
        } else {
            return 1;
        }
    }
}
