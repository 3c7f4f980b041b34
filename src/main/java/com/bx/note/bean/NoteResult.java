package com.bx.note.bean;

import java.io.Serializable;

/**
 * 上传笔记的结果
 */
public class NoteResult implements Serializable {
    /**
     * Result of uploading a note. It maps OldNoteId to TargetNoteId and returns the new version
     * values.
     */
    private static final long serialVersionUID = -4471904327612263946L;

    public String OldNoteId;
    public String TargetNoteId;
    public String lastVersion;
    public String title;
    public int rootVersion;
}
