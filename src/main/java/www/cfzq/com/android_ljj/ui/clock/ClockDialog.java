/*
 * Shows a dialog with a title, a path text, an image and a confirm button that dismisses it. The
 * constructor's title is kept and only written in onCreate, after the layout is set and bound.
 * setPath, setHighlightText and setImage write straight to bound views, so they work only after
 * onCreate has run, which Dialog does on the first show().
 */
package www.cfzq.com.android_ljj.ui.clock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class ClockDialog extends BaseDialog {
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.pathTv)
    TextView mPathTv;
    @BindView(R.id.comfirTv)
    CustomTextView mComfirTv;
    @BindView(R.id.clockImage)
    ImageView mClockImage;
    private String title;


    public ClockDialog(@NonNull Context context,String title) {
        super(context,title);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_dialog);
        ButterKnife.bind(this);
        mComfirTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTitleTv.setText(title);
    }

    public void setPath(String path) {
        mPathTv.setText(path);
    }

    public void setHighlightText(String path, String sub){
        // The clock01 and clock02 style spans go to UiUtils.setSpannedText with the path view,
        // path and sub, replacing any text set by setPath.
        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(getContext(),R.style.clock01);
        TextAppearanceSpan highlightSpan1 = new TextAppearanceSpan(getContext(),R.style.clock02);
        UiUtils.setSpannedText(mPathTv,path,sub,highlightSpan,highlightSpan1);
    }

    public void setImage(Drawable imageDrawable){
        mClockImage.setImageDrawable(imageDrawable);
    }
}
