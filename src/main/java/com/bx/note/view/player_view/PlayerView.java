/*
 * Shows one audio clip as a compact player with a play/pause button, a progress bar, a time label,
 * a creation date and a voice-to-text button. It receives playback events through
 * PlayActionInterface and updates these widgets, keeping isPlaying in step so the button knows
 * which action to request. Clicks do not reach any player directly; they go out through
 * OnPlayerActionListener and OnVoiceToTextListener. A GestureDetector turns long presses on the
 * whole view into OnLongPressListener calls.
 */
package com.bx.note.view.player_view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bx.note.R;
import com.bx.note.view.record_audio_view.RecordAudioBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PlayerView extends FrameLayout implements PlayActionInterface, View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener  {

    /**
     * The same object as this view, since inflate with attachToRoot true returns the root it
     * attached to.
     */
    private FrameLayout playerContainer;
    private TextView duration_text;//总时长
    private TextView player_create_date;//创建时间
    private ProgressBar player_progressbar;
    private ImageView player_btn;
    private TextView player_voice_to_text;
    private SimpleDateFormat format;
    private String totalTimeStr;
    /**
     * Clip length in milliseconds from onPrepare; written back to the label when playback
     * completes.
     */
    private int totalTime;
    private OnPlayerActionListener playerActionListener;
    /**
     * Set by onStart and cleared by onPause, onCompleted and onRelease; decides whether a button
     * click asks to pause or to start.
     */
    private boolean isPlaying;

    private boolean isPrepare;
    private RecordAudioBean mRecordAudioBean;
    private OnLongPressListener mLongPressListener;
    private GestureDetector mGestureDetector;
    private OnVoiceToTextListener mOnVoiceToTextListener;//录音转文字

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }


    private void initView() {
        // Turns millisecond counts into hours:minutes:seconds for the duration label; the pattern
        // shows a time of day, so values of 24 hours or more wrap around.
        format = new SimpleDateFormat("HH:mm:ss");
        TimeZone mTimeZone = TimeZone.getTimeZone("CTM-8");
        format.setTimeZone(mTimeZone);
        setBackgroundResource(R.drawable.player_bg);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        playerContainer = (FrameLayout) inflater.inflate(R.layout.player_layout, this, true);
        //总时长
        duration_text = findViewById(R.id.duration_text);
        updateDuration(3456);
        //创建时间
        player_create_date = findViewById(R.id.player_create_date);
        //进度条
        player_progressbar = findViewById(R.id.player_progressbar);
        //播放键
        player_btn = findViewById(R.id.player_btn);
        //转文字
        player_voice_to_text = findViewById(R.id.player_voice_to_text);

        player_btn.setOnClickListener(this);
        player_voice_to_text.setOnClickListener(this);

        // 长按事件监听
        mGestureDetector = new GestureDetector(getContext(), this);
        // Touches on the whole view go to the gesture detector, which reports long presses back to
        // this object.
        this.setOnTouchListener(this);

    }

    /**
     * 转文字不可点击样式
     */
    public void setPlayerVoiceToTextGone() {
        // Only changes colour and background; the click listener set in initView stays in place.
        player_voice_to_text.setTextColor(
                getResources().getColor(R.color.color_333333));
        player_voice_to_text.setBackground(getResources().getDrawable(
                R.drawable.record_not_trans));
    }


    /**
     * 获取创建时间
     */
    @Override
    public void onHasCreateTime(long time) {
        initCreateDate(time);
    }

    private void initCreateDate(long time) {
        // time is read as epoch milliseconds and shown as year/month/day hours:minutes in the
        // device's default time zone.
        Date date = new Date(time);
        SimpleDateFormat mDateFormatDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String timeStr = mDateFormatDate.format(date);
        player_create_date.setText(timeStr);
    }

    @Override
    public void onPrepare(int totalTime) {
        // ProgressBar.setMin exists only from API 26; on older versions the minimum is already 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player_progressbar.setMin(0);
        }
        // The bar's range is in milliseconds, the same unit update receives, so progress needs no
        // scaling; a 90000 ms clip halfway through reports 45000.
        player_progressbar.setMax(totalTime);
        this.totalTime = totalTime;
        updateDuration(totalTime);
        // Passed on so the outside listener also learns the length.
        if (playerActionListener != null) playerActionListener.onPrepare(totalTime);
    }

    /**
     * 更新显示的时长
     */

    private void updateDuration(int totalTime) {

        // new Date treats the count as an instant since the epoch, and the formatter renders it as
        // a clock time.
        Date date = new Date(totalTime);
        totalTimeStr = format.format(date);
        duration_text.setText(totalTimeStr);
    }


    @Override
    public void update(int process) {
        player_progressbar.setProgress(process);
        // During playback the label shows the elapsed position rather than the total; onCompleted
        // puts the total back.
        updateDuration(process);
    }

    @Override
    public void onStart() {
        isPlaying = true;
        // The bar is hidden after completion or release, so it is shown again each time playback
        // starts.
        player_progressbar.setVisibility(VISIBLE);
        player_btn.setImageResource(R.drawable.pause_2);
    }

    @Override
    public void onPause() {
        isPlaying = false;
        player_btn.setImageResource(R.drawable.player_2);
    }

    @Override
    public void onCompleted() {
        player_progressbar.setVisibility(GONE);
        player_progressbar.setProgress(0);
        player_btn.setImageResource(R.drawable.player_2);
        isPlaying = false;
        // Restores the total length that the label showed before playback began.
        updateDuration(totalTime);
        if (playerActionListener != null) playerActionListener.onCompleted();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {
        // Resets the widgets the same way completion does, but does not notify
        // playerActionListener.
        player_progressbar.setVisibility(GONE);
        player_progressbar.setProgress(0);
        player_btn.setImageResource(R.drawable.player_2);
        isPlaying = false;
    }


    public void setOnPlayerActionListener(OnPlayerActionListener playerActionListener) {
        this.playerActionListener = playerActionListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The click only notifies the listener, and nothing happens without one; this view
            // changes the icon and isPlaying only in its PlayActionInterface callbacks.
            case R.id.player_btn://播放/暂停：
                if (playerActionListener != null) {
                    if (isPlaying) {
                        playerActionListener.onPause();
                    } else {
                        playerActionListener.onStart();
                    }
                }
                break;
            case R.id.player_voice_to_text://转文字
                if (mOnVoiceToTextListener != null) {

                    mOnVoiceToTextListener.onVoiceToTextClick();
                }
                break;

        }
    }

    /**
     * Outward events for whoever drives playback: the button's start and pause requests, plus
     * prepared and completed notices.
     */
    public interface OnPlayerActionListener {
        void onPrepare(int totalTime);

        void onCompleted();

        void onStart();

        void onPause();


    }

    public RecordAudioBean getmRecordAudioBean() {
        return mRecordAudioBean;
    }

    public void setmRecordAudioBean(RecordAudioBean RecordAudioBean) {
        mRecordAudioBean = RecordAudioBean;
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        mLongPressListener = onLongPressListener;
    }

    public interface OnLongPressListener {
        void onLongPressed(View view);
    }

    public void setmOnVoiceToTextListener(OnVoiceToTextListener mOnVoiceToTextListener) {
        this.mOnVoiceToTextListener = mOnVoiceToTextListener;
    }

    public interface OnVoiceToTextListener {
        void onVoiceToTextClick();
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Reports this whole view, not the inner widget that was touched.
        if (mLongPressListener != null) {
            mLongPressListener.onLongPressed(this);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Whether the touch is consumed comes from the detector; because onDown returns true,
        // gestures that start on this view are claimed.
        return mGestureDetector.onTouchEvent(event);
    }
}
