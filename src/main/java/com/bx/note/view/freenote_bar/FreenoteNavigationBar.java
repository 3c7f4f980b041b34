/*
 * A bar whose center slot is a bold 18sp text title, set from the navTitle attribute or by
 * callers. The base constructor creates the TextView through getTitleView, so the view already
 * exists when this constructor reads navTitle and applies it.
 */
package com.bx.note.view.freenote_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bx.note.R;

public class FreenoteNavigationBar extends AbsFreenoteBar {

    private TextView title;
    private String titleText;

    public FreenoteNavigationBar(Context context) {
        this(context, null);
    }

    public FreenoteNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tt = context.obtainStyledAttributes(attrs, R.styleable.FreenoteNavigationBar);
        titleText = tt.getString(R.styleable.FreenoteNavigationBar_navTitle);
        tt.recycle();
        updateTextView();

    }

    public FreenoteNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor; title has no initializer, so the view assigned here
     * survives. The bold look comes from fake bold on the paint.
     */
    @Override
    protected View getTitleView() {
        title = new TextView(getContext());
        title.setTextSize(18);
        title.setTextColor(getResources().getColor(R.color.fn_textcolor));
        TextPaint textPaint = title.getPaint();
        textPaint.setFakeBoldText(true);
        return title;
    }


    /**
     * Skips a null or empty titleText, so a missing navTitle leaves the text unset.
     */
    public void updateTextView() {
        if (title != null && !TextUtils.isEmpty(titleText))
            title.setText(titleText);
    }

    /**
     * Unlike updateTextView, this applies any string, including an empty one, and leaves titleText
     * unchanged.
     */
    public void setTitleText(String string) {
        if (title != null) title.setText(string);
    }

    public void setTitleTextColor(int color) {
        if (title != null) title.setTextColor(color);
    }

    @Override
    protected int getTitleHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getTitleWidth() {
        return LayoutParams.WRAP_CONTENT;
    }
}
