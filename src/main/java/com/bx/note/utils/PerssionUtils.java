package com.bx.note.utils;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PerssionUtils {

    public static void checkCameraPerssion(FragmentActivity activity, OnAcceptListener listener) {
        checkPerssion(activity, listener, Manifest.permission.CAMERA);
    }

    public static void checkCalendarPerssion(FragmentActivity activity, OnAcceptListener listener) {
        checkPerssion(activity, listener, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * RxPermissions emits one Boolean, true only when every listed permission is granted. Calendar
     * asks for both read and write, so refusing either calls onRefuse.
     */
    private static void checkPerssion(FragmentActivity activity, final OnAcceptListener listener, String... permissions) {
        new RxPermissions(activity).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    listener.onAccept();
                } else {
                    listener.onRefuse();
                }
            }
        });
    }

    public interface OnAcceptListener {
        void onAccept();

        void onRefuse();
    }
}
