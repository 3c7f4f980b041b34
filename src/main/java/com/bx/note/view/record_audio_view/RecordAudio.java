/*
 * Records microphone audio to an AAC file and keeps count of elapsed time. The constructor builds
 * and prepares a MediaRecorder with a fresh output path. start, pause, resume and stop then move a
 * shared state value between the RECORD_AUDIO_* codes, and each acts only from the states it
 * accepts. While recording, a Timer adds 1000 ms every second on its own thread and posts the
 * total through RecordHandler, which calls the duration listener on the handler's thread. reset
 * and release tear the recorder down, and reset also builds a new one for the next take.
 */
package com.bx.note.view.record_audio_view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecordAudio {

    /**
     * These state codes are what getRecordAudioState returns, and RecordAudioController compares
     * against these codes rather than its own constants.
     */
    public static int RECORD_AUDIO_IDLE = 0;
    public static int RECORD_AUDIO_PREPARE = 1;
    public static int RECORD_AUDIO_RECORDING = 2;
    public static int RECORD_AUDIO_PAUSE = 3;
    public static int RECORD_AUDIO_STOP = 4;

    private MediaRecorder mMediaRecorder;
    private String filePath;

    private Context mContext;
    private long durationTime;
    private long createTime;

    private OnDurationChangeListener changeListener;

    /**
     * This field is static, so every RecordAudio instance reads and writes the same state.
     */
    private static int recordAudioState;
    private Timer timer;
    private TimerTask timerTask;
    private RecordHandler handler;


    private final String AUDIOPATH = Environment.getExternalStorageDirectory()+"/freenote_audio/";

    public RecordAudio(Context context){
       mContext = context;
       recordAudioState = RECORD_AUDIO_IDLE;
       // The no-argument Handler constructor binds to the Looper of the constructing thread, so
       // the constructor must run on a thread that has one, such as the main thread. Duration
       // callbacks are then delivered on that thread.
       handler = new RecordHandler(this);
       initMediaRecoder();
    }

    /**
     * 实例化MediaRecoder并设置相应的属性
     */
    private void initMediaRecoder() {
       // MediaRecorder needs the steps in this order: source, output format, encoder, output file,
       // then prepare. State becomes PREPARE only if prepare succeeds; on failure the error is
       // only logged, and start() then does nothing.
       mMediaRecorder = new MediaRecorder();

       try {
           mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
           mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
           mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

           // The name is yyyyMMdd, an underscore, the current epoch millis and a .mp3 suffix, so
           // each take made by a new recorder gets its own file.
           String filename = DateFormat.format("yyyyMMdd", Calendar.getInstance(Locale.CHINA))
                   +"_"+System.currentTimeMillis()+".mp3";
           File file = new File(AUDIOPATH);
           if (!file.exists()) {
               file.mkdirs(); //如果系统没有相应的文件夹，新建一个
           }
           filePath = AUDIOPATH + filename;
           mMediaRecorder.setOutputFile(filePath);

           mMediaRecorder.prepare();
           recordAudioState = RECORD_AUDIO_PREPARE;
       } catch (IllegalStateException e) {
           Log.i("failed!", e.getMessage());
       } catch (IOException e) {
           Log.i("failed!", e.getMessage());
       }
   }

   public String getFilePath() {
        return filePath;
   }

    public long getDurationTime() {
        return durationTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
    * 开始录音
    */
   public void start(){
        // From PAUSE this hands off to resume, so start also works as resume. From PREPARE it
        // begins the take and stamps createTime. In any other state it does nothing.
        if(recordAudioState ==RECORD_AUDIO_PAUSE) {
            resume();
        } else if(recordAudioState ==RECORD_AUDIO_PREPARE) {
            mMediaRecorder.start();
            createTime = System.currentTimeMillis();
            scheduleTimer();

            recordAudioState = RECORD_AUDIO_RECORDING;
        }
   }

   /**
    * 暂停录音
    */
   public void pause(){
       // MediaRecorder.pause and resume exist only from API 24 (N). On older devices both methods
       // do nothing and the state stays RECORDING.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           if(recordAudioState == RECORD_AUDIO_RECORDING) {
               mMediaRecorder.pause();
               // Cancelling the timer freezes durationTime and drops the partial second since the
               // last tick: pausing 2.6 s in leaves 2000 ms.
               cancelTimer();
               recordAudioState = RECORD_AUDIO_PAUSE;
           }
       }
   }

   /**
    * 恢复录音
    */
   public void resume(){
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           if (recordAudioState == RECORD_AUDIO_PAUSE) {
               mMediaRecorder.resume();
               scheduleTimer();
               recordAudioState = RECORD_AUDIO_RECORDING;
           }
       }
   }

   /**
    * 停止录音
    */
   public void stop() throws Exception{
      // Only a running or paused take is stopped. MediaRecorder.stop can throw a RuntimeException
      // when nothing usable was recorded, and the throws clause passes that to the caller.
      if(recordAudioState ==RECORD_AUDIO_RECORDING || recordAudioState ==RECORD_AUDIO_PAUSE) {
          mMediaRecorder.stop();
          cancelTimer();
          recordAudioState = RECORD_AUDIO_STOP;
      }
   }

    /**
     * 删除文件
     */
    public void removeFile(){
        // filePath is cleared only when the file existed, so after a successful delete getFilePath
        // returns null.
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            if(file.exists()){
                file.delete();
                filePath = null;
            }
        }
    }

   /**
    * 重置录音
    */
   public void reset(){
       // The old recorder is released before a new one is prepared with a new file name, and the
       // previous file stays on disk. State returns to PREPARE through initMediaRecoder.
       mMediaRecorder.release();
       initMediaRecoder();
       cancelTimer();
       durationTime = 0;
       createTime = -1;
   }

   /**
    * 删除音频
    */
   public void remove(){
       // Unlike removeFile, this leaves filePath set after deleting.
       if(TextUtils.isEmpty(filePath)){
           return;
       }
       File file = new File(filePath);
       if(file.exists()){
           file.delete();
       }
   }

   /**
    * 删除音频文件并丢弃MediaRecoder
    */
   public void release(){
        // This deletes the current file, so any take that must be kept has to be read via
        // getFilePath before release.
        remove();
        if(mMediaRecorder != null){
            mMediaRecorder.release();
        }
        mMediaRecorder = null;
        handler = null;
        cancelTimer();
        durationTime= 0;
        createTime = -1;
   }

    /**
     * 获取录音状态
     * @return
     */
    public int getRecordAudioState(){
        return recordAudioState;
    }


    private void scheduleTimer(){
       // A new Timer is made each time because a cancelled Timer cannot be scheduled again. The
       // first tick comes after 1 s and then one each second, so three ticks give 3000 ms.
       timer = new Timer();
       timer.schedule(new TimerTask() {
           @Override
           public void run() {
               // This runs on the Timer thread; the handler passes the value to its own thread
               // before the listener sees it.
               durationTime += 1000;
               Message msg = handler.obtainMessage();
               msg.what = 1;
               msg.obj = durationTime;
               handler.sendMessage(msg);
           }
       },1000,1000);
    }
 
    private void cancelTimer(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    public void setOnDurationChangeListener(OnDurationChangeListener listener) {
        changeListener = listener;
    }

    /**
     * The class is static and holds only a WeakReference, so pending messages do not keep the
     * RecordAudio alive. Once the target is collected, a message does nothing.
     */
    private static class RecordHandler extends Handler {
        private WeakReference<RecordAudio> recordAudioWeakReference;

        public RecordHandler(RecordAudio recordAudio) {
            recordAudioWeakReference = new WeakReference<>(recordAudio);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case 1:
                    long duration = (long) msg.obj;
                    if (recordAudioWeakReference.get() != null
                            && recordAudioWeakReference.get().changeListener!=null) {
                        recordAudioWeakReference.get().changeListener.changed(duration);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public interface OnDurationChangeListener{
        void changed(long duration);
    }
 
}
