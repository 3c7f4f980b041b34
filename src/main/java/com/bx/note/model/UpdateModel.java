package com.bx.note.model;

import com.bx.note.abs.ApiService;
import com.bx.note.bean.MsgInfo;
import com.bx.note.bean.UserInfo;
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

/**
 * 更新 model
 */
public class UpdateModel extends BaseModel<UserInfo.DetailBean, MsgInfo> {
    /**
     * Sends the whole detail bean as one JSON body to the reward URL from Const. Gson with default
     * settings leaves null fields out of that JSON.
     */
    @Override
    public void request(UserInfo.DetailBean userInfo, final ModelCallback<MsgInfo> callback) {
        // An exception while building or posting the request is only printed. In that case the
        // callback gets neither successed nor failed.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(userInfo);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, json);
            HttpUtils.getInstance().post(Const.getRewardUrl(), requestBody, new UpdateCallBack() {
                @Override
                public void successed(MsgInfo msgInfo) {
                    callback.successed(msgInfo);
                }

                @Override
                public void failed() {
                    callback.failed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Of the request methods, only doPostRequest issues a call. So this callback acts only on the
     * RequestBody form of post, and the other methods do nothing.
     */
    public abstract class UpdateCallBack implements HttpUtils.HttpRequestInterface<MsgInfo> {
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
            try {
                // If no ApiService was set, nothing is sent and no callback runs.
                if (apiService != null) {
                    // The network work runs on the IO scheduler. successed and failed are
                    // delivered on the Android main thread, so callers may touch the UI there.
                    apiService.doUpdate(requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<MsgInfo>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(MsgInfo msgInfo) {
                                    successed(msgInfo);
                                }

                                // Every error, whether from the network or from parsing, becomes
                                // the same failed() call with no detail.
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
        public void doGetReqiuest(Map<String, Object> map) {

        }
    }
}
