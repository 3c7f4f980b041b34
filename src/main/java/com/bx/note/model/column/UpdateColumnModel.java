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
 * 更新 column
 */
public class UpdateColumnModel extends BaseModel<Column, ResultInfo> {

    /**
     * Sends the whole column as a JSON string in "strEntity" together with "UserId". Gson's
     * default settings drop null fields from that string.
     */
    @Override
    public void request(Column noteInfo, final ModelCallback<ResultInfo> callback) {
        HashMap<String, Object> map = new HashMap<>();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        map.put("UserId", NoteApplication.userId);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(JSON, gson.toJson(noteInfo));
        map.put("strEntity", gson.toJson(noteInfo));
        HttpUtils.getInstance().post("http://notes.example", map, new UpdateColumnCallBack() {
            @Override
            public void successed(ResultInfo msgInfo) {
                callback.successed(msgInfo);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }

    /**
     * Only doPostRequestWithMap issues a call. The other request methods are empty, so only the
     * map form of post gets a response.
     */
    public abstract class UpdateColumnCallBack implements HttpUtils.HttpRequestInterface<ResultInfo> {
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
            // apiService is used without a null check here, so setApiService must run first. The
            // update runs on IO, and the result arrives on the main thread.
            apiService.updateColumn(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResultInfo columnInfo) {
                            successed(columnInfo);
                        }

                        // Every error ends in failed(), and the throwable is not passed on.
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
