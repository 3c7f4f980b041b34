/*
 * Sits between RecordAudio and a RecordAudioInterface UI. Each action reads the recorder's state,
 * calls the matching RecordAudio method only when that state allows it, and then tells the
 * interface so the UI follows. Duration ticks from the recorder go straight to updateDuration.
 * After stop it holds a RecordAudioBean describing the take, readable through getRecordAudioBean
 * until the next reset or cancel.
 */
package com.bx.note.view.record_audio_view;

import android.content.Context;

public class RecordAudioController {

    public static int RECORD_AUDIO_IDLE = 0;
    public static int RECORD_AUDIO_START = 1;
    public static int RECORD_AUDIO_PREPARE = 2;
    public static int RECORD_AUDIO_PAUSE = 3;
    public static int RECORD_AUDIO_STOP = 4;

    private Context mContext;
    private RecordAudioInterface audioInterface;
    private RecordAudio recordAudio;
    private RecordAudioBean mRecordAudioBean;

    private int recordAudioState;

    private static RecordAudioController sRecordAudioController;

    /**
     * Creating the controller creates and prepares the recorder, so it must run on a thread with a
     * Looper, because RecordAudio's handler needs one.
     */
    public RecordAudioController(Context context, RecordAudioInterface audioInterface){
        mContext = context;
        this.audioInterface = audioInterface;

        recordAudio = new RecordAudio(mContext);
        recordAudio.setOnDurationChangeListener(new RecordAudio.OnDurationChangeListener() {
            @Override
            public void changed(long duration) {
                audioInterface.updateDuration(duration);
            }
        });
    }


    public void start() {
        try {
           recordAudioState = recordAudio.getRecordAudioState();
           // From PAUSE, RecordAudio.start resumes recording, yet the UI is told started rather
           // than resume.
           if (recordAudioState == RecordAudio.RECORD_AUDIO_PREPARE
                   ||recordAudioState== RecordAudio.RECORD_AUDIO_PAUSE) {
               recordAudio.start();
               audioInterface.started();
           }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void pause(){
        try {
            recordAudioState = recordAudio.getRecordAudioState();
            if (recordAudioState ==RecordAudio.RECORD_AUDIO_RECORDING) {
                recordAudio.pause();
                audioInterface.paused();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void resume(){
        try {
            recordAudioState = recordAudio.getRecordAudioState();
            if (recordAudioState ==RecordAudio.RECORD_AUDIO_PAUSE) {
                recordAudio.resume();
                audioInterface.resume();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stop(){
        try {
            recordAudioState = recordAudio.getRecordAudioState();
            // stop is called whatever the state. Outside RECORDING or PAUSE it does nothing, and
            // the bean is still built from the current values.
            recordAudio.stop();
            createRecordAudioBean();
            audioInterface.stoped();
        }catch (Exception e){
            // A failed stop, for example on an empty recording, deletes the file and resets both
            // recorder and UI, so no bean is kept.
            e.printStackTrace();
            recordAudio.removeFile();
            reset();
        }
    }

    public void cancel(){
        recordAudio.reset();
        audioInterface.reset();
        mRecordAudioBean = null;
    }

    public void release(){
        recordAudio.release();
    }

    public void reset(){
        recordAudio.reset();
        audioInterface.reset();
        mRecordAudioBean = null;
    }

    private void createRecordAudioBean(){
        // If the path is null the factory throws; the exception is swallowed here and
        // mRecordAudioBean keeps its earlier value.
        try {
            mRecordAudioBean = RecordAudioBeanFactory.createRecordAudioBean(recordAudio.getCreateTime(),
                    recordAudio.getDurationTime(), recordAudio.getFilePath());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public RecordAudioBean getRecordAudioBean(){
        return mRecordAudioBean;
    }
}
