/*
 * Fetches note data with a GET request. request passes the caller's untyped Map of query
 * parameters to HttpUtils.get with a GetNoteCallBack. That callback keeps the ApiService given
 * through setApiService, and doGetReqiuest calls getNote on an io thread. The NoteInfo or the
 * failure is then delivered to the caller's ModelCallback on the main thread.
 */
package com.bx.note.model.note;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.NoteInfo;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The raw Map type accepts any map, but doGetReqiuest declares its parameter as Map<String,
 * Object>, so the keys are expected to be strings.
 */
public class GetNoteModel extends BaseModel<Map, NoteInfo> {
    @Override
    public void request(Map request, ModelCallback<NoteInfo> callback) {
        GetNoteCallBack noteCallBack = new GetNoteCallBack() {
            @Override
            public void successed(NoteInfo result) {
                callback.successed(result);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        };
        HttpUtils.getInstance().get("http://api.example", request, noteCallBack);

    }

    /**
     * Only doGetReqiuest sends anything; the POST hooks and the no-argument doGetRequest are
     * empty.
     */
    public abstract class GetNoteCallBack implements HttpUtils.HttpRequestInterface<NoteInfo> {
        private ApiService apiService;

        @Override
        public void setApiService(ApiService apiService) {

            this.apiService = apiService;
        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {

            // Without an ApiService the request is skipped, and the caller receives neither
            // success nor failure.
            if (apiService != null) {
                apiService.getNote(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<NoteInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(NoteInfo info) {
                                // Each emitted NoteInfo goes to successed and errors go to failed.
                                // A call that completes without emitting triggers neither.
                                successed(info);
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
        public void doGetRequest() {

        }

        @Override
        public void doPostRequest(RequestBody body) {

        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> postMap,Map<String, RequestBody> files) {

        }
    }

}
