package com.bx.note.bean;

/**
 * 上报随机用户ID与服务端用户ID
 */
public class UploadCompareUserIdBean {
    /**
     * The class has setters only and no getters, so nothing in it reads these fields back.
     */
    private String suijiUserid;
    private String pkgName;
    private String serUserId;
    private int vCode;
    private String vName;

    public void setSuijiUserid(String suijiUserid) {
        this.suijiUserid = suijiUserid;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSerUserId(String serUserId) {
        this.serUserId = serUserId;
    }

    /**
     * The lower-case v in setvCode and setvName follows the field names vCode and vName.
     */
    public void setvCode(int vCode) {
        this.vCode = vCode;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }
}
