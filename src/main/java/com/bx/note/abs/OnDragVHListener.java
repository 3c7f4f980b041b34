package com.bx.note.abs;

/**
 * 拖拽状态
 */
public interface OnDragVHListener {
    //拖动的时候
    void onItemSelected();

    //拖动完成
    void onItemFinish();
}
