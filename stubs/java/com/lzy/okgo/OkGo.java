// Stand-in for OkGo (com.lzy.okgo), which no reachable registry serves: GET requests over the app's
// own OkHttpClient (HttpUtils), results delivered on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    private static Handler sMainHandler;

    // Not generic on purpose: both OkGo.<String>get(url) and OkGo.get(url).execute(new FileCallback(..)) compile.
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
