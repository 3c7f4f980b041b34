/*
 * Forwards a caller-built parameter map as a GET request to the logging endpoint and returns the
 * raw ResponseBody through a ModelCallback. AppWarningCallBack performs the call with
 * apiService.appWarning on the io scheduler and delivers onNext to successed and onError to failed
 * on the main thread. The response body is not parsed here.
 */
package com.bx.note.model;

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

public class AppWarningModel extends BaseModel<HashMap, ResponseBody> {
    @Override
    public void request(HashMap request, ModelCallback<ResponseBody> callback) {
        // Uses the same base URL as AppEventLogModel, but the request map comes entirely from the
        // caller.
        HttpUtils.getInstance().get("http://log.example/", request, new AppWarningCallBack() {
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
     * Of the request hooks, only doGetReqiuest issues a call; the rest are empty, and
     * setApiService must have supplied the ApiService first.
     */
    public abstract class AppWarningCallBack implements HttpUtils.HttpRequestInterface<ResponseBody> {

        private ApiService apiService;

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> fileParams) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {
            // A null ApiService skips the call, leaving the caller's callback unanswered.
            if (apiService != null) {
                apiService.appWarning(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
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
