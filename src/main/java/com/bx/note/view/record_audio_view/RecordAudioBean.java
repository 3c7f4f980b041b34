/*
 * Serializable record of one saved audio clip: its id, file name, type flag, creation time,
 * duration in ms and paths.
 */
package com.bx.note.view.record_audio_view;

import java.io.Serializable;

public class RecordAudioBean implements Serializable {
    private static final long serialVersionUID = -5173924101176593701L;
    
    public String audioId;
    public String audioName;
    public String type;//audio type flag
    public long   audioCreatedTime;
    public long  audioDuration;
    public String audioPath;
    public String netPath;
    public String cachePath;
}
