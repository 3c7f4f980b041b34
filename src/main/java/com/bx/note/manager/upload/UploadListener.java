/*
 * Callbacks for per-thread upload progress, thread interruption, and overall success or failure.
 */
package com.bx.note.manager.upload;

/**
 * 上传进度监听接口
 * */
public interface UploadListener {

    void onThreadFinish(int totalProgress);

    void onAllFailed();

    void onAllSuccess();

    void onThreadProgressChange(int id,int progress);

    void onThreadInterrupted(int id);
}
