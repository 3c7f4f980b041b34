/*
 * Shows and hides the soft keyboard for a view, and detects keyboard visibility by watching the
 * window's visible height. One shared instance from getInstance holds the decor view, the last
 * measured height and one listener. setKeyboardChangeListener registers a global layout callback
 * on the decor view, the callback turns large height changes into keyboardShow or keyboardHide,
 * and releaseKeyBoardChangeListener unregisters it.
 */
package com.bx.note.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {

    private static SoftKeyboardUtils sSoftKeyboardUtils;

    private View rootView;
    /**
     * Baseline visible height in pixels; 0 means not yet measured, and release does not reset it,
     * so a later registration compares against the old baseline.
     */
    int rootViewVisibleHeight;
    private OnKeyboardChangeListener mKeyboardChangeListener;

    private SoftKeyboardUtils() {
    }

    /**
     * Lazily creates the instance, checking again inside the class lock so two threads cannot both
     * create one.
     */
    public static SoftKeyboardUtils getInstance() {
        if (sSoftKeyboardUtils == null) {
            synchronized (SoftKeyboardUtils.class) {
                if (sSoftKeyboardUtils == null) {
                    sSoftKeyboardUtils = new SoftKeyboardUtils();
                }
            }
        }
        return sSoftKeyboardUtils;
    }

    /**
     * 显示软键盘
     */
    public static void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            //获取焦点
            view.requestFocus();
            // Focus is requested first because the input method shows input for the focused view.
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface OnKeyboardChangeListener {

        public void keyboardShow();

        public void keyboardHide();
    }


    /**
     * 设置监听
     */
    public void setKeyboardChangeListener(Activity mActivity, OnKeyboardChangeListener listener) {
        this.mKeyboardChangeListener = listener;
        // The shared instance keeps this decor view until release, so the activity should call
        // releaseKeyBoardChangeListener before it is destroyed.
        rootView = mActivity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            System.out.println("" + visibleHeight);
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // 视图高度没有变化
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            // 视图高度变矮
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (mKeyboardChangeListener != null) {
                    mKeyboardChangeListener.keyboardShow();
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // 视图高度变高
            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (mKeyboardChangeListener != null) {
                    mKeyboardChangeListener.keyboardHide();
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }
        }
    };


    public void releaseKeyBoardChangeListener() {
        if (null != rootView) {
            if (null != mKeyboardChangeListener) {
                mKeyboardChangeListener = null;
            }
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            rootView = null;
        }
    }

}
