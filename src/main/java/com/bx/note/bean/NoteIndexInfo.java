package com.bx.note.bean;

import java.io.Serializable;
import java.util.List;

public class NoteIndexInfo implements Serializable {
    private static final long serialVersionUID = 3927263120766253105L;

    private int code;
    private String msg;
    private boolean success;
    private DataBean data;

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

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -2190838367207154396L;

        private List<NoteIndex> rows;

        public List<NoteIndex> getRows() {
            return rows;
        }

        public void setRows(List<NoteIndex> rows) {
            this.rows = rows;
        }
    }
}
