// Stand-in for OkGo (com.lzy.okgo), which no reachable registry serves: the result handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    // The HTTP reason phrase, or null when no HTTP response came back.
    public String message() {
        return message;
    }
}
