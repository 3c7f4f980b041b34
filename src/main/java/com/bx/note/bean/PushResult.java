package com.bx.note.bean;

import java.io.Serializable;

public class PushResult implements Serializable {
    private static final long serialVersionUID = 2204687325186451903L;

    private int code;
    private String msg;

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
}
