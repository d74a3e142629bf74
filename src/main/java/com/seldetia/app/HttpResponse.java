package com.seldetia.app;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 响应报文 of a call run in place.
 */
public final class HttpResponse {
    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public ResponseBody body() {
        return response.body();
    }
}
