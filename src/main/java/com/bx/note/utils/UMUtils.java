package com.bx.note.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMUtils {

    /**
     * 友盟预初始化，appkey 和渠道读取 AndroidManifest 中的 UMENG_APPKEY / UMENG_CHANNEL
     */
    public static void init(Context context) {
        // This method only pre-initializes the SDK.
        UMConfigure.preInit(context, null, null);
    }
}
