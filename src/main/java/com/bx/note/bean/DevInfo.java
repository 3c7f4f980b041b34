package com.bx.note.bean;

/**
 * 设备注册信息
 */
public class DevInfo {
    /**
     * Device registration request. It has no accessors; the fields are set directly.
     */
    public String PkgName;
    public String deviceid;
    public String tid;
}
