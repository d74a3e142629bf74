package com.seldetia.app;

import okhttp3.RequestBody;

/**
 * 请求体, backed by an okhttp request body.
 */
public class RequestPayload {
    final RequestBody body;

    RequestPayload(RequestBody body) {
        this.body = body;
    }

    /**
     * The text goes out as UTF-8 unless the type names another charset.
     */
    public static RequestPayload create(ContentType type, String content) {
        return new RequestPayload(RequestBody.create(type == null ? null : type.mediaType, content));
    }
}
