package com.bx.note.bean;

import java.util.ArrayList;

/**
 * 批量操作笔记
 */
public class BatchBean {
    private String userId;
    private String opt;// locked / delete
    private ArrayList<String> noteIds;

    public BatchBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public ArrayList<String> getNoteIds() {
        return noteIds;
    }

    public void setNoteIds(ArrayList<String> noteIds) {
        this.noteIds = noteIds;
    }
}
