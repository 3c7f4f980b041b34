/*
 * Shows a toast with the given text and duration, centered on screen rather than at the default
 * position.
 */
package com.bx.note.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context,String content,int length){
        Toast toast = Toast.makeText(context,content,length);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
