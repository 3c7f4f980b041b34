/*
 * Maps a label index to the resources a label is drawn with: an icon drawable, a text color and a
 * background drawable. The three static methods use the same switch layout over indices 0–9 plus a
 * default, and they keep no state. In every method, index 0, index 3 and any out-of-range index
 * get the same fallback resource, so the index tables must be kept aligned when a label is added.
 */
package com.bx.note.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bx.note.R;

/**
 * Holds only static lookups, so there is nothing to create or initialise before calling them.
 */
public class LabelUitls {
    /**
     * Picks the icon drawable through ContextCompat by index. Indices 1–9 map one step up, so 1
     * gives label_2 and 9 gives label_10. Index 0, index 3 and the default all give label_4, so
     * for example -1, 3 and 10 show the same icon.
     */
    public static Drawable getLabelDrawable(Context context, int labelIndex) {
        Drawable labeldb = null;
        switch (labelIndex) {
            case 0:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_4);
                break;
            case 1:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_2);
                break;
            case 2:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_3);
                break;
            case 3:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_4);
                break;
            case 4:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_5);
                break;
            case 5:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_6);
                break;
            case 6:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_7);
                break;
            case 7:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_8);
                break;
            case 8:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_9);
                break;
            case 9:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_10);
                break;
            // Catches negative indices and indices above 9, so a bad stored value still gets a
            // drawable resource instead of leaving labeldb at null.
            default:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_4);
                break;
        }
        return labeldb;
    }

    /**
     * Returns a resolved ARGB color int, not a resource id. Indices 1, 2 and 4–9 use
     * label_txt_color_n with the same number; for example 4 gives label_txt_color_4. Index 0,
     * index 3 and the default fall back to label_txt_color_1. The starting value 0 is always
     * overwritten because the default branch assigns too.
     */
    public static int getLabelTextColor(Context context, int labelIndex) {
        int color = 0;
        switch (labelIndex) {
            case 0:
                // Uses Resources.getColor(int), which resolves the color without a theme.
                color = context.getResources().getColor(R.color.label_txt_color_1);
                break;
            case 1:
                color = context.getResources().getColor(R.color.label_txt_color_2);
                break;
            case 2:
                color = context.getResources().getColor(R.color.label_txt_color_3);
                break;
            case 3:
                color = context.getResources().getColor(R.color.label_txt_color_1);
                break;
            case 4:
                color = context.getResources().getColor(R.color.label_txt_color_4);
                break;
            case 5:
                color = context.getResources().getColor(R.color.label_txt_color_5);
                break;
            case 6:
                color = context.getResources().getColor(R.color.label_txt_color_6);
                break;
            case 7:
                color = context.getResources().getColor(R.color.label_txt_color_7);
                break;
            case 8:
                color = context.getResources().getColor(R.color.label_txt_color_8);
                break;
            case 9:
                color = context.getResources().getColor(R.color.label_txt_color_9);
                break;
            default:
                color = context.getResources().getColor(R.color.label_txt_color_1);
                break;
        }
        return color;
    }

    /**
     * Background counterpart of getLabelTextColor, with the same numbering. Indices 1, 2 and 4–9
     * give label_bg_n, and index 0, index 3 or any out-of-range index give label_bg_1. For the
     * same index, the background therefore pairs with the text color of the same suffix.
     */
    public static Drawable getLabelDrawableBg(Context context, int labelIndex) {
        Drawable labeldb = null;
        switch (labelIndex) {
            case 0:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_1);
                break;
            case 1:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_2);
                break;
            case 2:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_3);
                break;
            case 3:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_1);
                break;
            case 4:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_4);
                break;
            case 5:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_5);
                break;
            case 6:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_6);
                break;
            case 7:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_7);
                break;
            case 8:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_8);
                break;
            case 9:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_9);
                break;
            default:
                labeldb = ContextCompat.getDrawable(context, R.drawable.label_bg_1);
                break;
        }
        return labeldb;
    }
}
