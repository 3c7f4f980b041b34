package com.bx.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class SelectButton extends AppCompatTextView {
    private OnSelectedListener mOnSelectedListener;

    public SelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A click toggles selection and reports the new state. setChecked changes the state
        // without calling the listener. A later setOnClickListener would replace this toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!isSelected());
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(v, isSelected());
                }
            }
        });
    }

    public void setChecked(boolean isChecked) {
        setSelected(isChecked);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(View v, boolean isSelected);
    }
}
