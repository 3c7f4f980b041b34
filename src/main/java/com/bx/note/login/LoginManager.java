/*
 * Keeps the logged-in user for the whole app in a lazily created singleton. init restores a saved
 * UserInfo from preferences, save stores a newly logged-in user, updateUserInfoToLocal and
 * syncUserInfoToServer push later changes to storage or to the server, and loginOut clears the
 * user. The in-memory userInfo together with the has_logined preference flag decides whether a
 * user is logged in, and updateLoginState turns that into LoginSuccessed or LoginFailed inside a
 * LoginInvoker, which login calls. The gesture-lock switch and password, the lock-box password and
 * the reward token are written from the user's detail when it is saved, and are cleared on logout.
 */
package com.bx.note.login;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bx.note.NoteApplication;
import com.bx.note.bean.LoginEvent;
import com.bx.note.bean.MsgInfo;
import com.bx.note.bean.UserBean;
import com.bx.note.bean.UserInfo;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.UpdateModel;
import com.bx.note.other.Const;
import com.bx.note.utils.ContinuousMakeNoteUtils;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.ToolUtil;
import com.bx.note.utils.VipUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginManager {
    /**
     * The invoker and both states are created once; updateLoginState only changes which state the
     * invoker points at.
     */
    private LoginInvoker loginInvoker;
    private LoginSuccessed loginSuccessed;
    private LoginFailed loginFailed;

    private static LoginManager sLoginManager;
    /**
     * Taken once from NoteApplication when the singleton is built; login does nothing when it is
     * null.
     */
    private Context context;

    /**
     * The current user, or null. The user counts as logged in only when this is non-null and the
     * has_logined flag is true.
     */
    private UserInfo userInfo;
    private UserBean userBean;

    private LoginManager() {
        this.loginInvoker = new LoginInvoker();
        this.loginSuccessed = new LoginSuccessed();
        this.loginFailed = new LoginFailed();
        this.context = NoteApplication.getAppContext();
    }

    /**
     * The first check skips locking once the instance exists. The second check, made inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static LoginManager getInstance() {
        if (sLoginManager == null) {
            synchronized (LoginManager.class) {
                if (sLoginManager == null) {
                    sLoginManager = new LoginManager();
                }
            }
        }
        return sLoginManager;
    }


    /**
     * 从本地恢复已登录用户的信息和手势锁设置
     */
    public void init() {
        try {
            String userInfoSave = ToolUtil.getData(context, "freenote_new_user", "userinfo", "");
            boolean isLogin = ToolUtil.getBoolean(NoteApplication.getAppContext(), "freenote_config", "has_logined", false);

            // Restoring needs both the saved JSON and the has_logined flag; otherwise userInfo
            // keeps its current value, which is null at startup.
            if (!TextUtils.isEmpty(userInfoSave) && isLogin) {
                Gson gson = new Gson();
                userInfo = gson.fromJson(userInfoSave, UserInfo.class);


                // A non-empty unlockPwd turns the gesture lock on with that password. An empty one
                // turns it off and blanks the stored password, so no earlier lock setting is left
                // behind.
                String password = userInfo.getDetail().getUnlockPwd();
                if (!TextUtils.isEmpty(password)) {
                    LogUtil.log("lock init");
                    ToolUtil.saveBoolean(context, "app_data", Const.GESTURE_LOCK_ON_OFF, true);
                    ToolUtil.saveData(context, "app_data", Const.GESTURE_LOCK_PASSWORD, password);
                } else {
                    LogUtil.log("lock init");
                    ToolUtil.saveBoolean(context, "app_data", Const.GESTURE_LOCK_ON_OFF, false);
                    ToolUtil.saveData(context, "app_data", Const.GESTURE_LOCK_PASSWORD, "");
                }

                LogUtil.log("success");

            }

            // Runs even when nothing was restored, so the invoker has a state after init. An
            // exception thrown earlier is swallowed and skips this call, which leaves the
            // invoker's state unset.
            updateLoginState();
        } catch (Exception e) {
        }
    }

    private UserInfo userBeanToUesrInfo(UserBean userBean) {
        UserInfo userInfo = new UserInfo();
        userInfo.setCode(200);
        userInfo.setMsg("操作成功!");
        UserInfo.DetailBean detailBean = new UserInfo.DetailBean();

        UserBean.DataBean.UserInfoBean userInfoBean = userBean.getData().getUserInfo();
        detailBean.setUName(userInfoBean.getUserMobile());
        detailBean.setMobile(userInfoBean.getUserMobile());

        detailBean.setTName(userInfoBean.getUserTname());
        detailBean.setIcon(userInfoBean.getUserImg());

        return userInfo;
    }

    /**
     * 登录成功后保存登录信息
     *
     * @param userInfo
     */
    public void save(UserInfo userInfo) {
        // A null userInfo is ignored, and nothing is written.
        if (userInfo != null) {
            try {
                // Set first so that isLogined and updateLoginState see the new user. save itself
                // does not set has_logined or call updateLoginState.
                this.userInfo = userInfo;
                String noAd = userInfo.getDetail().getNoad();
                if (!TextUtils.isEmpty(noAd))
                    VipUtil.updateNoAdState(noAd);
                String vipStr = userInfo.getDetail().getVIPExpired();
                if (!TextUtils.isEmpty(vipStr)) {
                    // The expiry string is parsed with the pattern "yy/MM/dd hh:mm:ss", and the
                    // detail's current time is subtracted from it. For example, an expiry 5000
                    // after the current time gives 5000, which is greater than 0, so isVip becomes
                    // true; a difference of 0 or less stores false. An empty expiry leaves isVip
                    // unchanged.
                    long lastMillis = TimeUtils.string2Millis(vipStr, "yy/MM/dd hh:mm:ss");
                    long isVip = lastMillis - userInfo.getDetail().getCurrentTime();
                    if (isVip > 0)
                        SPUtils.getInstance().put("isVip", true);
                    else
                        SPUtils.getInstance().put("isVip", false);
                }
                Gson gson = new Gson();
                String userInfoStr = gson.toJson(userInfo);
                //上报对比登录userId
                String oldUserId = SPUtils.getInstance().getString("huixing_userid");
                String serUserId = userInfo.getDetail().getUserId();
                CheckUserIdUtil.upLoadCompareUserId(oldUserId, serUserId);

                // This JSON is what init reads back on the next start.
                ToolUtil.saveData(context, "freenote_new_user", "userinfo", userInfoStr);
                ToolUtil.saveData(context, "freenote_userId", "userId", userInfo.getDetail().getUserId());

                // When the user has no display name, the name is stored as a fixed prefix followed
                // by the mobile number.
                if (StringUtils.isEmpty(userInfo.getDetail().getTName())){
                    ToolUtil.saveData(context, "freenote_config", "userTName", "用户 " + userInfo.getDetail().getMobile());
                }else{
                    ToolUtil.saveData(context, "freenote_config", "userTName", userInfo.getDetail().getTName());
                }

                ToolUtil.saveData(context, "freenote_config", "userMobile", userInfo.getDetail().getMobile());

                String userId = userInfo.getDetail().getUserId();

                // The static fields are updated as well, so code that reads NoteApplication sees
                // the new user without reading preferences.
                NoteApplication.userId = userInfo.getDetail().getUserId();
                NoteApplication.rewardToken = userInfo.getDetail().getToken();
                SPStaticUtils.put("reward_token", NoteApplication.rewardToken);
                LogUtil.log("freenote Userid save: " + NoteApplication.userId);

                String password = userInfo.getDetail().getUnlockPwd();
                if (!TextUtils.isEmpty(password)) {
                    LogUtil.log("lock save");
                    // login_no_lock is only ever set to true here; the else branch does not reset
                    // it.
                    ToolUtil.saveBoolean(context, "freenote_config", "login_no_lock", true);
                    ToolUtil.saveBoolean(context, "app_data", Const.GESTURE_LOCK_ON_OFF, true);
                    ToolUtil.saveData(context, "app_data", Const.GESTURE_LOCK_PASSWORD, password);
                } else {
                    LogUtil.log("lock save");
                    ToolUtil.saveBoolean(context, "app_data", Const.GESTURE_LOCK_ON_OFF, false);
                    ToolUtil.saveData(context, "app_data", Const.GESTURE_LOCK_PASSWORD, "");
                }

                // When the server sends no lock-box password, the stored one is blanked instead of
                // kept.
                String password2 = userInfo.getDetail().getPassword2();
                if (!TextUtils.isEmpty(password2)) {
                    LogUtil.log("password2 update");
                    ToolUtil.saveData(context, "freenote_config", "lock_box_pwd", password2);
                } else {
                    LogUtil.log("password2 update");
                    ToolUtil.saveData(context, "freenote_config", "lock_box_pwd", "");
                }

                SPStaticUtils.put("reward_token", userInfo.getDetail().getToken());
                NoteApplication.rewardToken = userInfo.getDetail().getToken();
                LogUtil.log("reward token saved");
            } catch (Exception e) {
                // Any exception stops the remaining writes, and the preferences already written
                // stay as they are.
                e.printStackTrace();
            }

        }
    }

    public void updateLoginState() {
        boolean isLogin = ToolUtil.getBoolean(NoteApplication.getAppContext(), "freenote_config", "has_logined", false);
        // Uses the same two conditions as isLogined.
        if (userInfo != null && isLogin) {
            loginInvoker.setmLoginState(loginSuccessed);
        } else {
            loginInvoker.setmLoginState(loginFailed);
        }
    }

    public void updateUserInfoToLocal() {
        // Runs on a new thread so the caller does not wait for the preference writes. It locks the
        // same monitor as the synchronized loginOut, so this write-back and the logout clearing
        // cannot interleave.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (LoginManager.this) {
                    try {
                        if (isLogined()) {
                            if (userInfo != null) {
                                Gson gson = new Gson();
                                String userInfoStr = gson.toJson(userInfo);
                                ToolUtil.saveData(context, "freenote_new_user", "userinfo", userInfoStr);

                                String password = userInfo.getDetail().getUnlockPwd();
                                if (!TextUtils.isEmpty(password)) {
                                    LogUtil.log("lock update");
                                    ToolUtil.saveBoolean(context, "app_data", Const.GESTURE_LOCK_ON_OFF, true);
                                    ToolUtil.saveData(context, "app_data", Const.GESTURE_LOCK_PASSWORD, password);
                                } else {
                                    LogUtil.log("lock update");
                                    ToolUtil.saveBoolean(context, "app_data", Const.GESTURE_LOCK_ON_OFF, false);
                                    ToolUtil.saveData(context, "app_data", Const.GESTURE_LOCK_PASSWORD, "");
                                }

                                String password2 = userInfo.getDetail().getPassword2();
                                if (!TextUtils.isEmpty(password2)) {
                                    LogUtil.log("password2 update");
                                    ToolUtil.saveData(context, "freenote_config", "lock_box_pwd", password2);
                                } else {
                                    LogUtil.log("password2 update");
                                    ToolUtil.saveData(context, "freenote_config", "lock_box_pwd", "");
                                }

                                // Also refreshes this user's entry in the saved login history.
                                saveLoginUserHistroy(userInfo);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    public void syncUserInfoToServer(OnUpdateToServerListener onUpdateToServerListener) {
        try {
            // When no user is logged in, the listener is never called. A null response also calls
            // neither listener method, while any code other than 200 counts as a failure.
            if (isLogined()) {
                UpdateModel updateModel = new UpdateModel();
                updateModel.request(userInfo.getDetail(), new ModelCallback<MsgInfo>() {
                    @Override
                    public void successed(MsgInfo response) {
                        if (response != null) {
                            if (response.getCode() == 200) {
                                onUpdateToServerListener.updateSuccessed();
                            } else {
                                onUpdateToServerListener.updateFailed();
                            }
                        }
                    }

                    @Override
                    public void failed() {
                        onUpdateToServerListener.updateFailed();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isLogined() {
        // The flag defaults to false when it has never been stored.
        boolean isLogin = ToolUtil.getBoolean(NoteApplication.getAppContext(), "freenote_config", "has_logined", false);
        if (userInfo != null && isLogin) {
            return true;
        }
        return false;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }


    public void login(LoginEvent loginEvent, LoginEventInterface loginEventInterface) {
        if (context != null) {
            // Goes to whichever state updateLoginState last set; if that method has never run, the
            // invoker has no state and nothing happens.
            loginInvoker.login(context, loginEvent, loginEventInterface);
        }
    }


    /**
     * Synchronized so that it cannot run alongside the background write in updateUserInfoToLocal.
     */
    public synchronized void loginOut() {
        // When the user is already logged out, only updateLoginState runs. The has_logined flag is
        // not changed here, but a null userInfo is enough for isLogined to return false.
        if (userInfo != null) {
            userInfo = null;
            ToolUtil.saveData(context, "freenote_new_user", "userinfo", "");
            ToolUtil.saveData(context, "freenote_config", "lock_box_pwd", "");
            SPStaticUtils.put("reward_token", "");
            SPStaticUtils.put("isAutoRemind", false);
            // -- 清除连续打卡记录
            ContinuousMakeNoteUtils.clear();
            NoteApplication.rewardToken = "";
            ToolUtil.saveBoolean(context, "app_data", Const.GESTURE_LOCK_ON_OFF, false);
            ToolUtil.saveData(context, "app_data", Const.GESTURE_LOCK_PASSWORD, "");
        }
        updateLoginState();
    }


    /**
     * 保存userInfo 到sp
     * 使用Gson 转成json串,key为userHistory
     */
    public void saveLoginUserHistroy(UserInfo userInfo) {
        // The history is a JSON list of UserInfo stored under the key userHistory. An empty or
        // missing value starts a new list with just this user.
        String userHistoryJson = SPStaticUtils.getString("userHistory");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(userHistoryJson)) {
            //如果转出来的对象是List<UserInfo>只能先用TypeToken转一下
            //注意这是个匿名内部类
            Type listType = new TypeToken<List<UserInfo>>() {
            }.getType();
            List<UserInfo> userInfoList = gson.fromJson(userHistoryJson, listType);
            // Whether the user is already in the list is decided by UserInfo's equals. For
            // example, saving B2 equal to B into [A, B] gives [A, B2], so the entry keeps its
            // place but gets the newer fields.
            if(!userInfoList.contains(userInfo)) {
                userInfoList.add(userInfo);
            }else {
                change(userInfoList, userInfo, userInfo);
            }
            String json = gson.toJson(userInfoList);
            SPStaticUtils.put("userHistory", json);
        } else {
            List<UserInfo> userInfoList = new ArrayList<>();
            userInfoList.add(userInfo);
            String json = gson.toJson(userInfoList);
            SPStaticUtils.put("userHistory", json);
        }
    }


    /**
     * list集合替换数据
     *
     * @param list 集合
     * @param obj1 原对象
     * @param obj2 替换对象
     * @return 替换后的集合
     */
    public List<UserInfo> change(List<UserInfo> list, UserInfo obj1, UserInfo obj2) {
        // obj1 must be in the list: otherwise indexOf returns -1 and add at index -1 throws
        // IndexOutOfBoundsException. Only the first occurrence is removed and replaced, and the
        // list passed in is changed and returned.
        int i = list.indexOf(obj1);//获取obj1在list中的位置
        list.remove(obj1);//移除list中的obj1
        list.add(i, obj2);//在list的指定位置插入obj2
        return list;//返回list
    }

    /**
     * Told by syncUserInfoToServer whether the server accepted the upload.
     */
    public interface OnUpdateToServerListener {
        void updateSuccessed();

        void updateFailed();
    }
}
