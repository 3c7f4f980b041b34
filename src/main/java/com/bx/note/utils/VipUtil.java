package com.bx.note.utils;

import com.blankj.utilcode.util.SPUtils;

public class VipUtil {

    public static boolean isVip() {
        // A missing key counts as not VIP.
        return SPUtils.getInstance().getBoolean("isVip", false);
    }

    public static boolean isNoAd() {
        // Only the exact string "1" counts. A missing key gives false.
        return "1".equals(SPUtils.getInstance().getString("noAd"));
    }

    public static void updateNoAdState(String noAd) {
        SPUtils.getInstance().put("noAd", noAd);
    }
}
