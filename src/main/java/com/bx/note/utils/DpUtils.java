package com.bx.note.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DpUtils {

    /**
     * 是否有页面能打开该deeplink
     */
    public static boolean canOpenDeeplink(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // On Android 11 and later, activities of other apps count only if the manifest makes them
        // visible.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
