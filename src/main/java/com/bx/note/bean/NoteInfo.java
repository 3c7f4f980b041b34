package com.bx.note.bean;

import java.io.Serializable;

public class NoteInfo implements Serializable {
    private static final long serialVersionUID = 1672870520347362950L;

    private int code;
    private String msg;
    private boolean success;
    private NoteBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public NoteBean getNoteBean() {
        return data;
    }

    public void setNoteBean(NoteBean noteBean) {
        this.data = noteBean;
    }
}
