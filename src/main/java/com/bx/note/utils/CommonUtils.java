package com.bx.note.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bx.note.R;

public class CommonUtils {

    public interface OnClick {
        void onLeftClick();

        void onRight();
    }

    /**
     * 隐私政策弹窗：左边“不同意”，右边“同意”
     */
    public static void startPrivacyDialog(Activity activity, final OnClick onClick) {
        // The dialog is not cancelable, so back and outside taps cannot close it and the user must
        // choose. Negative (left, disagree) calls onLeftClick and positive (right, agree) calls
        // onRight. The dialog closes itself after either button.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_content)
                .setCancelable(false)
                .setNegativeButton(R.string.privacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClick.onLeftClick();
                    }
                })
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClick.onRight();
                    }
                })
                .show();
    }
}
