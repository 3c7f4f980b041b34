package com.bx.note.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.bx.note.abs.ApiService;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.TodoRemindResult;
import com.bx.note.bean.UserInfo;
import com.bx.note.login.LoginManager;
import com.bx.note.utils.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SendFeedBackModel extends BaseModel<NoteBean, TodoRemindResult> {

    @Override
    public void request(NoteBean bean, ModelCallback<TodoRemindResult> callback) {

        // Both early returns leave the callback uncalled, so a caller waiting on it gets neither
        // successed nor failed when the user is logged out or has no unionid.
        if (!LoginManager.getInstance().isLogined()) {
            return;
        }

        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // A logged-in UserInfo must carry a non-null detail here, since it is read without a
        // check.
        if (TextUtils.isEmpty(userInfo.getDetail().getUnionid())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The unionid is what goes out under the key openid; the remind time is sent as datetime.
        params.put("openid", userInfo.getDetail().getUnionid());
        params.put("nickname", userInfo.getDetail().getTName());
        params.put("content", bean.getContent());
        params.put("datetime", bean.getRemindTime());
        params.put("pkgname", AppUtils.getAppPackageName());


        HttpUtils.getInstance().get("http://notify.example", params, new SendFeedBackCallBack() {
            @Override
            public void successed(TodoRemindResult rsp) {
                callback.successed(rsp);
            }

            @Override
            public void failed() {
                callback.failed();
            }
        });

    }

    public abstract class SendFeedBackCallBack implements HttpUtils.HttpRequestInterface<TodoRemindResult> {

        private ApiService apiService;

        @Override
        public void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> fileParams) {

        }

        @Override
        public void doGetReqiuest(Map<String, Object> params) {
            // A missing ApiService makes this call throw; the exception is only printed and the
            // callback stays unanswered.
            try {
                apiService.sendFeedBack(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TodoRemindResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TodoRemindResult rsp) {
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
