package com.seldetia.app;

/**
 * Tells the callback onError with the failure's message (may be null).
 */
public final class RequestFailureTask implements Runnable {
    private final HttpRequest.Callback callback;
    private final Exception error;

    public RequestFailureTask(HttpRequest request, HttpRequest.Callback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(error.getMessage());
    }
}
