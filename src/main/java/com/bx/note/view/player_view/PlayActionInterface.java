package com.bx.note.view.player_view;

/**
 * UI callbacks driven by PlayerController; times and positions are in milliseconds.
 */
public interface PlayActionInterface {


    void onPrepare(int totalTime);//准备

    void update(int process);//播放中

    void onStart();//开始播放

    void onPause();//暂停播放

    void onCompleted();//播放完成

    void onReset();//恢复播放

    void onError();//播放出错

    void onStop();//停止播放

    void onRelease();//回收资源


    /**
     * Called only when a creation time other than -1 is set.
     */
    void  onHasCreateTime(long time);
}
