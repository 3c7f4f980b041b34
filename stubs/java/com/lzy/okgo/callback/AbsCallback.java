// Stand-in for OkGo (com.lzy.okgo), which no reachable registry serves: the callback of a request.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    // Runs on OkHttp's thread: turns the HTTP body into the result.
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    // Runs on the main thread.
    public abstract void onSuccess(Response<T> response);

    // Runs on the main thread.
    public void onError(Response<T> response) {
    }
}
