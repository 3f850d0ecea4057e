package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;

/**
 * Row with a label and a value, inflated from view_item_arrow by the two-argument constructor,
 * to which the one-argument constructor delegates.
 */
public class ItemArrowView extends FrameLayout {
    private String label;
    private String value;

    private TextView valueView;
    private TextView labelView;

    /**
     * Delegates to the two-argument constructor so the layout is inflated with no attributes set.
     */
    public ItemArrowView(@NonNull Context context) {
        this(context, null);
    }

    public ItemArrowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemArrowView);
        // The label and the value are null when unset.
        label = typedArray.getString(R.styleable.ItemArrowView_itemLabel);
        value = typedArray.getString(R.styleable.ItemArrowView_itemValue);
        typedArray.recycle();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_arrow, this);
        valueView = view.findViewById(R.id.valeTv);
        labelView = view.findViewById(R.id.labelTv);
        labelView.setText(label);
        valueView.setText(value);
    }

    public void setLabel(String label) {
        this.label = label;
        labelView.setText(label);
    }

    public void setValue(String value) {
        this.value = value;
        valueView.setText(value);
    }


}
