/*
 * Holds sharing helpers; copyLink builds a share link for a note from the note id, current user
 * id, current time and install channel, copies it to the clipboard and confirms with a toast.
 */
package com.bx.note.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bx.note.NoteApplication;
import com.umeng.analytics.AnalyticsConfig;

public class ShareUtil {

    public static void shareInfoToWX(String title, final String description, String noteId, String operators, final int shareType) {
    }

    public static void shareWX(String title, String description, String operators,
                               int shareType) {
    }

    public static void qqShare(Activity activity, String title, Bitmap bitmap, String url) {
    }

    public static void copyLink(String noteId) {
        // Operators and appchannel both take the AnalyticsConfig channel, Time is the copy moment
        // in milliseconds so each copy yields a different link, and isDp carries whether the
        // freenote deeplink can be opened on this device at copy time.
        String url = "http://share.example/note/0.0.1/?NoteId=" + noteId + "&UserId=" + NoteApplication.userId
                + "&Time=" + System.currentTimeMillis() + "&Operators=" + AnalyticsConfig.getChannel(NoteApplication.getAppContext())
                + "&appchannel=" + AnalyticsConfig.getChannel(NoteApplication.getAppContext())
                + "&isDp="+DpUtils.canOpenDeeplink(NoteApplication.getAppContext(), "freenote://sm.freenote.com/main");
        ClipUitls.clip(NoteApplication.getAppContext(), url);
        // The toast text says the copy succeeded and is shown centered through ToastUtils only
        // after the clipboard call returns.
        ToastUtils.showToast(NoteApplication.getAppContext(), "复制成功", Toast.LENGTH_SHORT);
    }

    private static void shareToMillion() {
    }

    public static void shareImgToQQ(Activity activity, Bitmap bitmap) {

    }

    public static void shareImageToWX(Bitmap bitmap, int scene) {
    }

    public static void shareQQToXCX(Activity activity, String title, String description, final String path) {
    }

    public static void shareWXToXCX(String title, final String description, final String path, int shareType) {


    }

    public static void reward(Activity activity) {

    }

    public static void addActivityNoteInfo(String title, String desc, String url) {


    }

    public static void reportMillion(String eventId, String eventValue) {
    }

}
