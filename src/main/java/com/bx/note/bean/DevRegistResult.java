package com.bx.note.bean;

import java.io.Serializable;

public class DevRegistResult implements Serializable {
    private static final long serialVersionUID = -5466071284130826817L;

    private int code;
    private String msg;
    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
