package com.bx.note.other;

import android.content.Context;

import com.bx.note.NoteApplication;

import java.io.File;

public class Const {
    public static final String GESTURE_LOCK_ON_OFF = "gesture_lock_on_off";
    public static final String GESTURE_LOCK_PASSWORD = "gesture_lock_password";

    // 应用外部存储目录下的文件夹
    public static final String IMGCACHE = getFilesDir() + "/imgcache";
    public static final String PICDIR = getFilesDir() + "/pictures";
    public static final String BACKUPDIR = getFilesDir() + "/backup";

    private static final String REWARD_URL = "http://reward.example/";

    public static String getRewardUrl() {
        return REWARD_URL;
    }

    private static String getFilesDir() {
        Context context = NoteApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; in that case
        // internal storage is used.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
