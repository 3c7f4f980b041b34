package com.bx.note.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bx.note.NoteApplication;

import java.util.List;

public class ToolUtil {

    public static String getData(Context context, String fileName, String key, String defValue) {
        return getSp(context, fileName).getString(key, defValue);
    }

    public static void saveData(Context context, String fileName, String key, String value) {
        // apply() writes to disk in the background, but a following read in the same process
        // already sees the new value.
        getSp(context, fileName).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return getSp(context, fileName).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String fileName, String key, boolean value) {
        getSp(context, fileName).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * context is unused here, as in getAndroidId.
     */
    public static int dip2px(Context context, float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidID();
    }

    /**
     * 是否深色模式
     */
    public static boolean isNightMode() {
        // Reads the application context's configuration, so an override on a single activity is
        // not seen here.
        int uiMode = NoteApplication.getAppContext().getResources().getConfiguration().uiMode;
        // Only the night bits count: uiMode 0x21 masked with 0x30 is 0x20, which is night yes.
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Returns null when the process list is unavailable or has no entry for this pid.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
