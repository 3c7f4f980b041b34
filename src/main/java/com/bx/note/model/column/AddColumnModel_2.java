package com.bx.note.model.column;

import com.blankj.utilcode.util.DeviceUtils;
import com.bx.note.NoteApplication;
import com.bx.note.abs.ApiService;
import com.bx.note.bean.ColumnBatch;
import com.bx.note.bean.ColumnInfo;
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
 * Syncs a batch of columns. Only the strEntity part of the batch is serialized. UserId, the device
 * manufacturer and the DeviceUtils unique device id go alongside it as plain map values.
 */
public class AddColumnModel_2 extends BaseModel<ColumnBatch, ColumnInfo> {

    @Override
    public void request(ColumnBatch columnBatch, final ModelCallback<ColumnInfo> modelCallback) {
        HashMap<String, Object> map = new HashMap<>();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        map.put("UserId", NoteApplication.userId);
        Gson gson = new Gson();
        // getStrEntity() becomes a single JSON string here. The server therefore sees one string
        // field rather than nested objects.
        map.put("strEntity", gson.toJson(columnBatch.getStrEntity()));
        map.put("manufacturer", DeviceUtils.getManufacturer());
        map.put("androidId", DeviceUtils.getUniqueDeviceId());
        HttpUtils.getInstance().post("http://notes.example", map, new AddColumnModel_2_Callback() {
            @Override
            public void successed(ColumnInfo info) {
                modelCallback.successed(info);
            }

            @Override
            public void failed() {
                modelCallback.failed();
            }
        });
    }

    /**
     * Only doPostRequestWithMap issues a call. The other request methods are empty, so this
     * callback does nothing for GET, multipart or RequestBody posts.
     */
    public abstract class AddColumnModel_2_Callback implements HttpUtils.HttpRequestInterface<ColumnInfo> {
        private ApiService apiService;

        @Override
        public void setApiService(ApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> map) {
            try {
                // Without an ApiService, nothing is sent and neither successed nor failed runs. An
                // exception while setting up the call is only printed.
                if (apiService != null) {
                    // The request runs on the IO scheduler, and the result is handed back on the
                    // Android main thread.
                    apiService.syncColumn(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ColumnInfo>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(ColumnInfo columnInfo) {
                                    successed(columnInfo);
                                }

                                // Network and parsing errors all end in the same failed() call.
                                @Override
                                public void onError(Throwable e) {
                                    failed();
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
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

        }
    }
}
