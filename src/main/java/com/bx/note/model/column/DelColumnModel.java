package com.bx.note.model.column;

import com.bx.note.NoteApplication;
import com.bx.note.abs.ApiService;
import com.bx.note.bean.Column;
import com.bx.note.bean.ResultInfo;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.HttpUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Deletes a column by its id. Only "UserId" and "columnId" go into the map, not the serialized
 * column.
 */
public class DelColumnModel extends BaseModel<Column, ResultInfo> {
    @Override
    public void request(Column column, final ModelCallback<ResultInfo> callback) {
        HashMap<String, Object> map = new HashMap<>();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody userIdBody = RequestBody.create(JSON, NoteApplication.userId);
        map.put("UserId", NoteApplication.userId);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(column));
        // column must not be null, because columnId is read directly from its field.
        map.put("columnId", column.columnId);
        HttpUtils.getInstance().post("http://notes.example", map, new DelColumnCallBack() {
            @Override
            public void successed(ResultInfo info) {
                callback.successed(info);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }

    /**
     * Only doPostRequestWithMap issues a call. The other request methods are empty.
     */
    public abstract class DelColumnCallBack implements HttpUtils.HttpRequestInterface<ResultInfo> {
        private ApiService apiService;

        @Override
        public void setApiService(ApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public void doPostRequest(RequestBody requestBody) {

        }

        @Override
        public void doGetRequest() {

        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> map) {
            // There is no null check on apiService, so setApiService must have been called first.
            // The work runs on IO, and callbacks come back on the main thread.
            apiService.delColumn(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResultInfo resultInfo) {
                            successed(resultInfo);
                        }

                        // Any error is reported as failed() without detail.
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
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> files) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> map) {

        }
    }
}
