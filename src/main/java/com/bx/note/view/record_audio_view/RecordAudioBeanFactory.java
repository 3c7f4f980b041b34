/*
 * Builds a RecordAudioBean for a finished take, with a random UUID as its id and the type fixed to
 * "audio".
 */
package com.bx.note.view.record_audio_view;

import java.util.UUID;

public class RecordAudioBeanFactory {

    public static RecordAudioBean createRecordAudioBean(long createdTime, long audioDuration, String audioPath){
        RecordAudioBean recordAudioBean = new RecordAudioBean();
        recordAudioBean.audioId = UUID.randomUUID().toString();

        // The name is the last path segment, so "/x/y/a.mp3" gives "a.mp3". A null path throws
        // here, and netPath and cachePath stay null.
        String[] pathSplit = audioPath.split("/");
        recordAudioBean.audioName = pathSplit[pathSplit.length-1];
        recordAudioBean.type = "audio";
        recordAudioBean.audioCreatedTime = createdTime;
        recordAudioBean.audioPath = audioPath;
        recordAudioBean.audioDuration = audioDuration;
        return recordAudioBean;
    }
}
