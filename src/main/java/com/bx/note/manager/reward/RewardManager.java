/*
 * Requests a registration token for this device through GetDeviceRegistModel and returns it
 * through RewardManagerCallBack. Both request methods build a DevInfo from a package name, a
 * device id and NoteApplication.userId. A result code of 200 goes to successed, and every other
 * outcome goes to failed. The class also holds task id and reward amount constants, and one lazily
 * created instance is shared through getInstance.
 */
package com.bx.note.manager.reward;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bx.note.NoteApplication;
import com.bx.note.bean.DevInfo;
import com.bx.note.bean.DevRegistResult;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.reward.GetDeviceRegistModel;

/**
 * 任务管理类
 * 本类主要用于请求token
 */
public class RewardManager {

    /**
     * Shared instance, created by the first getInstance call.
     */
    private static RewardManager sRewardManager;

    //任务id
    public final static int COMMENT_APP = 0;
    public final static int ADD_NOTE = 1;
    public final static int SHARE_APP = 2;//分享app
    public final static int SUGGESTION = 3;

    //奖励金额
    public final static int COMMENT_APP_REWARD = 15;//评论app奖励15
    public final static int OPENAPP_REWARD = 5;
    public final static int ADD_NOTE_REWARD = 2;
    public final static int SHARE_APP_REWARD = 5;
    public final static int LOGIN_REWARD = 10;
    public final static int SUGGESTION_REWARD = 3;
    public final static int OCR_REWARD  = 3;
    public final static int QUESTION_REWARD  = 5;
    public final static int SERVICENUM_REWARD = 10;
    public final static int SHARENOTE_REWARD = 10;
    public final static int VOICE_TO_TEXT_REWARD = 10;

    
    
    private RewardManager() {
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check keeps two threads that both saw null from each creating one.
     */
    public static RewardManager getInstance() {
        if (sRewardManager == null) {
            synchronized (RewardManager.class) {
                if (sRewardManager == null) {
                    sRewardManager = new RewardManager();
                }
            }
        }
        return sRewardManager;
    }

    /**
     * 请求token
     */
    public void getRegistToken(final RewardManagerCallBack<String> rewardManagerCallBack) {
        //请求token前先获取oaid
        GetDeviceRegistModel model = new GetDeviceRegistModel();
        // Uses this app's own package name. getMillionToken differs only by sending a fixed
        // package name instead.
        DevInfo devInfo = new DevInfo();
        String oaid = SPStaticUtils.getString("freenote_oaid");
        devInfo.PkgName = NoteApplication.getAppContext().getPackageName();
        // A stored oaid is used when it is non-null and non-empty, otherwise the Android ID, so
        // deviceid is set on both branches.
        if(!TextUtils.isEmpty(oaid)){
            devInfo.deviceid = oaid;
        }else {
            //如果没有oaid就使用androidid
            devInfo.deviceid = DeviceUtils.getAndroidID();
        }
        devInfo.tid = NoteApplication.userId;
        model.request(devInfo, new ModelCallback<DevRegistResult>() {
            @Override
            public void successed(DevRegistResult data) {
                // Only a body code of 200 passes getToken() on; a code such as 401 ends in
                // failed() the same way a transport failure does.
                if(data.getCode() == 200){
                    String token = data.getToken();
                    rewardManagerCallBack.successed(token);
                }else {
                    rewardManagerCallBack.failed();
                }
            }

            @Override
            public void failed() {
                rewardManagerCallBack.failed();
            }
        });
    }


    /**
     * Same request and result handling as getRegistToken, except that PkgName is the fixed string
     * below rather than this app's package name.
     */
    public void getMillionToken(final RewardManagerCallBack<String> rewardManagerCallBack) {
        //请求token前先获取oaid
        GetDeviceRegistModel model = new GetDeviceRegistModel();
        DevInfo devInfo = new DevInfo();
        String oaid = SPStaticUtils.getString("freenote_oaid");
        devInfo.PkgName = "com.reward.freenote";
        if(!TextUtils.isEmpty(oaid)){
            devInfo.deviceid = oaid;
        }else {
            //如果没有oaid就使用androidid
            devInfo.deviceid = DeviceUtils.getAndroidID();
        }
        devInfo.tid = NoteApplication.userId;
        model.request(devInfo, new ModelCallback<DevRegistResult>() {
            @Override
            public void successed(DevRegistResult data) {
                if(data.getCode() == 200){
                    String token = data.getToken();
                    rewardManagerCallBack.successed(token);
                }else {
                    rewardManagerCallBack.failed();
                }
            }

            @Override
            public void failed() {
                rewardManagerCallBack.failed();
            }
        });
    }
    

    /**
     * Shared by both token requests; failed carries no reason, so a caller cannot tell a non-200
     * code from a network error.
     */
    public interface RewardManagerCallBack<T>{
        void successed(T token);
        void failed();
    }
    



}
