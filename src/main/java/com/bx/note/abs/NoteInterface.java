package com.bx.note.abs;

import com.bx.note.bean.NoteBean;

/**
 * Callbacks that deliver a single note, its text, a share path or a failure.
 */
public interface NoteInterface {
    /**
     * 显示笔记信息
     * @param note
     */
    void showNote(NoteBean note);

    /**
     * 失败显示
     * @param type 失败类型
     */
    void showFailed(int type);

    /**
     * 获取到文字
     * @param text
     */
    void textGeted(String text);

    /**
     * 分享数据转换完成
     * @param shareUrl 分享笔记路径
     */
    void shareDataFinish(String shareUrl);
}
