/*
 * Spaces items with 10 dp above and below and 2 dp on the right, converting through the blankj
 * SizeUtils helper.
 */
package com.bx.note.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class RewardExchangeItemDecoration extends RecyclerView.ItemDecoration {

    public RewardExchangeItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // The first item gets 2 dp on the left and the rest 8 dp, so with 2 dp on the right the
        // gap between neighbours is 10 dp.
        if (itemPosition == 0) {
            outRect.left = SizeUtils.dp2px( 2f);
        } else {
            outRect.left = SizeUtils.dp2px( 8f);
        }
        outRect.right = SizeUtils.dp2px( 2f);
        outRect.top = SizeUtils.dp2px( 10f);
        outRect.bottom = SizeUtils.dp2px( 10f);
    }
}
