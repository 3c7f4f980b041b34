/*
 * Sends a batch of note changes as a single JSON post and returns the server's BatchResult.
 * request turns the BatchBean into one application/json body with Gson and passes it to HttpUtils
 * with a BatchUpdateNoteCallback. That callback's doPostRequest calls batchUpdateNote on an io
 * thread. It then delivers the result or the failure to the caller's ModelCallback on the main
 * thread.
 */
package com.bx.note.model.note;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.BatchBean;
import com.bx.note.bean.BatchResult;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.HttpUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BatchUpdateNoteModel extends BaseModel<BatchBean, BatchResult> {
    private NoteManager noteManager = NoteManager.getInstance();
    private NoteIndexManager noteIndexManager = NoteIndexManager.getInstance();

    @Override
    public void request(BatchBean request, ModelCallback<BatchResult> callback) {

        Gson gson = new Gson();
        String json = gson.toJson(request);
        // The body carries the whole bean as one JSON document, with no separate form fields or
        // file parts as in the multipart note post.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        BatchUpdateNoteCallback batchUpdateNoteCallback = new BatchUpdateNoteCallback() {

            @Override
            public void successed(BatchResult result) {
                callback.successed(result);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        };
        HttpUtils.getInstance().post("http://api.example",requestBody,batchUpdateNoteCallback);
    }

    /**
     * Only doPostRequest sends anything; the other hooks are empty. setApiService must run before
     * doPostRequest, because apiService is used there without a null check.
     */
    public abstract class BatchUpdateNoteCallback implements HttpUtils.HttpRequestInterface<BatchResult>{
        private ApiService apiService;

        @Override
        public void setApiService(ApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {

        }

        @Override
        public void doGetRequest() {

        }

        @Override
        public void doPostRequest(RequestBody body) {
            apiService.batchUpdateNote(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BatchResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BatchResult batchResult) {
                            // Each emitted BatchResult goes to successed. Any network or parsing
                            // error goes to failed. A call that completes without emitting
                            // triggers neither.
                            successed(batchResult);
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
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> postMap, Map<String, RequestBody> files) {

        }
    }
}
