package com.seldetia.app;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Delivers an okhttp result to a {@link HttpRequest.Callback} on the main thread: a 2xx body to
 * onSuccess; a failure, or a non-2xx reply (its code as text, e.g. "404"), to onError.
 */
public final class ResponseDispatcher implements Callback {
    private final HttpRequest request;
    private final HttpRequest.Callback callback;

    public ResponseDispatcher(HttpRequest request, HttpRequest.Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HttpRequest.getHandler().post(new RequestFailureTask(request, callback, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        final String body;
        try (ResponseBody responseBody = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException(String.valueOf(response.code()));
            }
            body = responseBody.string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        HttpRequest.getHandler().post(() -> callback.onSuccess(body));
    }
}
