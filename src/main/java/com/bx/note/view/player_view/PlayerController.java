/*
 * Joins a PlayerAudio to a PlayActionInterface: commands go down to the audio wrapper after a
 * state check, and audio events come back up as interface callbacks. The constructor creates the
 * PlayerAudio and registers a listener that forwards position updates, preparation and completion.
 * Callers set a data source and call prepare, then start and pause.
 */
package com.bx.note.view.player_view;

import android.content.Context;
import android.text.TextUtils;

public class PlayerController {

    public PlayerAudio mPlayerAudio;
    public PlayActionInterface actionInterface;
    public Context mContext;


    public PlayerController(Context mContext, PlayActionInterface actionInterface) {
        this.mContext = mContext;
        this.actionInterface = actionInterface;
        mPlayerAudio = new PlayerAudio();
        // The listener captures this controller, so position ticks reach actionInterface.update,
        // and the prepared and completed events go through the methods below.
        mPlayerAudio.setOnMediaPlayerStateListener(new PlayerAudio.OnMediaPlayerStateListener() {
            @Override
            public void updateProcess(int time) {
                actionInterface.update(time);
            }

            @Override
            public void onAudioPrepared() {
                prepared();
            }

            @Override
            public void onAudioCompleted() {
                complete();
            }
        });
    }

    public void prepare() {
        mPlayerAudio.prepare();
    }

    private void prepared() {

        if (actionInterface != null) {
            // getDuration gives -1 until the state is past preparation, so non-positive values are
            // reported as 0; for example -1 becomes onPrepare(0).
            int totalTime = mPlayerAudio.getDuration();
            if (totalTime > 0) {
                actionInterface.onPrepare(totalTime);
            } else {
                actionInterface.onPrepare(0);
            }

        }
    }

    public void start() {
        PlayState playState = mPlayerAudio.getPlayState();
        // The state check mirrors PlayerAudio.play, so onStart is sent only when playback can
        // begin.
        if (playState == PlayState.PREPARED || playState == PlayState.PAUSED
                || playState == PlayState.COMPLETED) {
            mPlayerAudio.play();
            if (actionInterface != null) actionInterface.onStart();
        }
    }

    public void pause() {
        PlayState playState = mPlayerAudio.getPlayState();
        // Only PLAYING is paused; in any other state the interface gets no onPause.
        if (playState == PlayState.PLAYING) {
            mPlayerAudio.pause();
            if (actionInterface != null) actionInterface.onPause();
        }
    }

    public void complete() {
        if (actionInterface != null) {
            actionInterface.onCompleted();
        }
    }

    public void remove() {
        // Unlike release, this deletes the audio file and sends no callback.
        mPlayerAudio.remove();
    }

    public void release() {
        // onRelease is sent even if releasing failed, because PlayerAudio catches its own errors.
        mPlayerAudio.release();
        if (actionInterface != null) {
            actionInterface.onRelease();
        }
    }


    public void setDataSource(String path) {
        // Empty or null paths are ignored; a path to a missing file is passed on but leaves
        // PlayerAudio in IDLE, so prepare will not start.
        if (!TextUtils.isEmpty(path)) {
            mPlayerAudio.setDataSource(path);
        }

    }


    public void  setCreateTime(long createTime){
        // -1 means no creation time; any other value is forwarded as epoch milliseconds for
        // display.
        if(createTime != -1){
            actionInterface.onHasCreateTime(createTime);
        }
    }
}
