package com.bx.note.view.spinnerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择：点击弹出列表，选中后显示所选项
 */
public class NiceSpinner extends AppCompatTextView {
    private final List<String> mItems = new ArrayList<>();
    private final ListPopupWindow mPopupWindow;
    private OnSpinnerItemSelectedListener mOnSpinnerItemSelectedListener;

    public NiceSpinner(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mPopupWindow = new ListPopupWindow(context);
        mPopupWindow.setAnchorView(this);
        mPopupWindow.setModal(true);
        mPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is set before the popup closes and before the listener runs, so the
                // listener already sees the chosen item shown.
                setSelectedIndex(position);
                mPopupWindow.dismiss();
                if (mOnSpinnerItemSelectedListener != null) {
                    mOnSpinnerItemSelectedListener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.show();
            }
        });
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the popup. The first
     * item is then shown. With an empty list, the text stays as it was.
     */
    public void attachDataSource(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mPopupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int position) {
        // Positions outside the list, such as -1 or a stale index after new data, are ignored and
        // leave the text unchanged.
        if (position >= 0 && position < mItems.size()) {
            setText(mItems.get(position));
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the attached items.
     */
    public Object getItemAtPosition(int position) {
        return mItems.get(position);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mOnSpinnerItemSelectedListener = listener;
    }
}
