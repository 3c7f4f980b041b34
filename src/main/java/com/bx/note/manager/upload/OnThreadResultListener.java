/*
 * Reports one upload's outcome: a status with its note index, or failure.
 */
package com.bx.note.manager.upload;

import com.bx.note.bean.NoteIndex;

/**
 * 结果监听器
 * */
public interface OnThreadResultListener {
    void successed(int status, NoteIndex noteIndex);
    void failed();
}
