/*
 * Fetches an image by file name from the CDN endpoint and returns the raw ResponseBody. requestImg
 * reduces the given path to its last segment and stores it under imgName; ImgCallBack reads the
 * key back and requests it with apiService.getImage. The response goes to successed, or an error
 * to failed, on the main thread.
 */
package com.bx.note.model;

import com.bx.note.abs.ApiService;
import com.bx.note.utils.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ImgModel {

    public void requestImg(String request, ModelCallback<ResponseBody> callback) {
        Map<String, Object> maps = new HashMap();
        // For "photos/2/cover.jpg" the name sent is "cover.jpg"; a string without a slash is sent
        // whole.
        String[] temp = request.split("/");
        maps.put("imgName", temp[temp.length - 1]);
        HttpUtils.getInstance().get("http://cdn.example/", maps, new ImgCallBack() {
            @Override
            public void successed(ResponseBody response) {
                // An exception thrown by the caller's successed is turned into a call to its
                // failed, so both can run for one response.
                try {
                    callback.successed(response);
                } catch (Exception e) {
                    callback.failed();
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }


    public abstract class ImgCallBack implements HttpUtils.HttpRequestInterface<ResponseBody> {

        private ApiService apiService;

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> fileParams) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {
            try {
                String imgName = (String) params.get("imgName");
                // Unlike the audio variant, no subscribeOn is applied here, so only the delivery
                // thread is fixed. A null apiService throws and is merely printed, leaving the
                // callback unanswered.
                apiService.getImage(imgName).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody rsp) {
                        successed(rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void doPostRequest(RequestBody params) {
        }

        @Override
        public void doGetRequest() {
        }

        @Override
        public void setApiService(ApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

    }

}
