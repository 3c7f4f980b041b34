/*
 * Drives a RecyclerView of note categories (Column) followed by one footer row, with two modes. In
 * normal mode a tap goes to a listener and the selected category is marked. In edit mode edit and
 * delete buttons appear and rows can be dragged. A long press or setEditMode enters edit mode and
 * rebinds every row. Through the ItemTouchHelper, onMove reorders the shared mColumnList in place;
 * when a drag ends, the holder renumbers each Column's sort and uploads the list through
 * ColumnManager.
 */
package com.bx.note.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.bx.note.R;
import com.bx.note.abs.OnDragVHListener;
import com.bx.note.abs.TouchInterface;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnCountResp;
import com.bx.note.bean.NoteIndex;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.utils.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页分类泳道item
 */
public class ColumnAdaper_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TouchInterface {
    /**
     * View types: the last adapter position is the footer, and every other position is a category
     * row.
     */
    private static int FOOTVIEW = 2;
    private static int NORMALVIEW = 1;
    private Context context;
    private ItemTouchHelper mHelper;
    private List<Column> mColumnList;
    private ColumnManager mColumnManager;
    private NoteIndexManager noteIndexManager;
    private ArrayList<ColumnCountResp.DataBean> columnCountDatas;
    private boolean isEditMode; // 是否处于编辑模式
    private OnItemClickForModeListener itemClickForModeListener;
    private OnEditModeListener onEditModeListener;
    private OnColumnItemMulFunListener onColumnItemMulFunListener;
    private String selectedType;
    /**
     * 当前所有笔记总数
     */
    private int allColumnCount;

    /**
     * The list is kept by reference, so reordering in onMove also changes the caller's list. The
     * total adds up noteCount for every entry not named 全部; entries 全部=10, 随记=3, 工作=4 give
     * allColumnCount 7.
     */
    public ColumnAdaper_2(Context mContext, ItemTouchHelper touchHelper, List<Column> columnList, ArrayList<ColumnCountResp.DataBean> mColumnCountDatas) {
        this.context = mContext;
        this.mHelper = touchHelper;
        this.mColumnList = columnList;
        this.columnCountDatas = mColumnCountDatas;
        mColumnManager = ColumnManager.getInstance();
        noteIndexManager = NoteIndexManager.getInstance();

        if (!ObjectUtils.isEmpty(mColumnCountDatas)) {
            for (int i = 0; i < mColumnCountDatas.size(); i++) {
                if (!"全部".equals(mColumnCountDatas.get(i).getColumnName())) { // 全部一行本身就是总数
                    allColumnCount = allColumnCount + mColumnCountDatas.get(i).getNoteCount();
                }
            }
        }
    }

