package com.bx.note.bean;

import java.io.Serializable;

/**
 * Common response envelope. A fresh instance has code 0, success false, and msg and data null.
 */
public class ResultInfo<T> implements Serializable {
    private static final long serialVersionUID = -7718338640381924520L;

    private int code;
    /**
     * msg has no setter; it is only read.
     */
    private String msg;
    /**
     * success is kept separately from code. Nothing here derives one from the other.
     */
    private boolean success;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
