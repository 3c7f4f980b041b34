/*
 * Opens the app's own store page so the user can rate it. The view intent is steered to one store
 * app chosen from the analytics channel name, and a toast appears when no app can handle it.
 */
package com.bx.note.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;

public class EvalutionUtil {

    public static void goComment(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The channel name comes from the analytics library's configuration, and each known name
        // maps to one store package; an empty or unknown channel leaves the intent open to any app
        // that handles market links.
        String channel = AnalyticsConfig.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            String pkg = "";
            switch (channel) {
                case "huawei":
                    pkg = "com.huawei.appmarket";
                    break;
                case "wandoujia":
                    pkg = "com.wandoujia.phoenix2";
                    break;
                case "xiaomi":
                    pkg = "com.xiaomi.market";
                    break;
                case "yingyongbao":
                    pkg = "com.tencent.android.qqdownloader";
                    break;
                case "oppo":
                    pkg = "com.oppo.market";
                    break;
                case "vivo":
                    pkg = "com.bbk.appstore";
                    break;
                case "meizu":
                    pkg = "com.meizu.mstore";
                    break;
                case "lianxiang":
                    pkg = "com.lenovo.leos.appstore";
                    break;
                case "qihu360":
                    pkg = "com.qihoo.appstore";
                    break;
                case "jinli":
                    pkg = "com.gionee.aora.market";
                    break;
                case "baidu":
                    pkg = "com.huawei.appmarket";
                    break;
                case "sanxing":
                    pkg = "com.sec.android.app.samsungapps";
                    break;
            }


            if (!TextUtils.isEmpty(pkg)) {
                goToMarket.setPackage(pkg);
            }
        }
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "尚未安装应用市场，无法评分", Toast.LENGTH_SHORT).show();
        }
    }
}
