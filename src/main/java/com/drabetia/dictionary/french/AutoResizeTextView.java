package com.drabetia.dictionary.french;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that shrinks its text, down to a minimum size, until it fits its width (one line when a button). */
public class AutoResizeTextView extends AppCompatTextView {
    private boolean btn = false;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics());
    }

    /** As a button the text stays on one line. */
    public void setBtn(boolean btn) {
        this.btn = btn;
        if (btn) setMaxLines(1);
        requestLayout();
    }

    public void setMinTextSize(int px) {
        minTextSize = px;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || getText().length() == 0) return;
        float size = getTextSize();
        while (size > minTextSize && getPaint().measureText(getText().toString()) > width * (btn ? 1 : getMaxLines())) {
            size = Math.max(minTextSize, size - 1);
            getPaint().setTextSize(size);
        }
        if (size != getTextSize()) setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
