package com.bx.note.abs;

import android.app.Activity;

/**
 * Reports a network request's success or failure, each with an Activity.
 */
public interface SuggestionInterface {
    void doReqSuccessed(Activity activity);  // 网络请求成功
    void doReqFailed(Activity activity);  // 网络请求失败
}
