/*
 * Builds the list on the "me" page, where each row's kind is chosen by its position. Position 0 is
 * a user header, 1 and 7 are plain labels, 3 is a row with a red dot, and every other position is
 * an icon row. getItemViewType picks the type from the position, getLayoutId turns that type into
 * a layout, and convert reads the Object[] item with the meaning that type expects. The caller
 * must fill each slot in the shape its position implies. That is a UserBaseInfoBean or null at 0
 * and a String at 1 and 7. Other positions take a String and a drawable id, plus a count String at
 * 3.
 */
package www.cfzq.com.android_ljj.ui.main.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean;
import www.cfzq.com.android_ljj.ui.my.SelectQRCodeActivity;
import www.cfzq.com.android_ljj.ui.qrcode.QRCodeActivity;
import www.cfzq.com.android_ljj.util.QrCodeUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class MeAdapter extends BaseRecyclerAdapter<Object[]> {


    public MeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void convert(RecyclerViewHolder holder, Object[] itemData, final int position, int viewType) {
        switch (viewType) {

            // Header: itemData[0] holds the user info, or null.
            case 0: {
                LinearLayout userLayout = (LinearLayout) holder.getView(R.id.userLayout);
                LinearLayout preTopLayout = (LinearLayout) holder.getView(R.id.preTopLayout);
                TextView userNameTv = (TextView) holder.getView(R.id.userNameTv);
                TextView userJobTv = (TextView) holder.getView(R.id.userJobTv);
                TextView userBranchTv = (TextView) holder.getView(R.id.userBranchTv);
                TextView userMobileTv = (TextView) holder.getView(R.id.userMobileTv);
                ImageView qrcodeIv = (ImageView) holder.getView(R.id.qrcodeIv);
                // codeArea is looked up by the same id as userLayout, so both names refer to one
                // view.
                LinearLayout codeArea = (LinearLayout) holder.getView(R.id.userLayout);
                final UserBaseInfoBean userInfo = (UserBaseInfoBean) itemData[0];
                // With no user, the placeholder layout shows and the user area is hidden. With a
                // user it is the other way round.
                if (userInfo == null) {
                    UiUtils.setVisible(preTopLayout, true);
                    UiUtils.setVisible(codeArea, false);
                } else {
                    UiUtils.setVisible(preTopLayout, false);
                    UiUtils.setVisible(codeArea, true);
                    userNameTv.setText(userInfo.getName());
                    userJobTv.setText(userInfo.getUserJob());
                    userBranchTv.setText(userInfo.getUserBranch());
                    userMobileTv.setText(userInfo.getUserMobile());
                    String qrCode = userInfo.getQrcodeUrl();
                    // A null or empty URL shows the placeholder image instead of encoding a code.
                    if (TextUtils.isEmpty(qrCode)) {
                        qrcodeIv.setImageResource(R.drawable.noerweima);
                    } else {
                        Bitmap bitmap = null;
                        try {
                            // The QR bitmap is encoded at UiUtils.px(100) with no logo. On
                            // WriterException the trace is printed and the ImageView gets a null
                            // bitmap.
                            bitmap = QrCodeUtil.encodeWithLogo(qrCode, UiUtils.px(100), null);
                        } catch (WriterException e1) {
                            e1.printStackTrace();
                        }
                        qrcodeIv.setImageBitmap(bitmap);
                    }

                    // Listeners are set only when a user is present. Tapping opens the QR code
                    // screen.
                    codeArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QRCodeActivity.start(v.getContext());
                        }
                    });
                    codeArea.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            SelectQRCodeActivity.start(v.getContext(), userInfo.getId());
                            // Returning true consumes the long press, so the click listener does
                            // not also fire.
                            return true;
                        }
                    });
                }
                break;
            }

            // Label row: only the text is set.
            case 1:
                holder.setText(R.id.textTv, (String) itemData[0]);
                break;
            // Icon row: text from index 0 and a drawable id from index 1.
            case 2:
                holder.setText(R.id.textTv, (String) itemData[0]);
                holder.setImageResource(R.id.imageIv, (int) itemData[1]);
                break;
            case 3:
                holder.setText(R.id.textTv, (String) itemData[0]);
                holder.setImageResource(R.id.imageIv, (int) itemData[1]);
                CustomTextView redPointTv = (CustomTextView) holder.getView(R.id.redPointTv);
                String unSignCount = (String) itemData[2];
                // The dot shows for any count other than null or "0": "5" shows it and "0" hides
                // it. INVISIBLE keeps the dot's space in the layout.
                if (unSignCount != null && !"0".equals(unSignCount)) {
                    redPointTv.setVisibility(View.VISIBLE);
                } else {
                    redPointTv.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 2 has no case of its own and falls to the default item_home_me layout, which the
        // icon rows use.
        switch (viewType) {
            case 0:
                return R.layout.item_home_me_head;
            case 1:
                return R.layout.item_home_me_label;
            case 3:
                return R.layout.item_home_me_red_point;
            default:
                return R.layout.item_home_me;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 2 or 8 gives type 2, and position 7 gives the label type 1.
        if (position == 0) {
            return 0;
        } else if (position == 1 || position == 7) {
            return 1;
        } else if (position == 3) {
            return 3;
        } else {
            return 2;
        }
    }
}
