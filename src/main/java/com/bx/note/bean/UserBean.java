/*
 * Holds a reply-shaped record: a result code, a message and a nested data object that wraps one
 * user's details. Each of the three levels is a plain getter/setter holder with no logic. Each
 * level implements Serializable, and the outer object holds the inner ones as fields, so all three
 * must stay serializable for an instance to be written whole with Java serialization.
 */
package com.bx.note.bean;

import java.io.Serializable;

public class UserBean  implements Serializable {


    /**
     * A fixed version id keeps serialized instances readable after edits that leave the fields
     * compatible. Changing it makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1541959312394885238L;

    private int code;
    private String Msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Middle layer that only carries the user info object, which stays null until setUserInfo is
     * called.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 752348468667086789L;

        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Innermost holder of one user's fields. UserId is a primitive and reads 0 when unset;
         * status, mobile and register values start as null.
         */
        public static class UserInfoBean implements Serializable{

            private static final long serialVersionUID = -4503750160493754827L;

            private int UserId;
            private String UserStatus;
            private String UserMobile;
            private String RegisterDT;
            /**
             * The last four string fields start as "", so their getters return an empty string
             * rather than null unless a setter stores null.
             */
            private String UserTname = "";
            private String UserImg = "";
            private String UserUnlockPwd = "";
            private String UserPwd = "";

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int userId) {
                UserId = userId;
            }

            public String getUserStatus() {
                return UserStatus;
            }

            public void setUserStatus(String userStatus) {
                UserStatus = userStatus;
            }

            public String getUserMobile() {
                return UserMobile;
            }

            public void setUserMobile(String userMobile) {
                UserMobile = userMobile;
            }

            public String getRegisterDT() {
                return RegisterDT;
            }

            public void setRegisterDT(String registerDT) {
                RegisterDT = registerDT;
            }

            public String getUserTname() {
                return UserTname;
            }

            public void setUserTname(String userTname) {
                UserTname = userTname;
            }

            public String getUserImg() {
                return UserImg;
            }

            public void setUserImg(String userImg) {
                UserImg = userImg;
            }

            public String getUserUnlockPwd() {
                return UserUnlockPwd;
            }

            public void setUserUnlockPwd(String userUnlockPwd) {
                UserUnlockPwd = userUnlockPwd;
            }

            public String getUserPwd() {
                return UserPwd;
            }

            public void setUserPwd(String userPwd) {
                UserPwd = userPwd;
            }
        }
    }
}
