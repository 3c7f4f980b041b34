package com.bx.note.bean;

import java.util.ArrayList;

/**
 * 批量操作笔记
 */
public class BatchBean {
    /**
     * Body of a batch request applying one operation to several notes. It only has setters.
     */
    private String userId;
    private String opt;// locked / delete
    private ArrayList<String> noteIds;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setNoteIds(ArrayList<String> noteIds) {
        this.noteIds = noteIds;
    }
}
