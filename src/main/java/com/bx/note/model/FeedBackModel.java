/*
 * Submits user feedback as a JSON POST and returns the server's MsgBean. The bean is serialized
 * with Gson into an application/json UTF-8 body, which HttpUtils receives together with a
 * FeedBackCallback. That callback's doPostRequest sends the body through apiService.feedBack on
 * the io scheduler and delivers onNext to successed and onError to failed on the main thread.
 */
package com.bx.note.model;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.FeedBackBean;
import com.bx.note.bean.MsgBean;
import com.bx.note.utils.HttpUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackModel extends BaseModel<FeedBackBean, MsgBean> {

    @Override
    public void request(FeedBackBean feedBackBean, ModelCallback<MsgBean> callback) {
        Gson gson = new Gson();
        // Gson writes the bean's fields as JSON object members; under Gson's default settings,
        // fields that are null are left out.
        String jsonParams = gson.toJson(feedBackBean);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);

        HttpUtils.getInstance().post("http://203.0.113.10:96/", body, new FeedBackCallback() {
            @Override
            public void successed(MsgBean msgBean) {
                callback.successed(msgBean);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });

    }


    /**
     * Unlike the GET-based callbacks in this package, only doPostRequest does work here; the GET,
     * multipart and map-post hooks are empty.
     */
    public abstract class FeedBackCallback implements HttpUtils.HttpRequestInterface<MsgBean> {

        private ApiService apiService;

        @Override
        public void setApiService(ApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> fileParams) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {

        }


        @Override
        public void doGetRequest() {

        }

        @Override
        public void doPostRequest(RequestBody params) {
            // If setApiService was never called, the body is not sent and the caller hears nothing
            // back.
            if (apiService != null) {
                apiService.feedBack(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean msgBean) {
                        successed(msgBean);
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
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

    }
}
