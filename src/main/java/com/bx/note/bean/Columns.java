package com.bx.note.bean;

import java.io.Serializable;
import java.util.List;

public class Columns implements Serializable {
    private static final long serialVersionUID = 8843364640255213760L;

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

    public boolean isSuccess() {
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
        private static final long serialVersionUID = -6011375929318400226L;

        private List<Column> rows;

        public List<Column> getRows() {
            return rows;
        }

        public void setRows(List<Column> rows) {
            this.rows = rows;
        }
    }
}
