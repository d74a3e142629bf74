package com.seldetia.app;

/**
 * Tells the callback, if any, that the request was not sent because the device is offline.
 */
public final class NetworkUnavailableTask implements Runnable {
    public static final String MESSAGE = "network unavailable";

    private final HttpRequest.Callback callback;

    public NetworkUnavailableTask(HttpRequest request, HttpRequest.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(MESSAGE);
        }
    }
}
