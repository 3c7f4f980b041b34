package com.bx.note.abs;

/**
 * 移动状态
 */
public interface TouchInterface {
    /**
     * Receives a move from the dragged position to the target; ColumnHelperCallback calls it.
     */
    void onMove(int posotion_move, int position_target);
}
