/*
 * Sends analytics events as fire-and-forget requests: each method builds a new AppEventLogModel,
 * passes it the key (and the value where one is given), and supplies a callback whose success and
 * failure handlers do nothing, so callers never learn the outcome.
 */
package com.bx.note.utils;

import com.bx.note.model.AppEventLogModel;
import com.bx.note.model.ModelCallback;

import okhttp3.ResponseBody;

/**
 * 事件上报
 */

public class ReportUitls {

    public static void reportEvent(String key){
        new AppEventLogModel().request(key,new ModelCallback<ResponseBody>(){
            @Override
            public void successed(ResponseBody result) {
            }

            @Override
            public void failed() {
            }
        });
    }
    public static void reportEvent(String key, String value){
        new AppEventLogModel().request(key,value,new ModelCallback<ResponseBody>(){
            @Override
            public void successed(ResponseBody result) {
            }

            @Override
            public void failed() {
            }
        });
    }
    /**
     * Same as the two-argument form, but the request goes through requestForNews instead of
     * request.
     */
    public static void reportEventForNews(String key, String value){
        new AppEventLogModel().requestForNews(key,value,new ModelCallback<ResponseBody>(){
            @Override
            public void successed(ResponseBody result) {
            }

            @Override
            public void failed() {
            }
        });
    }

}
