/*
 * Loads QR code images from drawable resources. getQrcode switches on the install channel reported
 * by the analytics SDK's config; five channels have their own drawable, and every other listed
 * channel and any unknown one fall back to the same image as the first case. getXcxQrcord always
 * returns one fixed drawable, and PhotoUtils draws it into the footer of its composite images.
 */
package com.bx.note.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bx.note.R;
import com.umeng.analytics.AnalyticsConfig;

public class QrcodeUtils {
    public static Bitmap getQrcode(Context context) {
        Bitmap bitmap = null;
        String channel = AnalyticsConfig.getChannel(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Matching is exact and case-sensitive on the channel string.
        switch (channel) {
            case "huawei":
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_huawei, options);
                break;
            case "xiaomi":
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_xiaomi, options);
                break;
            case "yingyongbao":
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_yingyongbao, options);
                break;
            case "vivo":
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_vivo, options);
                break;
            case "baidu":
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_baidu, options);
                break;

            // These channels share the first case's drawable, just as the default branch does.
            case "meizu":
            case "oppo":
            case "sanxing":
            case "lianxiang":
            case "jinli":
            case "qihu360":
            case "wandoujia":
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_huawei, options);
                break;

            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode_huawei, options);
                break;
        }
        return bitmap;
    }




    public static Bitmap getXcxQrcord(Context context) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Loads with default options, so the resource is decoded at the device's density scaling
        // rather than by channel.
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xcx_qrcode, options);

        return bitmap;
    }


}
