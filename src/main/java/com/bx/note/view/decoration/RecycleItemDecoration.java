/*
 * Spaces note items backed by a list of NoteIndex entries: 20 dp on each side, 15 dp above the
 * first item, and 15 dp below each position that lies inside the list.
 */
package com.bx.note.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.note.bean.NoteIndex;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.ToolUtil;

import java.util.List;

public class RecycleItemDecoration extends RecyclerView.ItemDecoration {
    private List<NoteIndex> noteIndexList;

    public RecycleItemDecoration(List<NoteIndex> noteIndexList) {
        this.noteIndexList = noteIndexList;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With no list, every offset stays at the zero set by the default implementation, side
        // margins included.
        if(noteIndexList == null){
            return;
        }
        int itemPosition = parent.getChildAdapterPosition(view);
        if(itemPosition == 0){
            outRect.top = ToolUtil.dip2px(view.getContext(), 15);
        }
        // Skips NO_POSITION (-1) and positions past the list end; for example, an extra row at
        // position 5 of a 5-entry list gets no bottom gap.
        if (noteIndexList.size() > itemPosition && itemPosition >= 0) {
            LogUtil.log("TaskItemDecoration size " + noteIndexList.size() + "id " + itemPosition);
            outRect.bottom = ToolUtil.dip2px(view.getContext(), 15);
        }
        outRect.left = ToolUtil.dip2px(view.getContext(), 20);
        outRect.right = ToolUtil.dip2px(view.getContext(), 20);
    }
}
