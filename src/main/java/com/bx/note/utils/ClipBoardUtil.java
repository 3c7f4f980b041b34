/*
 * Reads, clears and sets the system clipboard's primary clip as plain text, taking the clipboard
 * service from NoteApplication's context. Reading never throws: a failure or missing text comes
 * back as an empty string.
 */
package com.bx.note.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.bx.note.NoteApplication;

public class ClipBoardUtil {
    public static String getClipBoard() {
        try {
            ClipboardManager cm = (ClipboardManager) NoteApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            //未取到则返回“”
            if (cm != null && cm.hasPrimaryClip() && !ObjectUtils.isEmpty(cm.getPrimaryClip())
                    && cm.getPrimaryClip().getItemCount() > 0) {
                // Only the first item is read. getText is null for non-text items, and
                // TextUtils.isEmpty turns that into "".
                CharSequence temp = cm.getPrimaryClip().getItemAt(0).getText();
                if (TextUtils.isEmpty(temp)) {
                    return "";
                }
                return temp.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /*清除剪切版*/
    public static void clearClipBoard(){
        ClipboardManager manager = (ClipboardManager)NoteApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(manager !=null){
            try {
                ClipData oldClipDate = manager.getPrimaryClip();
                manager.setPrimaryClip(oldClipDate);
                // Clearing works by putting an empty plain-text clip on the clipboard.
                manager.setPrimaryClip(ClipData.newPlainText("",""));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /*赋值剪切版*/
    public static void setClipContent(String content) {
        ClipboardManager manager = (ClipboardManager) NoteApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Unlike the two methods above, this one has no try block, so exceptions reach the caller.
        manager.setPrimaryClip(ClipData.newPlainText("Label", content));
    }
}
