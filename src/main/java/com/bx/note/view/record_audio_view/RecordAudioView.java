/*
 * Recording panel that turns taps into OnRecordAudioViewActionListener calls and turns
 * RecordAudioInterface callbacks into UI changes. Most buttons only report what the user asked
 * for; their visibility changes when the matching callback arrives, so the panel follows the
 * recorder's actual state rather than the tap. The callbacks swap the start/stop, pause/resume and
 * confirm/redo controls, run or stop a frame animation, and show elapsed time as HH:mm:ss.
 * Confirming resets the panel and hides it.
 */
package com.bx.note.view.record_audio_view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.note.R;
import com.bx.note.utils.ToolUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RecordAudioView extends FrameLayout implements RecordAudioInterface,View.OnClickListener{

    private SimpleDateFormat dateFormat;
    private ImageView record_voice_img;
    private TextView record_time_text;
    private TextView record_start;
    private TextView record_start_btn;
    private TextView record_stop_btn;
    private TextView record_pause;
    private TextView record_cancel;
    private TextView record_import_btn;
    private TextView record_sure;
    private TextView record_reset;

    private LinearLayout sure_reset_container;
    private LinearLayout record_start_layout;


    private AnimationDrawable animationDrawable;
    private RecordAudioController mRecordAudioController;
    private OnRecordAudioViewActionListener mRecordAudioViewActionListener;

    public RecordAudioView(Context context){
        this(context,null);
    }

    public RecordAudioView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public RecordAudioView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Formats elapsed milliseconds as a clock time; updateTime sets the zone this needs.
        dateFormat = new SimpleDateFormat("HH:mm:ss");

        setPadding(ToolUtil.dip2px(getContext(),10),0,
                ToolUtil.dip2px(getContext(),10),0);

        // With attachToRoot true, the layout is added to this FrameLayout and inflate returns this
        // view, so the lookups below search the inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.record_audio_layout, this, true);
        initRecordVoiceImg(rootView);
        record_time_text = rootView.findViewById(R.id.record_time_text);

        record_start_btn = rootView.findViewById(R.id.record_start_btn);
        record_start_btn.setOnClickListener(this);

        record_stop_btn =  rootView.findViewById(R.id.record_stop_btn);
        record_stop_btn.setOnClickListener(this);

        record_pause =  rootView.findViewById(R.id.record_pause);
        record_pause.setOnClickListener(this);

        record_start =  rootView.findViewById(R.id.record_start);
        record_start.setOnClickListener(this);

        sure_reset_container =  rootView.findViewById(R.id.sure_reset_container);
        record_start_layout =  rootView.findViewById(R.id.record_start_layout);

        record_cancel =  rootView.findViewById(R.id.record_cancel);
        record_cancel.setOnClickListener(this);

        record_sure =  rootView.findViewById(R.id.record_sure);
        record_sure.setOnClickListener(this);

        record_reset =  rootView.findViewById(R.id.record_reset);
        record_reset.setOnClickListener(this);

        record_import_btn =  rootView.findViewById(R.id.record_import_btn);
        record_import_btn.setOnClickListener(this);

        initViewState();
    }

    private void initRecordVoiceImg(View rootView) {
        record_voice_img = (ImageView) rootView.findViewById(R.id.record_voice_img);
        record_voice_img.setImageResource(R.drawable.record_sound_anim);
        // The cast only works while record_sound_anim is an animation-list drawable.
        animationDrawable = (AnimationDrawable) record_voice_img.getDrawable();
    }

    /**
     * Idle layout: start is visible, stop, confirm/redo and cancel are hidden, the time reads zero
     * and the animation is on its first frame. record_pause is not touched here; reset hides it
     * separately.
     */
    private void initViewState() {
        record_start_btn.setVisibility(View.VISIBLE);
        record_stop_btn.setVisibility(View.GONE);
        sure_reset_container.setVisibility(View.GONE);
        record_time_text.setText("00:00:00");
        record_start_layout.setVisibility(View.VISIBLE);
        record_cancel.setVisibility(View.GONE);
        anmiReset();
    }

    public void setRecordAudioController(RecordAudioController recordAudioController){
        mRecordAudioController = recordAudioController;
    }

    public void setOnRecordAudioViewActionListener(OnRecordAudioViewActionListener actionListener) {
        this.mRecordAudioViewActionListener = actionListener;
    }

    @Override
    public void prepared() {

    }

    @Override
    public void started() {
        // Switches to the recording controls: stop, pause and cancel appear, while start and its
        // layout are hidden.
        record_start_btn.setVisibility(View.GONE);
        record_stop_btn.setVisibility(View.VISIBLE);
        record_pause.setVisibility(View.VISIBLE);
        record_start.setVisibility(View.GONE);
        record_start_layout.setVisibility(View.GONE);
        record_cancel.setVisibility(View.VISIBLE);
        anmiStart();
    }

    @Override
    public void paused() {
        // record_start is the resume control (onClick maps it to onActionResume), so pausing shows
        // it in place of pause.
        record_start.setVisibility(View.VISIBLE);
        record_pause.setVisibility(View.GONE);
        anmiStop();
    }

    @Override
    public void resume() {
        record_start.setVisibility(View.GONE);
        record_pause.setVisibility(View.VISIBLE);
        anmiRun();
    }

    @Override
    public void stoped() {
        // Stop gives way to the confirm/redo pair, and pause keeps whatever visibility it last
        // had.
        record_stop_btn.setVisibility(View.GONE);
        sure_reset_container.setVisibility(View.VISIBLE);
        anmiStop();
    }

    @Override
    public void updateDuration(long period) {
        updateTime(period);
    }

    @Override
    public void reset() {
        initViewState();
        record_pause.setVisibility(View.GONE);
        anmiReset();
    }

    private void updateTime(long period) {
        Date date = new Date(period);
        String timeStr;
        // HH:mm:ss shows elapsed time only when the formatter's zone has zero offset; with GMT,
        // 65000 ms formats as 00:01:05. TimeZone.getTimeZone returns GMT for any ID it cannot
        // understand.
        TimeZone timeZone = TimeZone.getTimeZone("CTM-8");
        dateFormat.setTimeZone(timeZone);
        timeStr = dateFormat.format(date);
        record_time_text.setText(timeStr);
    }

    private void anmiStart(){
        // The isRunning checks leave an animation that is already playing alone when callbacks
        // repeat, and skip stopping one that is idle.
        if(!animationDrawable.isRunning()){
            animationDrawable.start();
        }
    }

    private void anmiRun(){
        if(!animationDrawable.isRunning()){
            animationDrawable.run();
        }
    }

    private void anmiStop(){
        if(animationDrawable.isRunning()){
            animationDrawable.stop();
        }
    }

    private void anmiReset(){
        // setImageResource installs a new drawable, so the field is read again; otherwise start
        // and stop would act on the old drawable that is no longer shown. Reloading also puts the
        // animation back on its first frame.
        animationDrawable.stop();
        record_voice_img.setImageResource(R.drawable.record_sound_anim);
        animationDrawable = (AnimationDrawable) record_voice_img.getDrawable();
    }

    @Override
    public void onClick(View v) {

        // A tap does nothing when no action listener is set.
        switch (v.getId()){
            case R.id.record_start_btn:
                if(mRecordAudioViewActionListener!=null) {
                    mRecordAudioViewActionListener.onActionStart();
                }
                break;
            case R.id.record_stop_btn:
                if(mRecordAudioViewActionListener!=null) {
                    mRecordAudioViewActionListener.onActionStop();
                }
                break;
            case R.id.record_cancel:
                if(mRecordAudioViewActionListener!=null) {
                    mRecordAudioViewActionListener.onActionCancel();
                }
                break;
            case R.id.record_pause:
                if(mRecordAudioViewActionListener!=null) {
                    mRecordAudioViewActionListener.onActionPause();
                }
                break;
            case R.id.record_start:
                if(mRecordAudioViewActionListener!=null) {
                    mRecordAudioViewActionListener.onActionResume();
                }
                break;
            case R.id.record_sure:
                if(mRecordAudioViewActionListener!=null) {
                    // After the listener handles the confirm, the panel returns to its idle layout
                    // and hides itself.
                    mRecordAudioViewActionListener.onActionSure();
                    initViewState();
                    setVisibility(View.GONE);
                }
                break;
            case R.id.record_reset:
                if(mRecordAudioViewActionListener!=null) {
                    // The time text is set to zero before the listener runs; the rest of the
                    // layout changes only through the reset callback.
                    record_time_text.setText("00:00:00");
                    mRecordAudioViewActionListener.onAcitonReset();
                }
                break;
            case R.id.record_import_btn:
                if(mRecordAudioViewActionListener!=null) {
                    mRecordAudioViewActionListener.onImport();
                }
                break;
            default:
                break;
        }
    }


    public interface OnRecordAudioViewActionListener {
        void onActionStart();
        void onActionStop();
        void onActionPause();
        void onActionResume();
        void onActionCancel();
        void onAcitonReset();
        void onActionSure();

        void onImport();
    }
}
