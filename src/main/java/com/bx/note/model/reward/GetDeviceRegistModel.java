/*
 * Registers device details by POSTing a DevInfo as a JSON body to the URL from Const.getRewardUrl,
 * and returns the DevRegistResult through a ModelCallback. request serializes the bean with Gson
 * and hands the body to HttpUtils together with an anonymous GetDeviceRegistCallBack. That class's
 * doPostRequest, its only non-empty hook, sends the body through the stored ApiService.
 */
package com.bx.note.model.reward;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.DevInfo;
import com.bx.note.bean.DevRegistResult;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.other.Const;
import com.bx.note.utils.HttpUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetDeviceRegistModel extends BaseModel<DevInfo, DevRegistResult> {

    @Override
    public void request(DevInfo devInfo, final ModelCallback<DevRegistResult> callback) {
        // Gson writes each field of devInfo into a JSON object and by default leaves out fields
        // that are null.
        Gson gson = new Gson();
        String json = gson.toJson(devInfo);
        // The media type marks the body as JSON encoded in UTF-8.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        HttpUtils.getInstance().post(Const.getRewardUrl(), requestBody, new GetDeviceRegistCallBack() {
            @Override
            public void successed(DevRegistResult devRegistResult) {
                callback.successed(devRegistResult);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }

    public abstract class GetDeviceRegistCallBack implements HttpUtils.HttpRequestInterface<DevRegistResult> {

        /**
         * Must be set through setApiService before doPostRequest runs, because that method calls
         * it directly.
         */
        private ApiService apiService;

        @Override
        public void setApiService(ApiService service) {
            this.apiService = service;
        }

        @Override
        public void doGetRequest() {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {

        }

        @Override
        public void doPostRequest(RequestBody requestBody) {
            // The call runs on an IO thread and the result is observed on the Android main thread,
            // so successed and failed reach callback on the UI thread.
            apiService.getDeviceRegist(requestBody).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DevRegistResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(DevRegistResult devRegistResult) {
                            // The one parsed DevRegistResult arrives here, so onComplete needs no
                            // action.
                            successed(devRegistResult);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The Throwable is dropped, and the caller only learns that
                            // registration failed.
                            failed();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> iconMap) {

        }
    }
}
