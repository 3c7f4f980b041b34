package com.bx.note.bean;

import java.io.Serializable;

/**
 * 笔记内容：文字、图片、音频
 */
public class EditDataBean implements Serializable {
    /**
     * One content block. attachMentType is one of txt, image or audio, and the three path fields
     * keep separate copies of the same attachment.
     */
    private static final long serialVersionUID = 6032518371452098216L;

    public String attachId;
    public String attachName;
    public String attachMentType;// txt / image / audio
    public String editTextStr;
    public int textColor;
    public int textSize;
    public String localPath;
    public String netPath;
    public String cachePath;
    public long createDT;
    public long durationTime;
}
