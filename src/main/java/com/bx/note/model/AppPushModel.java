/*
 * Sends a caller-built parameter map as a GET request to the reward URL from Const and hands the
 * parsed PushResult back through a ModelCallback. AppPushCallBack performs the call through
 * apiService.appPush, using the io scheduler for the request and the main thread for delivery, and
 * relays onNext to successed and onError to failed.
 */
package com.bx.note.model;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.PushResult;
import com.bx.note.other.Const;
import com.bx.note.utils.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AppPushModel extends BaseModel<HashMap, PushResult> {
    @Override
    public void request(HashMap request, ModelCallback<PushResult> callback) {
        // The HashMap is passed on unchanged; the caller decides every query key.
        HttpUtils.getInstance().get(Const.getRewardUrl(), request, new AppPushCallBack() {
            @Override
            public void successed(PushResult pushResult) {
                callback.successed(pushResult);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }


    /**
     * Only doGetReqiuest and setApiService are implemented; the POST and multipart hooks do
     * nothing, so only a GET with a parameter map reaches the server through this callback.
     */
    public abstract class AppPushCallBack implements HttpUtils.HttpRequestInterface<PushResult> {

        private ApiService apiService;

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> fileParams) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {
            // Without a prior setApiService the request is skipped silently and the callback is
            // never answered.
            if (apiService != null) {
                apiService.appPush(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PushResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PushResult rsp) {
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
