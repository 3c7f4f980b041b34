/*
 * Sets up process-wide state when the app starts. onCreate first stores the application context in
 * a static field, then loads or creates a persistent random user id, initialises the note, note
 * index, column and login managers, applies the new-version setup only when a stored privacy flag
 * is true, and finally calls UMUtils.init. getAppContext and userId are set only once onCreate has
 * run, so earlier callers see null.
 */
package com.bx.note;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bx.note.login.LoginManager;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.utils.TokenUtils;
import com.bx.note.utils.ToolUtil;
import com.bx.note.utils.UMUtils;

import java.util.UUID;

public class NoteApplication extends Application {
    private static Context sContext;

    public static String userId;// 用户ID （自己生成的，非服务端生成）：卸载重装数据丢失
    public static String rewardToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because initUM reads the context back through getAppContext.
        sContext = getApplicationContext();
        initUserId();
        initManager();
        configNewFunction();
        initUM();

    }

    private void initUM() {
        UMUtils.init(getAppContext());
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * 初始化用户ID
     */
    private void initUserId() {
        // An empty default marks a first launch. In that case a new UUID is generated and saved
        // under the same file and key, so later launches reuse it.
        String user_id = ToolUtil.getData(getApplicationContext(), "freenote_userId", "userId", "");
        if (!TextUtils.isEmpty(user_id)) {
            userId = user_id;
        } else {
            userId = UUID.randomUUID().toString();
            ToolUtil.saveData(getApplicationContext(), "freenote_userId", "userId", userId);
        }
    }


    /**
     * 初始化数据管理（旧数据转换、默认分类、登录信息）
     */
    private void initManager() {
        NoteManager.getInstance().init();
        NoteIndexManager.getInstance().init();
        ColumnManager.getInstance().init();
        LoginManager.getInstance().init();
    }

    /**
     * 设置新版本功能
     */
    private void configNewFunction() {
        // The stored value defaults to false, so this setup is skipped until the flag has been
        // saved as true.
        boolean isDoPrivacy = SPStaticUtils.getBoolean("is_do_privacy", false);
        if (isDoPrivacy) {
            TokenUtils.configNewFunction(getApplicationContext());
        }
    }


}
