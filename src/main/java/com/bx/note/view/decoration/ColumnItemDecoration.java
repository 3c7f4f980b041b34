/*
 * Spaces list items vertically: 15 dp above the first adapter item and 8 dp below each item, so
 * neighbours sit 8 dp apart.
 */
package com.bx.note.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.note.utils.ToolUtil;

public class ColumnItemDecoration extends RecyclerView.ItemDecoration {

    public ColumnItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This is the adapter position, not the on-screen child index, so the top gap appears only
        // at the very start of the list.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            outRect.top = ToolUtil.dip2px(view.getContext(), 15);
        }
        outRect.bottom = ToolUtil.dip2px(view.getContext(), 8);
    }
}
