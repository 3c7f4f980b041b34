/*
 * Wraps an Android MediaPlayer for one audio source and mirrors its lifecycle in mPlayState, so
 * each public method can check what is allowed before acting. The expected order is setDataSource,
 * then prepare, which finishes asynchronously and moves the state to PREPARED; play and pause then
 * switch between PLAYING and PAUSED. While playing, a Handler posts itself a message every second
 * that reads the current position and hands it to OnMediaPlayerStateListener, which also hears
 * about preparation and completion. release frees the player, and remove also deletes the source
 * file.
 */
package com.bx.note.view.player_view;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;

public class PlayerAudio {

    /**
     * Created once in the constructor and set to null by remove; methods that check for null then
     * do nothing.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Updated by this class alongside each MediaPlayer call or callback; the public methods
     * consult it instead of asking MediaPlayer, whose calls throw IllegalStateException in the
     * wrong state.
     */
    private PlayState mPlayState;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates this object; that thread must have one, such as the main thread.
     */
    private PlayerHandler mHandler = new PlayerHandler(this);
    private long mDuration;
    private OnMediaPlayerStateListener mOnMediaPlayerStateListener;


    /**
     * Kept by setDataSource(String) for hasDataSource and for the file deletion in remove; the
     * file-descriptor overload does not change it.
     */
    private String filePath;

    public PlayerAudio() {
        initMediaplayer();
    }

