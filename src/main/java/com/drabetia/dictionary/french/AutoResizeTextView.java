package com.drabetia.dictionary.french;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text, down to a minimum size, until it fits its width within its lines and, when the
 * view has a fixed height, that height (one line a paragraph when a button).
 */
public class AutoResizeTextView extends AppCompatTextView {
    private boolean btn = false;
    private float minTextSize;
    /** The size given to the view, which the text shrinks from. */
    private float maxTextSize;
    private boolean fitting;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics());
        maxTextSize = getTextSize();
    }

    /** As a button the text is not wrapped: each paragraph stays on one line. */
    public void setBtn(boolean btn) {
        this.btn = btn;
        requestLayout();
    }

    public void setMinTextSize(int px) {
        minTextSize = px;
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || getText().length() == 0 || maxTextSize <= 0) return;
        int height = getLayoutParams() != null && getLayoutParams().height > 0
                ? bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom() : Integer.MAX_VALUE;
        CharSequence text = getTransformationMethod() == null ? getText() : getTransformationMethod().getTransformation(getText(), this);
        int lines = getMaxLines();
        if (btn) lines = Math.min(lines, text.toString().split("\n", -1).length);
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize && !fits(text, paint, size, width, height, lines)) size = Math.max(minTextSize, size - 1);
        if (size != getTextSize()) {
            fitting = true;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height, int lines) {
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).setIncludePad(getIncludeFontPadding()).build();
        // the lines' height from the first ascent to the last descent, without the font's extra padding
        return layout.getLineCount() <= lines && layout.getHeight() + layout.getTopPadding() - layout.getBottomPadding() <= height;
    }
}