    /**
     * A null or empty type falls back to 全部, so that row gets the selected marker.
     */
    public void setSelectedType(String type) {
        if (TextUtils.isEmpty(type)) {
            this.selectedType = "全部";
        } else {
            this.selectedType = type;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount is the column count plus one, so the final position is the footer; with 5
        // columns, position 5 is the footer.
        if (position == getItemCount() - 1)
            return FOOTVIEW;
        return NORMALVIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == FOOTVIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_footer, parent, false);
            holder = new ColumnFootHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_item_2, parent, false);
            holder = new ColumnHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        //正常职位的holder.
        if (holder instanceof ColumnHolder) {
            // Holders are recycled, so both buttons are hidden first and shown again only by the
            // edit-mode branch below.
            final ColumnHolder h = (ColumnHolder) holder;
            h.clu_edit.setVisibility(View.GONE);
            h.clu_del.setVisibility(View.GONE);

            //获取数据，根据这个数据对view进行填充
            final Column column = mColumnList.get(position);
            updateDesTxt(column, h);
            // 点击事件: 两种模式： 编辑模式和非编辑模式
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEditMode) {  // 非编辑模式
                        if (itemClickForModeListener != null) {
                            // The current adapter position is read at click time, so the listener
                            // gets the row's index even after drags have moved it.
                            itemClickForModeListener.UnEditModeClicked(view, holder.getAdapterPosition());
                        }
                    } else {  // 编辑模式
                        Toast.makeText(context,"编辑状态长按可移动", Toast.LENGTH_SHORT).show();
                        Column currentCl = mColumnList.get(position);
                    }
                }
            });

            // 删除事件
            h.clu_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The four built-in categories checked here are refused with a toast; any
                    // other row goes to the listener, which does the actual removal.
                    Column currentCl = mColumnList.get(holder.getAdapterPosition());
                    if ("全部".equals(currentCl.columnName) || "随记".equals(currentCl.columnName)
                            || "工作".equals(currentCl.columnName) || "待办".equals(currentCl.columnName)) {
                        Toast.makeText(context, "默认分类不可删除", Toast.LENGTH_SHORT).show();
                    } else {
                        if (onColumnItemMulFunListener != null) {
                            onColumnItemMulFunListener.onDelColumn(view, holder.getAdapterPosition());
                        }
                    }

                }
            });

            // 编辑事件
            h.clu_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onColumnItemMulFunListener != null) {
                        onColumnItemMulFunListener.onUpdateColumn(view, holder.getAdapterPosition());
                    }
                }
            });

            //对view进行点击，添加拖动的监听器。
            h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The first long press turns edit mode on and rebinds all rows so their
                    // buttons appear; in edit mode this is skipped. Position 0 is never dragged,
                    // and returning false reports the long press as not consumed.
                    if (!isEditMode) {
                        isEditMode = true; // 触发编辑模式
                        notifyDataSetChanged();
                        if (onEditModeListener != null) {
                            onEditModeListener.onEditing();
                        }
                    }
                    if (holder.getAdapterPosition() != 0) {
                        mHelper.startDrag(holder);
                    }
                    return false;
                }
            });

            // Built-in categories keep edit and delete hidden; other categories show both.
            if (isEditMode) { // 处于编辑模式
                Column currentCl = mColumnList.get(position);
                if ("全部".equals(currentCl.columnName) || "随记".equals(currentCl.columnName)
                        || "工作".equals(currentCl.columnName) || "待办".equals(currentCl.columnName)) {
                    setItemConfigInEditModeForDefault(h);
                } else {
                    setItemConfigInEditMode(h);
                    h.clu_del.setVisibility(View.VISIBLE);
                }
            } else { //否则
                setItemConfigInUnEditMode(h, column); // 非编辑模式
                h.clu_del.setVisibility(View.GONE);
            }
            // These run in both modes: the remove icon and bold label depend only on the name, the
            // selected marker on the mode and selectedType.
            updateClu(column, h);
            updateSelectedImg(column, h);
        }
    }

    /**
     * 设置分类描述的名称
     *
     * @param column
     * @param h
     */
    private void updateDesTxt(Column column, final ColumnHolder h) {
        // The label is the bare name when the local note list is empty, otherwise it has a count
        // in parentheses. Without count data the local list size is used. With count data the
        // local size is only a fallback, replaced by the matching entry's noteCount, or by
        // allColumnCount for 全部. For example, 工作 with 3 local notes and an entry 工作=5 shows 工作(5).
        String currentName = column.getColumnName();
        // 获取当前列表的队列的数量
        List<NoteIndex> noteIndices = null;
        if ("全部".equals(currentName)) {
            noteIndices = noteIndexManager.syncQueryNoteIndexList(null);
        } else {
            noteIndices = noteIndexManager.syncQueryNoteIndexList(currentName);
        }
        // A category with no local notes shows no count, even if the count data has an entry for
        // it.
        if (noteIndices != null && noteIndices.size() > 0) {
            if (ObjectUtils.isEmpty(columnCountDatas)) { // 如果为空，就显示列表的数目展示
                int i = noteIndices.size();
                h.text_des.setText(currentName + "(" + i + ")");
            } else { // 显示第一个请求回来的所有任务数目的集合
                h.text_des.setText(currentName + "(" + noteIndices.size() + ")"); // 集合里没有该分类时显示列表的数目
                for (int j = 0; j < columnCountDatas.size(); j++) {
                    if (currentName.equals(columnCountDatas.get(j).getColumnName())) {
                        if ("全部".equals(currentName)) { // 全部的为所有任务数量的展示
                            h.text_des.setText(currentName + "(" + allColumnCount + ")");
                        } else {
                            h.text_des.setText(currentName + "(" + columnCountDatas.get(j).getNoteCount() + ")");
                        }
                    }
                }
            }
        } else {
            h.text_des.setText(currentName);
        }
    }

    /**
     * 更新选中标签
     *
     * @param column
     * @param h
     */
    private void updateSelectedImg(Column column, ColumnHolder h) {
        if (isEditMode) {
            h.clu_selected_img.setVisibility(View.GONE);
        } else {
            // If setSelectedType was never called, selectedType is null and no row shows the
            // marker.
            if (column.getColumnName().equals(selectedType)) { // 选中标签展示
                h.clu_selected_img.setVisibility(View.VISIBLE);
            } else {
                h.clu_selected_img.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 编辑模式下删除按钮的展示
     *
     * @param column
     * @param h
     */
    private void updateClu(Column column, final ColumnHolder h) {
        // Only the 全部 row is bold and hides the remove icon.
        if ("全部".equals(column.getColumnName())) {
            h.clu_remove_img.setVisibility(View.GONE); // 默认不显示
            h.text_des.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            h.clu_remove_img.setVisibility(View.VISIBLE);
            h.text_des.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        return mColumnList.size() + 1;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // A drop on the footer position (index mColumnList.size()) is ignored, so the footer never
        // moves.
        if (toPosition >= mColumnList.size()) {
            return;
        }
        // After the swap, the rows between the two positions go to DataUtils as subList views,
        // which write through to mColumnList. Moving from 4 to 2 passes indices 3..4 to
        // rightStepList; moving from 1 to 3 passes indices 1..2 to leftStepList.
        Collections.swap(mColumnList, fromPosition, toPosition);
        if (toPosition < fromPosition) {
            DataUtils.rightStepList(0, mColumnList.subList(toPosition + 1, fromPosition + 1));
        } else {
            DataUtils.leftStepList(0, mColumnList.subList(fromPosition, toPosition));
        }
        // Lets RecyclerView animate the move without rebinding every row.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setOnItemCilckForModeListener(OnItemClickForModeListener itemClickForModeListener) {
        this.itemClickForModeListener = itemClickForModeListener;
    }

    public void setOnEditModeListener(OnEditModeListener onEditModeListener) {
        this.onEditModeListener = onEditModeListener;
    }

    public void setOnColumnItemMulFunListener(OnColumnItemMulFunListener listener) {
        this.onColumnItemMulFunListener = listener;
    }

    private void updateColumnSort(List<Column> mColumnList) {
        // Sort becomes the list index, so the third row gets sort 2; this runs after each drag so
        // the uploaded order matches the screen.
        for (int i = 0; i < mColumnList.size(); i++) {
            mColumnList.get(i).setSort(i);
        }
    }

    /************************************************************** item点击回调*************************************************************/
    public interface OnItemClickForModeListener {
        void UnEditModeClicked(View view, int position); // 非编辑模式下点击

        void editModeClicked(View view, int position); // 编辑模式下点击
    }

    /**
     * 删除回调
     */
    public interface OnDelColumnItemListener {
        void onDelColumn(View view, int position); // 删除分类
    }

    /**
     * 编辑模式监听回调
     */
    public interface OnEditModeListener {
        void onEditing(); // 编辑中

        void onFinish(); // 编辑完成
    }

    /**
     * 类别处理操作
     * 更新 删除
     */
    public interface OnColumnItemMulFunListener {
        void onUpdateColumn(View v, int position);

        void onDelColumn(View v, int position);
    }

    /********************************************************** holder *********************************************************************/
    public class ColumnHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private ObjectAnimator objectAnimator;
        @BindView(R.id.text_des)
        TextView text_des;
        @BindView(R.id.clu_edit)
        ImageView clu_edit;
        @BindView(R.id.clu_del)
        ImageView clu_del;  // 在编辑模式展示
        @BindView(R.id.clu_remove_img)
        ImageView clu_remove_img;
        @BindView(R.id.clu_selected_img)
        ImageView clu_selected_img; // 在非编辑状态展示

        public ColumnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemSelected() {
            // The 全部 row is looked up by its laid-out position and is never enlarged.
            String text = mColumnList.get(getLayoutPosition()).getColumnName();
            if ("全部".equals(text)) {
                return;
            } else {
                scaleView(itemView, 1.2f);
            }
        }

        @Override
        public void onItemFinish() {
            // Restores normal size, then renumbers and uploads the whole list, not just the rows
            // that moved.
            scaleView(itemView, 1.0f);
            updateColumnSort(mColumnList);
            mColumnManager.upLoadColumnSort(mColumnList); // 更新数据

        }

        private void scaleView(View target, float value) {
            target.setScaleX(value);
            target.setScaleY(value);
        }
    }

    /**
     * The footer holder binds no views and sets no listeners; its layout is shown as inflated.
     */
    public class ColumnFootHolder extends RecyclerView.ViewHolder {
        public ColumnFootHolder(View itemView) {
            super(itemView);
        }
    }

    /***************************************************** 编辑模式 *************************************************************/

    public void setEditMode(boolean flag) {
        // Unlike a long press, this path also reports onFinish when edit mode turns off; every row
        // is rebound either way.
        isEditMode = flag;
        notifyDataSetChanged();
        if (onEditModeListener != null) {
            if (flag) {
                onEditModeListener.onEditing();
            } else {
                onEditModeListener.onFinish();
            }
        }
    }

    public void setItemConfigInEditMode(ColumnHolder h) {
        // Shows only the edit button; onBindViewHolder makes the delete button visible separately.
        h.clu_edit.setVisibility(View.VISIBLE);
    }

    private void setItemConfigInUnEditMode(ColumnHolder h, Column column) {
    }

    /**
     * 默认分类在编辑模式下隐藏编辑和删除按钮
     *
     * @param h
     */
    private void setItemConfigInEditModeForDefault(ColumnHolder h) {
        h.clu_edit.setVisibility(View.GONE);
        h.clu_del.setVisibility(View.GONE);
    }
}
