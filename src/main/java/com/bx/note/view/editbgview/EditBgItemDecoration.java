/*
 * Spaces grid items horizontally by adapter position, in cycles of four. The draw hooks only defer
 * to the default behavior.
 */
package com.bx.note.view.editbgview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EditBgItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //每行前两列不留左边距，其余列左边距为20
        if (((parent.getChildAdapterPosition(view) % 4) == 0)) {
            outRect.left = 0;
        } else if ((parent.getChildAdapterPosition(view) % 4) == 1) {
            outRect.left = 0;
        } else {
            outRect.left = 20;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
