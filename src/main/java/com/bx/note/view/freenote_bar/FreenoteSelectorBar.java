/*
 * A bar whose center slot is a NiceSpinner filled with string entries. The base constructor
 * creates the spinner through getTitleView. This constructor then loads barEntries into the list,
 * reads the spinner size and background, and applies them in updateSpinner. Callers can replace
 * the entries, select an index and receive selections as an index and its text.
 */
package com.bx.note.view.freenote_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bx.note.R;
import com.bx.note.view.spinnerview.NiceSpinner;
import com.bx.note.view.spinnerview.OnSpinnerItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class FreenoteSelectorBar extends AbsFreenoteBar {
    /**
     * Initialized after the base constructor returns but before the constructor body, so it is
     * ready for initData. The same list instance is cleared, refilled and handed to the spinner
     * each time.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Assigned in getTitleView during the base constructor; it must keep having no initializer, or
     * it would be reset to null afterwards.
     */
    private NiceSpinner niceSpinner;
    private OnItemSelectedListener itemSelectedListener;
    private int selectorWidth;
    private int selectorHeight;
    private Drawable spinnerBackground;

    private int defaultWidth, defaultHeight;


    public FreenoteSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tt = context.obtainStyledAttributes(attrs, R.styleable.FreenoteSelectorBar);
        CharSequence[] content = tt.getTextArray(R.styleable.FreenoteSelectorBar_barEntries);
        if (content != null && content.length > 0) initData(content);
        selectorWidth = (int) tt.getDimension(R.styleable.FreenoteSelectorBar_spinnerWidth, -1);
        selectorHeight = (int) tt.getDimension(R.styleable.FreenoteSelectorBar_spinnerHeight, -1);
        spinnerBackground = tt.getDrawable(R.styleable.FreenoteSelectorBar_spinnerBackground);
        tt.recycle();
        updateSpinner();
    }

    public FreenoteSelectorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FreenoteSelectorBar(Context context) {
        this(context, null);
    }


    /**
     * Rule for each axis: -1 (attribute absent) gives WRAP_CONTENT, -2 gives MATCH_PARENT, a
     * positive value is used as pixels, and 0 or any other negative falls back to WRAP_CONTENT.
     * For example, spinnerWidth 120px sets the width to 120. The params edited in place are the
     * FrameLayout params the base class gave the title view.
     */
    private void updateSpinner() {
        if (niceSpinner != null) {
            if (selectorWidth == -1) {
                niceSpinner.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            } else if (selectorWidth == -2) {
                niceSpinner.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            } else if (selectorWidth > 0) {
                niceSpinner.getLayoutParams().width = selectorWidth;
            } else {
                niceSpinner.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            }

            if (selectorHeight == -1) {
                niceSpinner.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            } else if (selectorHeight == -2) {
                niceSpinner.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            } else if (selectorHeight > 0) {
                niceSpinner.getLayoutParams().height = selectorHeight;
            } else {
                niceSpinner.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            }
            if (spinnerBackground != null)
                niceSpinner.setBackground(spinnerBackground);

            niceSpinner.setTextColor(getResources().getColor(R.color.fn_textcolor));
            niceSpinner.setTextSize(18);
        }
    }

    private void initData(CharSequence[] content) {
        arrayList.clear();
        for (CharSequence c : content) {
            this.arrayList.add(c.toString());
        }
        setData(arrayList);
    }

    /**
     * l must be non-null; its items are copied into the shared list before the list is passed to
     * setData.
     */
    public void setTitleList(List<String> l) {
        arrayList.clear();
        for (String item : l) {
            this.arrayList.add(item);
        }
        setData(arrayList);
    }

    @Override
    protected View getTitleView() {
        niceSpinner = new NiceSpinner(getContext());
        return niceSpinner;
    }


    public void setData(List<String> data) {
        if (niceSpinner != null) niceSpinner.attachDataSource(data);
    }

    public void setSelectIndex(int index) {
        niceSpinner.setSelectedIndex(index);
    }

    /**
     * The wrapper casts the selected item to String and forwards the position and text. The
     * listener passed in must be non-null, since the wrapper calls it without a check.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
        niceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String s = (String) parent.getItemAtPosition(position);
                itemSelectedListener.onItemSelected(position, s);
            }
        });
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int index, String text);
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
