/*
 * Sends a note-property update as a POST of a parameter map and passes the server's ResultInfo
 * back through a ModelCallback. request gives HttpUtils an anonymous subclass of the inner
 * callback class, and that subclass forwards successed and failed to the caller's callback. Of the
 * request hooks, only doPostRequestWithMap calls the ApiService. The update therefore reaches the
 * server only when HttpUtils drives that hook after setApiService has stored a service.
 */
package com.bx.note.model.note;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.ResultInfo;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class UpdateNotePropertyModel extends BaseModel<Map, ResultInfo> {

    /**
     * callback is final so the anonymous subclass can reach it, and each outcome is handed to it
     * unchanged.
     */
    @Override
    public void request(Map map, final ModelCallback<ResultInfo> callback) {
        HttpUtils.getInstance().post("http://notes.example", map, new UpdateNotePropertyCallBack() {
            @Override
            public void successed(ResultInfo resultInfo) {
                callback.successed(resultInfo);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }

    public abstract class UpdateNotePropertyCallBack implements HttpUtils.HttpRequestInterface<ResultInfo> {
        /**
         * Must be set through setApiService before doPostRequestWithMap runs, because that method
         * calls it directly.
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

        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {
            // The call runs on an RxJava IO thread and its result is observed on the Android main
            // thread, so successed and failed reach the caller on the UI thread.
            apiService.updateNoteProperty(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResultInfo resultInfo) {
                            // onNext delivers the single parsed ResultInfo, so onComplete has
                            // nothing left to do.
                            successed(resultInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The Throwable is dropped, so the caller learns only that the update
                            // failed, not why.
                            failed();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> iconMap) {

        }
    }
}
