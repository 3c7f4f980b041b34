/*
 * Copies a string to the system clipboard as a plain-text clip labelled "Label", using the
 * caller's context to get the service.
 */
package com.bx.note.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUitls {

    public static void clip(Context context, String content) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("Label", content));

    }

}
