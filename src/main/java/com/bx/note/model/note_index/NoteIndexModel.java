/*
 * Fetches the note index by GET in two variants and passes the NoteIndexInfo back through a
 * ModelCallback. request uses NoteIndexCallBack, which calls getNoteIndex and drops a successful
 * result unless the UserId it was asked for still matches NoteApplication.userId when the reply
 * arrives. requestRcyNoteIndex uses NoteIndexRcyCallBack, which calls getRcyNoteIndex and forwards
 * every result. Both inner classes work only in doGetReqiuest, and only once setApiService has
 * stored a service.
 */
package com.bx.note.model.note_index;

import com.bx.note.NoteApplication;
import com.bx.note.abs.ApiService;
import com.bx.note.bean.NoteIndexInfo;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class NoteIndexModel extends BaseModel<Map, NoteIndexInfo> {

    @Override
    public void request(Map map, final ModelCallback<NoteIndexInfo> callback) {
        // The UserId entry is read before the request starts and must be a String, or the cast
        // throws ClassCastException before anything is sent. It is captured so the reply can be
        // checked against whoever is logged in when it arrives.
        final String currentUserId = (String) map.get("UserId");
        HttpUtils.getInstance().get("http://notes.example", map, new NoteIndexCallBack() {
            // Example: the request is made with UserId "u1", but NoteApplication.userId has become
            // "u2" by the time the reply lands. The info is then discarded, and callback hears
            // neither successed nor failed.
            @Override
            public void successed(NoteIndexInfo info) {
                // Only deliver the result if it still belongs to the logged-in user
                if (currentUserId.equals(NoteApplication.userId)) {
                    callback.successed(info);
                }
            }

            @Override
            public void failed() {
                // Failures are forwarded without the user check, so a request from an earlier user
                // can still report failed after the user has changed.
                callback.failed();
            }
        });
    }

    /**
     * Same GET flow as request, but it goes through getRcyNoteIndex and has no user check, so any
     * successful reply reaches callback.
     */
    public void requestRcyNoteIndex(Map map, final ModelCallback<NoteIndexInfo> callback) {
        HttpUtils.getInstance().get("http://notes.example", map, new NoteIndexRcyCallBack() {
            @Override
            public void successed(NoteIndexInfo info) {
                callback.successed(info);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });
    }

    public abstract class NoteIndexCallBack implements HttpUtils.HttpRequestInterface<NoteIndexInfo> {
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
            // Without a stored ApiService nothing is sent and the callback is never called.
            if (apiService != null)
                apiService.getNoteIndex(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<NoteIndexInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(NoteIndexInfo resultInfo) {
                                // Runs on the main thread because of observeOn, which is where the
                                // user check in request reads NoteApplication.userId.
                                successed(resultInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The Throwable is dropped, so the caller only learns that the
                                // fetch failed.
                                failed();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
        }

        @Override
        public void doPostRequest(RequestBody requestBody) {

        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> iconMap) {

        }
    }

    public abstract class NoteIndexRcyCallBack implements HttpUtils.HttpRequestInterface<NoteIndexInfo> {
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
            // Same guard as in NoteIndexCallBack: with no service there is no request and no
            // callback.
            if (apiService != null)
                apiService.getRcyNoteIndex(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<NoteIndexInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(NoteIndexInfo resultInfo) {
                                successed(resultInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The cause is dropped here as well, and only failed reaches the
                                // caller.
                                failed();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
        }

        @Override
        public void doPostRequest(RequestBody requestBody) {

        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> iconMap) {

        }
    }


}
