/*
 * Resolves the reward token at startup and keeps it in NoteApplication.rewardToken and in
 * SPStaticUtils storage. configNewFunction must run first, since it sets the LoginManager that
 * initToken reads; it then resolves the token directly through configToken, or first fetches the
 * OAID asynchronously, stores it and calls initToken. initToken prefers the logged-in user's
 * token, then a stored one, and otherwise asks RewardManager for a registration token.
 */
package com.bx.note.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bx.note.NoteApplication;
import com.bx.note.login.LoginManager;
import com.bx.note.manager.reward.RewardManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class TokenUtils {

    private static LoginManager mLoginManager;

    public static void configNewFunction(Context context){
        mLoginManager = LoginManager.getInstance();
        // A stored freenote_oaid means the id was settled on an earlier run, so only the token
        // still needs resolving.
        if(!TextUtils.isEmpty(SPStaticUtils.getString("freenote_oaid"))){
            configToken();
        }else{
            UMConfigure.getOaid(NoteApplication.getAppContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String id) {
                    // When the id is empty or equals one of three fixed values, the DeviceUtils
                    // unique device id is stored instead, and freenote_only_oaid is written only
                    // for an accepted OAID.
                    if(!TextUtils.isEmpty(id)){
                        if(id.equals("00000000-0000-0000-0000-000000000000")||id.equals("000000000000000")||id.equals("" +
                                "00000000000000000000000000000000")){
                            SPStaticUtils.put("freenote_oaid",DeviceUtils.getUniqueDeviceId());
                        }else{
                            SPStaticUtils.put("freenote_only_oaid",id);
                            SPStaticUtils.put("freenote_oaid",id);
                        }
                    }else{
                        SPStaticUtils.put("freenote_oaid",DeviceUtils.getUniqueDeviceId());
                    }
                    initToken();
                }
            });
        }
    }
    public static void initToken() {
        LogUtil.log("showLoadFail___initToken");
        if (mLoginManager.isLogined()) {
            LogUtil.log("showLoadFail___initToken已经登录");
            String token = mLoginManager.getUserInfo().getDetail().getToken();
            NoteApplication.rewardToken = token;
            requestLoginreward(token);
            // Persisting the login token lets a later logged-out start reuse it through the
            // reward_token lookup.
            SPStaticUtils.put("reward_token", token);
            LogUtil.log("reward token :" + (TextUtils.isEmpty(NoteApplication.rewardToken) ? "empty" : "***"));
        } else {
            String token = SPStaticUtils.getString("reward_token");
            if (TextUtils.isEmpty(token)){
                LogUtil.log("showLoadFail___initToken不为空");
                // The request is asynchronous, so rewardToken stays unset until successed runs,
                // and the appcreate event below is sent before that.
                RewardManager.getInstance().getRegistToken(new RewardManager.RewardManagerCallBack<String>() {
                    @Override
                    public void successed(String token) {
                        LogUtil.log("showLoadFail___initToken success ");
                        NoteApplication.rewardToken = token;
                        SPStaticUtils.put("reward_token",token);
                        Log.d("oaid_oaid","oaid="+"token");
                        LogUtil.log("reward token :" + (TextUtils.isEmpty(NoteApplication.rewardToken) ? "empty" : "***"));
                    }

                    @Override
                    public void failed() {
                        ReportUitls.reportEvent("getRewardTokenFail");
                        LogUtil.log("showLoadFail___initToken fail ");
                    }
                });
            } else {
                NoteApplication.rewardToken = token;
            }
        }
        // appcreate is reported once per initToken call whichever branch ran; configToken reports
        // it itself only when it skips initToken.
        ReportUitls.reportEvent("appcreate");
    }

    private static void configToken(){
        String token = SPStaticUtils.getString("reward_token");
        if(!TextUtils.isEmpty(token)){
            NoteApplication.rewardToken = token;
            ReportUitls.reportEvent("appcreate");
        }else{
            initToken();
        }
        LogUtil.log("reward token :" + (TextUtils.isEmpty(NoteApplication.rewardToken) ? "empty" : "***"));
    }

    private static void requestLoginreward(String token) {
    }
}
