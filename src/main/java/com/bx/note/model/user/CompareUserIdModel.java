/*
 * Sends the fields of an UploadCompareUserIdBean as GET parameters and hands the raw ResponseBody
 * back through a ModelCallback, leaving parsing to the caller. request turns the bean into a
 * string map with Gson and passes it to HttpUtils with an anonymous CompareUserIdCallBack. That
 * class's doGetReqiuest, its only non-empty hook, calls compareUserId on the stored ApiService.
 */
package com.bx.note.model.user;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.UploadCompareUserIdBean;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CompareUserIdModel extends BaseModel<UploadCompareUserIdBean, ResponseBody> {

    @Override
    public void request(UploadCompareUserIdBean uploadCompareUserIdBean, final ModelCallback<ResponseBody> callback) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(uploadCompareUserIdBean);
            // Round-tripping through JSON turns each top-level field into one map entry. For
            // example, a bean whose only non-null field is f = "a" becomes {f=a}; null fields are
            // left out because Gson skips them when writing.
            Map<String, Object> params = gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            HttpUtils.getInstance().get("http://userid.example/", params, new CompareUserIdCallBack() {
                @Override
                public void successed(ResponseBody jsonObject) {
                    callback.successed(jsonObject);
                }

                @Override
                public void failed() {
                    callback.failed();
                }
            });
        } catch (Exception e) {
            // An exception here is printed and swallowed, so the callback receives neither
            // successed nor failed for this request.
            e.printStackTrace();
        }
    }

    public abstract class CompareUserIdCallBack implements HttpUtils.HttpRequestInterface<ResponseBody> {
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
            // Must follow setApiService, because the stored service is used directly. The request
            // runs on an IO thread, and its body is observed on the Android main thread.
            apiService.compareUserId(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody jsonObject) {
                            // The unparsed body is passed straight on, so reading it is left to
                            // whoever receives successed.
                            successed(jsonObject);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // failed carries no cause, so the reason for the error is not passed
                            // on.
                            failed();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        @Override
        public void doPostRequest(RequestBody requestBody) {

        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> iconMap) {

        }
    }
}
