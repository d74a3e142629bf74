package com.seldetia.app;

import okhttp3.HttpUrl;

/**
 * 请求地址; path and query are in their encoded (wire) form.
 */
public final class RequestUrl {
    private final HttpUrl url;

    RequestUrl(HttpUrl url) {
        this.url = url;
    }

    public String path() {
        return url.encodedPath();
    }

    /**
     * Null when the URL has no '?', "" when the query after it is empty.
     */
    public String query() {
        return url.encodedQuery();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