    private void initMediaplayer() {
        mPlayState = PlayState.IDLE;
        mMediaPlayer = new MediaPlayer();
        //准备好了
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparation started by prepareAsync ends here; PREPARED is what lets play and
                // getDuration through.
                mPlayState = PlayState.PREPARED;
                mDuration = mMediaPlayer.getDuration();
                if (null != mOnMediaPlayerStateListener) {
                    mOnMediaPlayerStateListener.onAudioPrepared();
                }
            }
        });
        //播放完成
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The listener runs before the state changes, so a getPlayState call inside it
                // still sees the earlier state; the next polling tick sees COMPLETED and stops.
                if (null != mOnMediaPlayerStateListener) {
                    mOnMediaPlayerStateListener.onAudioCompleted();
                }
                mPlayState = PlayState.COMPLETED;
            }
        });
        //播放出错
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call the completion listener above.
                return false;
            }
        });
        //跳播完成
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public void onSeekComplete(MediaPlayer mp) {

            }
        });
    }


    public void setDataSource(String path) {
        try {
            filePath = path;
            // hasDataSource checks the path just stored, so a path whose file is missing is
            // remembered but leaves the state unchanged, and prepare will then not run.
            if (!TextUtils.isEmpty(filePath) && hasDataSource()) {
                mMediaPlayer.setDataSource(filePath);
                mPlayState = PlayState.INIT;
            }
        } catch (Exception ex) {
            // Failures are only printed and the state is left as it was.
            ex.printStackTrace();
        }
    }

    public void setDataSource(FileDescriptor mFileDescriptor, long mfdOffset, long mfdLength) {
        try {
            if (mFileDescriptor != null) {
                // Offset and length select a byte range of the descriptor, so audio can be read
                // from inside a larger file.
                mMediaPlayer.setDataSource(mFileDescriptor, mfdOffset, mfdLength);
                mPlayState = PlayState.INIT;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setLooping(boolean isLooping) {
        mMediaPlayer.setLooping(isLooping);
    }

    public void prepare() {
        try {
            // Only INIT triggers preparation; once onPrepared has moved the state on, further
            // calls are ignored.
            if (mMediaPlayer != null && mPlayState == PlayState.INIT) {
                // Returns at once; the result arrives through the OnPreparedListener set in
                // initMediaplayer.
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when filePath is non-empty and names an existing file; a descriptor source does
     * not count.
     */
    public boolean hasDataSource() {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    public PlayState getPlayState() {
        return mPlayState;
    }

    /**
     * Milliseconds from MediaPlayer in the four states after preparation; -1 in IDLE, INIT, STOP
     * or RELEASED.
     */
    public int getDuration() {
        if (mPlayState == PlayState.PREPARED || mPlayState == PlayState.PLAYING
                || mPlayState == PlayState.PAUSED || mPlayState == PlayState.COMPLETED) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    /**
     * Only a null player is guarded, so -1 comes back after remove; in other cases MediaPlayer is
     * asked whatever the state.
     */
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return -1;
    }

    public void setOnMediaPlayerStateListener(OnMediaPlayerStateListener onMediaPlayerStateListener) {
        mOnMediaPlayerStateListener = onMediaPlayerStateListener;
    }

    public void play() {
        try {
            // Skipped when already playing, so a second call does not restart the polling chain.
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                if (mPlayState == PlayState.PREPARED || mPlayState == PlayState.PAUSED
                        || mPlayState == PlayState.COMPLETED) {
                    mMediaPlayer.start();
                    // The state must be PLAYING before doTime, because the handler checks it when
                    // the first message is handled.
                    mPlayState = PlayState.PLAYING;
                    doTime();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pause() {
        try {
            // MediaPlayer and mPlayState must both agree playback is running; after completion
            // isPlaying is false, so pause does nothing.
            if ((mMediaPlayer != null && mMediaPlayer.isPlaying())
                    && (mPlayState == PlayState.PLAYING)) {
                mMediaPlayer.pause();
                // Leaving PLAYING ends the one-second polling chain at its next tick.
                mPlayState = PlayState.PAUSED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            // After this the MediaPlayer cannot be reused, and no state check in this class lets
            // RELEASED through, so play and prepare then do nothing.
            mMediaPlayer.release();
            mPlayState = PlayState.RELEASED;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void remove() {
        try {
            release();
            // A tick already queued still runs, but it finds RELEASED and posts no further
            // message.
            mMediaPlayer = null;
            // 防止内存泄漏
            mHandler = null;
            // Deletes the audio file from storage, so the recording is gone and not just the
            // player.
            removeFile(filePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty paths and missing files are skipped; the result of delete is not checked.
     */
    private void removeFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Callbacks to the owner; updateProcess carries the playback position in milliseconds about
     * once a second while playing.
     */
    public interface OnMediaPlayerStateListener {
        void updateProcess(int time);

        void onAudioPrepared();

        void onAudioCompleted();
    }

    private void doTime() {
        // Code 1 is the only message the handler acts on.
        Message mMessage = new Message();
        mMessage.what = 1;
        // Clearing queued ticks first keeps a single polling chain, so a quick pause and resume
        // does not double the update rate.
        mHandler.removeMessages(1);
        // Sent without delay, so the first position update comes right after start.
        mHandler.sendMessage(mMessage);
    }

    // 弱引用持有播放器，防止内存泄漏
    private static class PlayerHandler extends Handler {
        private WeakReference<PlayerAudio> mWeakReference;

        public PlayerHandler(PlayerAudio PlayerAudio) {
            mWeakReference = new WeakReference<>(PlayerAudio);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        PlayerAudio playerAudio = mWeakReference.get();
                        // Rescheduling happens only while PLAYING, so pause, completion or release
                        // end the loop at the next tick.
                        if (playerAudio.mPlayState == PlayState.PLAYING) {
                            int currentPosition = -1;
                            if (playerAudio != null) {
                                currentPosition = playerAudio.getCurrentPosition();
                            }
                            if (currentPosition >= 0) {
                                // Positions are in milliseconds, so with one tick per second the
                                // reported value grows by roughly 1000 each time.
                                playerAudio.mOnMediaPlayerStateListener.updateProcess(currentPosition);
                            }
                            Message m = new Message();
                            m.what = 1;
                            // Posting from inside handleMessage keeps the chain on the same
                            // thread; the delay sets the one-second update rate.
                            sendMessageDelayed(m, 1000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
