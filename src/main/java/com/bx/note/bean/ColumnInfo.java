package com.bx.note.bean;

import java.io.Serializable;
import java.util.List;

public class ColumnInfo implements Serializable {
    private static final long serialVersionUID = 4650981339272530018L;

    private int code;
    private String msg;
    private boolean success;
    private List<Column> data;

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

    public List<Column> getData() {
        return data;
    }

    public void setData(List<Column> data) {
        this.data = data;
    }
}
