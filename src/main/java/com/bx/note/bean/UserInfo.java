/*
 * Models an account reply with a code, a message, a free-form param string and a detail object
 * holding one account's profile, membership, token and third-party login fields. Identity comes
 * from the detail's token: equals and hashCode both read Detail.getToken(), so two replies
 * carrying the same token compare equal even when every other field differs. The nested detail
 * class is a plain holder whose only behaviour is its toString.
 */
package com.bx.note.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    /**
     * A fixed serialization id; altering it stops instances serialized under the old value from
     * loading.
     */
    private static final long serialVersionUID = 498318990868115712L;


    private int Code;
    private String Msg;
    private DetailBean Detail;
    private String Param;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public DetailBean getDetail() {
        return Detail;
    }

    public void setDetail(DetailBean detail) {
        Detail = detail;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        Param = param;
    }

    @Override
    public String toString() {
        // Detail is concatenated through its own toString, so the text nests the DetailBean
        // output, or the word null when no detail is set.
        return "UserInfo{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Detail=" + Detail +
                ", Param='" + Param + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        if(o instanceof UserInfo && ((UserInfo)o).getDetail() != null && getDetail() != null){
            String oToken = ((UserInfo)o).getDetail().getToken();
            String token = getDetail().getToken();
            // TextUtils.isEmpty treats both null and "" as empty, so the equals call below never
            // runs on a null receiver. A null token on this side against a non-empty other token
            // makes String.equals return false.
            if(!TextUtils.isEmpty(oToken)){
                return oToken.equals(token);
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same token that equals compares, so objects equal by token produce the same
        // hash. A missing detail or a null token hashes to 0.
        return Detail == null || Detail.getToken() == null ? 0 : Detail.getToken().hashCode();
    }


    /**
     * Flat holder of account fields, with each getter and setter pair placed beside its field.
     * Every field is a String except privilege, which is a list, and CurrentTime, a long that
     * reads 0 when unset. No setter validates or converts its input.
     */
    public static class DetailBean implements Serializable{
        private static final long serialVersionUID = 1227472141741240593L;
        private String NoAd;
        public String getNoad(){return NoAd;}
        public void setNoad(String noad){NoAd = noad;}
        private String VIPLevelId;
        public String getVIPLevelId(){return VIPLevelId;}
        public void setVIPLevelId(String levelId){VIPLevelId = levelId;}
        private String InviteBy;
        public String getInviteBy(){return InviteBy;}
        public void setInviteBy(String inviteBy){InviteBy = inviteBy;}

        private String AlipayAccount;
        public String getAlipayAccount(){return AlipayAccount;}
        public void setAlipayAccount(String alipayAccount){AlipayAccount = alipayAccount;}
        private String AlipayId;
        public String getAlipayId(){return AlipayId;}
        public void setAlipayId(String alipayId){AlipayId = alipayId;}
        private String openid;
        public String getOpenid(){return openid;}
        public void setOpenid(String openid){this.openid = openid;}
        private String unionid;
        public String getUnionid(){return unionid;}
        public void setUnionid(String unionid){this.unionid = unionid;}

        private String inviteCode;
        public String getInviteCode(){return inviteCode;}
        public void setInviteCode(String inviteCode){this.inviteCode = inviteCode;}

        private String bindMobile;
        public String getBindMobile(){return bindMobile;}
        public void setBindMobile(String bindMobile){this.bindMobile = bindMobile;}

        private String province;
        public String getProvince(){return  province;}
        public  void  setProvince(String province){this.province = province;}

        private String country;
        public String getCountry(){return  country;}
        public  void  setCountry(String country){this.country = country;}

        private String city;
        public String getCity(){return  city;}
        public  void  setCity(String city){this.city = city;}

        /**
         * The setter keeps the list reference it is given and the getter returns that same list,
         * so a caller's later changes to it show up in the bean.
         */
        private List<String> privilege;
        public List<String> getPrivilege(){return  privilege;}
        public  void  setPrivilege(List<String> privilege){this.privilege = privilege;}

        private String sex;
        public String getSex(){return  sex;}
        public  void  setSex(String sex){this.sex = sex;}

        private String nickname;
        public String getNickname(){return  nickname;}
        public  void  setNickname(String nickname){this.nickname = nickname;}


        private String errMsg;
        public String getErrMsg(){return  errMsg;}
        public  void  setErrMsg(String errMsg){this.errMsg = errMsg;}


        private String errcode;
        public String getErrcode(){return  errcode;}
        public  void  setErrcode(String errCode){this.errcode = errCode;}

        private String UName;

        public String getUName() {
            return this.UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        private String Mobile;

        public String getMobile() {
            return this.Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        private String VIPExpired;

        public String getVIPExpired() {
            return this.VIPExpired;
        }

        public void setVIPExpired(String VIPExpired) {
            this.VIPExpired = VIPExpired;
        }

        private String Token;

        public String getToken() {
            return this.Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        private String TokenExpired;

        public String getTokenExpired() {
            return this.TokenExpired;
        }

        public void setTokenExpired(String TokenExpired) {
            this.TokenExpired = TokenExpired;
        }

        private String UserId;

        public String getUserId() {
            return this.UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        private String VIPLevelName;

        public String getVIPLevelName() {
            return this.VIPLevelName;
        }

        public void setVIPLevelName(String VIPLevelName) {
            this.VIPLevelName = VIPLevelName;
        }

        private String Icon;
        private long   CurrentTime;

        public String getIcon() {
            return this.Icon;
        }

        public long getCurrentTime() {
            return CurrentTime;
        }

        public void setCurrentTime(long currentTime) {
            CurrentTime = currentTime;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        private String UnlockPwd;

        public String getUnlockPwd() {
            return this.UnlockPwd;
        }

        public void setUnlockPwd(String UnlockPwd) {
            this.UnlockPwd = UnlockPwd;
        }

        private String TName;

        public String getTName() {
            return this.TName;
        }

        public void setTName(String TName) {
            this.TName = TName;
        }

        private String Password2;

        public String getPassword2() {
            return this.Password2;
        }

        public void setPassword2(String Password2) {
            this.Password2 = Password2;
        }

        private String IsWXSubsribe;
        public String getIsWXSubsribe(){return  IsWXSubsribe;}
        public  void  setIsWXSubsribe(String isWXSubsribe){this.IsWXSubsribe = isWXSubsribe;}

        @Override
        public String toString() {
            // Lists only eleven fields: name, mobile, VIP expiry, token and token expiry, user id,
            // VIP level name, icon, unlock password, TName and Password2. Fields such as openid,
            // city and nickname are left out, and Icon is printed without quotes.
            return "DetailBean{" +
                    "UName='" + UName + '\'' +
                    ", Mobile='" + Mobile + '\'' +
                    ", VIPExpired='" + VIPExpired + '\'' +
                    ", Token='" + Token + '\'' +
                    ", TokenExpired='" + TokenExpired + '\'' +
                    ", UserId='" + UserId + '\'' +
                    ", VIPLevelName='" + VIPLevelName + '\'' +
                    ", Icon=" + Icon +
                    ", UnlockPwd='" + UnlockPwd + '\'' +
                    ", TName='" + TName + '\'' +
                    ", Password2='" + Password2 + '\'' +
                    '}';
        }
    }
}
