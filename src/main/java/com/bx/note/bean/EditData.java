package com.bx.note.bean;

import com.bx.note.view.record_audio_view.RecordAudioBean;

import java.io.Serializable;

/**
 * 旧版笔记内容
 */
public class EditData implements Serializable {
    /**
     * Older content block, still referenced by NoteBean and TaskBean editDataList.
     */
    private static final long serialVersionUID = -1758921934710318570L;

    public String editTextStr;
    public String imgPathStr;
    public RecordAudioBean recordAudioBean;
    public int textColor;
    public int textSize;
}
