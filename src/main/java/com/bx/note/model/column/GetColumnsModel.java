package com.bx.note.model.column;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.Columns;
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
 * 获取所有列表 model
 */
public class GetColumnsModel extends BaseModel<Map, Columns> {

    /**
     * The map is passed to the GET call unchanged. It is a raw Map, but doGetReqiuest receives it
     * typed as Map<String, Object>, so it should hold String keys.
     */
    @Override
    public void request(Map body, final ModelCallback<Columns> callback) {
        HttpUtils.getInstance().get("http://notes.example", body, new ColumnCallBack() {
            @Override
            public void successed(Columns columns) {
                callback.successed(columns);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }

    /**
     * Only doGetReqiuest issues a call. The other request methods are empty, so this callback does
     * nothing for any POST form.
     */
    public abstract class ColumnCallBack implements HttpUtils.HttpRequestInterface<Columns> {
        private ApiService apiService;

        @Override
        public void setApiService(ApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> map) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> files) {

        }

        @Override
        public void doGetRequest() {

        }

        @Override
        public void doPostRequest(RequestBody requestBody) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> map) {
            // Without an ApiService, nothing is fetched and no callback runs.
            if (apiService != null) {
                // Fetching runs on the IO scheduler, and successed and failed are delivered on the
                // Android main thread.
                apiService.getColumns(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Columns>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Columns columns) {
                                successed(columns);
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
    }
}
