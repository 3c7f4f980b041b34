package com.bx.note.model.note;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.bx.note.NoteApplication;
import com.bx.note.abs.ApiService;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.ResultInfo;
import com.bx.note.login.LoginManager;
import com.bx.note.model.BaseModel;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.HttpUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends an edited note as a multipart POST through ApiService.updateNote. It uses the same fields
 * and file parts as AddNoteModel.
 */
public class UpdateNoteModel extends BaseModel<NoteBean, ResultInfo>{
    @Override
    public void request(NoteBean request, ModelCallback<ResultInfo> callback) {
        // 将bean对象构造成String字符串
        Gson gson = new Gson();
        // strEntity holds the full note JSON, including its image and audio lists.
        String strEntity = gson.toJson(request);

        //构造请求参数 MAP
        HashMap<String, RequestBody> stringRequestHashMap = new HashMap<String, RequestBody>();
        MediaType requestBodyMediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBodyUserId = RequestBody.create(requestBodyMediaType, NoteApplication.userId);
        RequestBody pkg = RequestBody.create(requestBodyMediaType, NoteApplication.getAppContext().getPackageName());
        RequestBody androidId = RequestBody.create(requestBodyMediaType, DeviceUtils.getAndroidID());
        RequestBody requestBodyStrEntity = RequestBody.create(requestBodyMediaType, strEntity);
        RequestBody requestBodyApiver = RequestBody.create(requestBodyMediaType, "v2");
        RequestBody requestBodyToken = RequestBody.create(requestBodyMediaType, NoteApplication.rewardToken);
        // "0" when a user is logged in, "1" when anonymous.
        RequestBody requestBodyIsanonymous = RequestBody.create(requestBodyMediaType, LoginManager.getInstance().isLogined()? "0":"1");

        stringRequestHashMap.put("UserId", requestBodyUserId);
        stringRequestHashMap.put("pkg", pkg);
        stringRequestHashMap.put("androidid", androidId);
        stringRequestHashMap.put("strEntity", requestBodyStrEntity);
        stringRequestHashMap.put("apiver", requestBodyApiver);
        stringRequestHashMap.put("token",requestBodyToken);
        stringRequestHashMap.put("isanonymous",requestBodyIsanonymous);

        // 构造请求参数 FILE

        // 对本地路径的文件的构造FILE参数
        HashMap<String, RequestBody> requestBodyHashMap = new HashMap<String, RequestBody>();
        // Both lists must be non-null here. An empty list adds no files.
        List<EditDataBean> imgList = request.getImgList();
        List<EditDataBean> audioBeanList = request.getAudioBeanList();

        for (EditDataBean editDataBean : imgList) {
            // Items with a netPath are already stored on the server and are not uploaded again.
            if(TextUtils.isEmpty(editDataBean.netPath)){
                File file = new File(editDataBean.localPath);
                RequestBody requestFileBody = RequestBody.create(MediaType.parse("image/*"), file);
                // The key closes the quoted name and appends a filename, giving name="file";
                // filename="a.jpg" in the part header. Files with the same name share one key, and
                // only the last one is kept.
                requestBodyHashMap.put("file\"; filename=\"" + file.getName(), requestFileBody);
            }
        }

        for (EditDataBean audioDataBean : audioBeanList) {
            if(TextUtils.isEmpty(audioDataBean.netPath)){
                File file = new File(audioDataBean.localPath);
                RequestBody requestFileBody = RequestBody.create(MediaType.parse("audio/*"), file);
                requestBodyHashMap.put("file\"; filename=\"" + file.getName(), requestFileBody);
            }
        }

        UpdateNoteCallBack updateNoteCallBack = new UpdateNoteCallBack() {

            @Override
            public void successed(ResultInfo result) {
                callback.successed(result);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        };
        HttpUtils.getInstance().post("http://api.example", stringRequestHashMap, requestBodyHashMap,updateNoteCallBack);
    }

    /**
     * Bridge from HttpUtils to ApiService.updateNote. Only the multipart entry does anything.
     */
    public abstract class UpdateNoteCallBack implements HttpUtils.HttpRequestInterface<ResultInfo>{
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

        }

        @Override
        public void doPostRequestWithMap(Map<String, Object> params) {

        }

        @Override
        public void doPostMultiPart(Map<String, RequestBody> postMap,Map<String, RequestBody> files) {

            // Without a prior setApiService, nothing is sent and the callback never fires.
            if (apiService != null) {
                apiService.updateNote(postMap,files)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResultInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResultInfo o) {
                                successed(o);

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error is reported as failed() with no detail.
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
