package com.bx.note.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Adds nothing to FrameLayout, and only the XML-inflation constructor exists.
 */
public class DateTimePickerView extends FrameLayout {

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
