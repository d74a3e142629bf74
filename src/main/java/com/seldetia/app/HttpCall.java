package com.seldetia.app;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 一次请求, run either on okhttp's threads (enqueue) or in place (execute).
 */
public final class HttpCall {
    private final Call call;

    HttpCall(Call call) {
        this.call = call;
    }

    public void enqueue(Callback callback) {
        call.enqueue(callback);
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }
}
