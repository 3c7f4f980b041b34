/*
 * Writes debug text to Logcat under one fixed tag while the static isLog switch is on. Through a
 * lazily created singleton, it can also send a parameter map to a remote log endpoint when that
 * instance's isDebug flag is set. logToServer passes a LogCallBack to HttpUtils.get. The
 * callback's doGetReqiuest calls ApiService.logDebug, which needs setApiService to have run first
 * because apiService starts null.
 */
package com.bx.note.utils;

import android.util.Log;

import com.bx.note.abs.ApiService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Log工具，使用固定tag输出日志。
 */
public class LogUtil {
    /**
     * 控制是否在Android Logcat中输出日志，默认true
     */
    public static boolean isLog = true;
    private static LogUtil slogUtil;
    private boolean isDebug = false;

    private LogUtil() {

    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static LogUtil getInstence() {
        if (null == slogUtil) {
            synchronized (LogUtil.class) {
                if (null == slogUtil) {
                    slogUtil = new LogUtil();
                }
            }
        }
        return slogUtil;
    }

    /**
     * Static and separate from the singleton, so it works without getInstence. Only isLog decides
     * whether anything is printed.
     */
    public static void log(String s) {
        if (isLog) {
            Log.d("ZH_FreeNote", s);
        }
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean getDebug() {
        return isDebug;
    }

    /*调试时上传数据
    * */
    public void logToServer(Map<String, Object> params) {
        // Nothing is sent unless setDebug(true) was called on this same singleton, since isDebug
        // starts false.
        if (isDebug) {
            HttpUtils.getInstance().get("http://log.example/", params, new LogCallBack() {
                @Override
                public void successed(ResponseBody responseBody) {
                    System.out.println("");
                }

                @Override
                public void failed() {
                    System.out.println("");
                }
            });
        }
    }

    /**
     * Non-static inner class, so each instance is tied to a LogUtil object. Of the request hooks,
     * only the GET-with-map path does any work; the others are empty.
     */
    public abstract class LogCallBack implements HttpUtils.HttpRequestInterface<ResponseBody> {

        private ApiService apiService;

        @Override
        public void setApiService(ApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {
            // The request runs on the IO scheduler and results arrive on the Android main thread,
            // so successed and failed run there. Each emitted body calls successed once, and any
            // error calls failed once.
            apiService.logDebug(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            successed(responseBody);
                        }

                        @Override
                        public void onError(Throwable e) {
                            failed();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


        @Override
        public void doGetRequest() {

        }

        @Override
        public void doPostRequest(RequestBody params) {

        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> files) {

        }
    }
}
