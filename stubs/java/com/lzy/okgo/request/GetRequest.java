// Stand-in for OkGo (com.lzy.okgo), which no reachable registry serves: a GET with query params,
// sent on com.bx.note.utils.HttpUtils' OkHttpClient; the callback is called on the main thread.
package com.lzy.okgo.request;

import com.bx.note.utils.HttpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest {

    private final HttpUrl.Builder urlBuilder;

    public GetRequest(String url) {
        urlBuilder = HttpUrl.get(url).newBuilder();
    }

    public GetRequest params(String key, String value) {
        urlBuilder.addQueryParameter(key, value);
        return this;
    }

    /**
     * The mode is ignored here; OkGo stores it and reads or writes its cache by it.
     */
    public GetRequest cacheMode(CacheMode cacheMode) {
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        HttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, new Response<T>(null, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.code() == 404 || response.code() >= 500) {
                        deliver(callback, false, new Response<T>(null, response.message()));
                    } else {
                        deliver(callback, true, new Response<T>(callback.convertResponse(response), response.message()));
                    }
                } catch (Throwable t) {
                    deliver(callback, false, new Response<T>(null, response.message()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, final boolean success, final Response<T> response) {
        OkGo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
