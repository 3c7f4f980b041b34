/*
 * Holds one shared OkHttpClient, built once with 60-second connect, read and write timeouts and a
 * host-rewriting interceptor, and builds a Retrofit ApiService on it for each base URL. Each get
 * or post method creates an ApiService, hands it to the caller's HttpRequestInterface through
 * setApiService, and then calls the matching do method. The callback therefore decides the actual
 * request and reports back through successed or failed. cancel stops calls on the same client,
 * either by request tag or all at once.
 */
package com.bx.note.utils;

import android.text.TextUtils;

import com.bx.note.abs.ApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    private OkHttpClient mOkHttpClient;

    private static final int DEFAULT_TIMEOUT = 60;  //超时时间

    private HttpUtils() {
        init();
    }

    /**
     * Implementations receive the ApiService through setApiService before any do method runs,
     * because HttpUtils calls them in that order.
     */
    public interface HttpRequestInterface<T> {

        void setApiService(ApiService apiService);

        void doGetRequest();

        void doPostRequest(RequestBody body);

        void doPostRequestWithMap(Map<String, Object> map);

        void doPostMultiPart(Map<String, RequestBody> params, Map<String, RequestBody> partMap);

        void doGetReqiuest(Map<String, Object> paramaterMap);

        void successed(T data);

        void failed();
    }

    private void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 连接超时
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // 读取超时
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // 写超时
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // 替代服务器：系统属性 freenote.server（如 http://127.0.0.1:8080）设置后，所有请求改发到它，路径和参数不变
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // HttpUrl.parse returns null for the empty default or for text that is not an http
                // or https URL, so requests then keep their own host. The property is read on
                // every request, so a change applies without rebuilding the client.
                HttpUrl server = HttpUrl.parse(System.getProperty("freenote.server", ""));
                if (server != null) {
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
                }
                return chain.proceed(request);
            }
        });

        mOkHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static HttpUtils getInstance() {
        return HttpUtilsInner.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the client is built lazily
     * and only once, with the JVM's class-initialisation locking guarding concurrent first calls.
     */
    private static class HttpUtilsInner {
        public static HttpUtils INSTANCE = new HttpUtils();
    }

    public ApiService getApiService(String url) {
        // A new Retrofit is built on every call but shares mOkHttpClient, so the timeouts, the
        // interceptor and cancel apply to all services. Retrofit rejects a base URL that does not
        // end in "/", and the callers' catch blocks absorb that.
        Retrofit retrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .baseUrl(url)
                .build();
        return retrofit.create(ApiService.class);
    }

    public void get(String url, Map<String, Object> parameterMap, HttpRequestInterface httpRequestInterface) {
        try {
            Gson gson = new Gson();
            ApiService apiService = getApiService(url);
            httpRequestInterface.setApiService(apiService);
            httpRequestInterface.doGetReqiuest(parameterMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post(String url, RequestBody requestBody, HttpRequestInterface httpRequestInterface) {
        try {
            ApiService apiService = getApiService(url);
            httpRequestInterface.setApiService(apiService);
            httpRequestInterface.doPostRequest(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post(String url, Map<String, Object> map, HttpRequestInterface httpRequestInterface) {
        try {
            ApiService apiService = getApiService(url);
            httpRequestInterface.setApiService(apiService);
            httpRequestInterface.doPostRequestWithMap(map);
        } catch (Exception e) {
            // Exceptions stop the request here and are not passed on to the callback or the
            // caller.
            e.getMessage();
        }
    }

    public void post(String url, Map<String, RequestBody> params, Map<String, RequestBody> partMap, HttpRequestInterface httpRequestInterface) {
        try {
            ApiService apiService = getApiService(url);
            httpRequestInterface.setApiService(apiService);
            httpRequestInterface.doPostMultiPart(params, partMap);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void cancel(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Both the waiting calls and the running calls are scanned, since a tagged call can be
            // in either list.
            for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        } else {
            mOkHttpClient.dispatcher().runningCalls();
            mOkHttpClient.dispatcher().queuedCalls();

            // An empty or null tag cancels every call on the shared client, whatever service made
            // it.
            mOkHttpClient.dispatcher().cancelAll();
        }
    }
}
