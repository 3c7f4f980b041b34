/*
 * Sends analytics events as GET requests to a logging endpoint. Each of the three request variants
 * builds the same base parameter map (user id, app version code and name, package, timestamp, app
 * name, device id, event type, manufacturer) and adds at most one extra key: none, err or url. The
 * map goes to HttpUtils together with an AppEventLogCallBack, whose doGetReqiuest calls
 * apiService.appEventLog and forwards the outcome to successed or failed on the main thread.
 */
package com.bx.note.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bx.note.NoteApplication;
import com.bx.note.abs.ApiService;
import com.bx.note.utils.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AppEventLogModel extends BaseModel<String, ResponseBody> {

    @Override
    public void request(String eventType, ModelCallback<ResponseBody> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", NoteApplication.userId);
        params.put("vCode", AppUtils.getAppVersionCode());
        params.put("vName", AppUtils.getAppVersionName());
        params.put("pkg", AppUtils.getAppPackageName());
        // Evaluated when the map is built, as epoch milliseconds.
        params.put("ts", System.currentTimeMillis());
        params.put("appName", AppUtils.getAppName());
        // The stored OAID wins; TextUtils.isEmpty treats both null and an empty string as missing,
        // so a device with no stored OAID reports DeviceUtils.getUniqueDeviceId instead. The same
        // fallback is repeated in the other two variants.
        final String oaid = SPStaticUtils.getString("freenote_oaid");
        params.put("deviceId", TextUtils.isEmpty(oaid) ? DeviceUtils.getUniqueDeviceId() : oaid);
        params.put("eventType", eventType);
        params.put("brand", DeviceUtils.getManufacturer());

        // fire-and-forget: the result is not passed to the callback
        HttpUtils.getInstance().get("http://log.example/", params, new AppEventLogCallBack() {
            @Override
            public void successed(ResponseBody responseBody) {
            }

            @Override
            public void failed() {
            }
        });
    }

    /**
     * Same as request(String, callback) but adds the error text under err and, unlike it, relays
     * the result: a response goes to callback.successed and an Rx error to callback.failed.
     */
    public void request(String eventType,String err, ModelCallback<ResponseBody> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", NoteApplication.userId);
        params.put("vCode", AppUtils.getAppVersionCode());
        params.put("vName", AppUtils.getAppVersionName());
        params.put("pkg", AppUtils.getAppPackageName());
        params.put("ts", System.currentTimeMillis());
        params.put("appName", AppUtils.getAppName());
        params.put("err", err);
        final String oaid = SPStaticUtils.getString("freenote_oaid");
        params.put("deviceId", TextUtils.isEmpty(oaid) ? DeviceUtils.getUniqueDeviceId() : oaid);
        params.put("eventType", eventType);
        params.put("brand", DeviceUtils.getManufacturer());

        HttpUtils.getInstance().get("http://log.example/", params, new AppEventLogCallBack() {
            @Override
            public void successed(ResponseBody responseBody) {
                callback.successed(responseBody);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }

    /**
     * Variant that records the url under the url key; the result is relayed to callback the same
     * way as in the err variant.
     */
    public void requestForNews(String eventType,String url, ModelCallback<ResponseBody> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", NoteApplication.userId);
        params.put("vCode", AppUtils.getAppVersionCode());
        params.put("vName", AppUtils.getAppVersionName());
        params.put("pkg", AppUtils.getAppPackageName());
        params.put("ts", System.currentTimeMillis());
        params.put("appName", AppUtils.getAppName());
        params.put("url", url);
        final String oaid = SPStaticUtils.getString("freenote_oaid");
        params.put("deviceId", TextUtils.isEmpty(oaid) ? DeviceUtils.getUniqueDeviceId() : oaid);
        params.put("eventType", eventType);
        params.put("brand", DeviceUtils.getManufacturer());

        HttpUtils.getInstance().get("http://log.example/", params, new AppEventLogCallBack() {
            @Override
            public void successed(ResponseBody responseBody) {
                callback.successed(responseBody);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }


    /**
     * Adapter between HttpUtils and ApiService: only setApiService and doGetReqiuest do work, and
     * the other request hooks are empty, so only a GET with a parameter map reaches the server
     * through it. Subclasses supply successed and failed.
     */
    public abstract class AppEventLogCallBack implements HttpUtils.HttpRequestInterface<ResponseBody> {

        private ApiService apiService;

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> fileParams) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {
            // With no ApiService set, nothing is sent and neither successed nor failed is ever
            // called, so the caller gets no answer.
            if (apiService != null) {
                // The call runs on the io scheduler and its result is observed on the Android main
                // thread; each emitted response goes to successed and an error to failed, while
                // onComplete and the Disposable are ignored.
                apiService.appEventLog(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody rsp) {
                        successed(rsp);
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
        }

        @Override
        public void doPostRequest(RequestBody params) {
        }

        @Override
        public void doGetRequest() {
        }

        @Override
        public void setApiService(ApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

    }


}
