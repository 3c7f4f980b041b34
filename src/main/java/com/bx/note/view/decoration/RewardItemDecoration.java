/*
 * Draws separators on top of the rows, since onDrawOver runs after the children are drawn; no item
 * offsets are added, so each line lies over a row's top edge.
 */
package com.bx.note.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bx.note.NoteApplication;
import com.bx.note.R;

/**
 * Draws a divider line above every child except the first.
 */
public class RewardItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;

    public RewardItemDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int count = parent.getChildCount();
        // This is the line's right end relative to the child's left; at 3x density a 1080 px list
        // gives 1080 − 24 = 1056, so a child at left 0 gets a line from 24 to 1056.
        int padding = parent.getWidth() - SizeUtils.dp2px(8f);
        for (int i = 0; i < count; i++) {
            // i counts visible children, not adapter positions, so after scrolling the top visible
            // row has no line.
            if (i != 0) {
                View view = parent.getChildAt(i);
                int splitHeight = view.getTop();
                paint.setColor(NoteApplication.getAppContext().getResources().getColor(R.color.color_f4f4f4));
                float startX = view.getLeft() + SizeUtils.dp2px(8f);
                float startY = view.getTop();
                float stopX = view.getLeft() + padding;
                float stopY = splitHeight;
                c.drawLine(startX, startY, stopX, stopY, paint);
            }
        }

    }

}
