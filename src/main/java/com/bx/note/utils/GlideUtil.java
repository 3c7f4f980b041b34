/*
 * Loads an image URL or a drawable resource into an ImageView with Glide, and skips the load when
 * the context is an Activity that is finishing or destroyed.
 */
package com.bx.note.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bx.note.R;

public class GlideUtil {

  /**
   * @param context   上下文
   * @param imgUrl    图片路径
   * @param imageView ImageView
   */
  public static void loadImage(Context context, String imgUrl, ImageView imageView) {
    Activity activity = null;
    boolean nonActivity = false;
    try {
      // A non-Activity context makes the cast throw ClassCastException, which selects the plain
      // load; a null context casts without error and leaves activity null, so nothing is loaded.
      activity = (Activity) context;
    } catch (Exception e1) {
      nonActivity = true;
    }

    if (nonActivity) {
      Glide.with(context)
          .load(imgUrl)
          .into(imageView);
    } else {
      if (activity != null) {
        // 只在 activity 未结束且未销毁时加载
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
          Glide.with(context)
              .load(imgUrl)
              .placeholder(R.drawable.picture_icon_data_error)
              .into(imageView);
        }
      }
    }
  }

  /**
   * @param context   上下文
   * @param resId     资源Id
   * @param imageView ImageView
   */
  public static void loadDrawableImage(Context context, Integer resId, ImageView imageView) {
    Activity activity = null;
    boolean nonActivity = false;
    try {
      activity = (Activity) context;
    } catch (Exception e1) {
      nonActivity = true;
    }
    if (nonActivity) {
      // Unlike loadImage, this non-Activity path also sets the error-icon placeholder.
      Glide.with(context)
          .load(resId)
          .placeholder(R.drawable.picture_icon_data_error)
          .into(imageView);
    } else {
      // 只在 activity 未结束且未销毁时加载
      if (activity != null) {
        if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
          Glide.with(context)
              .load(resId)
              .placeholder(R.drawable.picture_icon_data_error)
              .into(imageView);
        }
      }

    }
  }

}
