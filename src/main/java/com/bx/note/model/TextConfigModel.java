/*
 * Downloads text configuration for this app build and returns it as a TextConfigResult. request
 * builds a GET parameter map from the package name, version code, a device id and the Umeng
 * channel. It then hands the map to HttpUtils with a TextConfigCallBack, which calls
 * apiService.getConfig on the io scheduler and delivers the result or error on the main thread.
 */
package com.bx.note.model;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bx.note.abs.ApiService;
import com.bx.note.bean.TextConfigResult;
import com.bx.note.utils.HttpUtils;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TextConfigModel extends BaseModel<Context, TextConfigResult> {

    @Override
    public void request(Context request, ModelCallback<TextConfigResult> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("pkg", AppUtils.getAppPackageName());
        // Concatenating with an empty string sends the version code as text, so 42 becomes "42".
        // Keys here are lower case, deviceid and vcode, unlike the event log's deviceId and vCode.
        params.put("vcode", "" + AppUtils.getAppVersionCode());
        final String oaid = SPStaticUtils.getString("freenote_oaid");
        // Stored OAID when non-empty, otherwise DeviceUtils.getUniqueDeviceId.
        params.put("deviceid", TextUtils.isEmpty(oaid) ? DeviceUtils.getUniqueDeviceId() : oaid);
        params.put("channelid", AnalyticsConfig.getChannel(request));

        HttpUtils.getInstance().get("http://config.example", params, new TextConfigCallBack() {
            @Override
            public void successed(TextConfigResult rsp) {
                callback.successed(rsp);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }

    /**
     * Only the GET-with-map hook and setApiService have bodies; the other request hooks are empty.
     */
    public abstract class TextConfigCallBack implements HttpUtils.HttpRequestInterface<TextConfigResult> {

        private ApiService apiService;

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> fileParams) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {
            // An unset apiService throws here; the exception is printed and neither successed nor
            // failed runs.
            try {
                apiService.getConfig(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TextConfigResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextConfigResult rsp) {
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
            } catch (Exception e) {
                e.printStackTrace();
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
