package com.bx.note.utils;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;

public class DimensionUtil {

    /**
     * context is unused; SizeUtils uses the app's density. At density 3.0, 6 dp gives 18 px.
     */
    public static int dp2px(Context context, float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
