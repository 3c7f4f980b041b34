package com.bx.note.abs;

import com.bx.note.bean.NoteIndex;

import java.util.List;

/**
 * Callbacks that deliver note-list loading and upload results to the screen.
 */
public interface NoteIndexInterface {
    /**
     * 显示失败
     */
    void showNoteFailed();

    /**
     * 显示笔记列表
     * @param noteIndexes  返回的笔记列表
     * @param isRefresh  是否刷新状态
     */
    void showNoteIndexes(List<NoteIndex> noteIndexes, boolean isRefresh);

    /**
     * 上传完成
     * @param noteIndex
     */
    void uploadFinish(NoteIndex noteIndex);
}
