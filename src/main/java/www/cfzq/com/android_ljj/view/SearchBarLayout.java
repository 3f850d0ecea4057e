/*
 * Inflates the search bar layout into this FrameLayout, binds its text view through ButterKnife,
 * and shows the searchHint attribute from XML as the bar's text.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;

/**
 * 搜索条自定义组合布局组件
 */
public class SearchBarLayout extends FrameLayout {

    @BindView(R.id.searchBarTv)
    TextView mSearchBarTv;

    public SearchBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.view_search_bar, this);
        // Binding has to happen before the text is set below, because binding is what fills
        // mSearchBarTv.
        ButterKnife.bind(this, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBarLayout);

        // 第一个样式属性为搜索条显示的文字
        String hint = typedArray.getString(R.styleable.SearchBarLayout_searchHint);

        // An unset attribute gives null.
        mSearchBarTv.setText(hint);

        // Returns the TypedArray to the framework once the hint has been read.
        typedArray.recycle();

    }
}
