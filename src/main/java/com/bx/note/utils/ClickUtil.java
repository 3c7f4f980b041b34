package com.bx.note.utils;

public class ClickUtil {
    /**
     * Shared by all callers, so a click anywhere resets the interval for everyone.
     */
    private static long lastClickTime;

    /**
     * 记录本次点击时间，并判断距上次点击是否已超过间隔
     *
     * @param interval 毫秒
     * @return 距上次点击已超过 interval 时为 true
     */
    public static boolean isFastClick(int interval) {
        long timeD = System.currentTimeMillis();
        boolean result = (timeD - lastClickTime) >= interval;
        lastClickTime = timeD;
        return result;
    }


}
