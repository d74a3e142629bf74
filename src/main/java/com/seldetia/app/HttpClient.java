package com.seldetia.app;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

/**
 * HTTP客户端, backed by an okhttp client.
 */
public final class HttpClient {
    /**
     * When this system property is set (e.g. "http://127.0.0.1:8080"), every request goes to that
     * scheme, host and port instead, keeping its path and query.
     */
    public static final String BASE_URL_PROPERTY = "shopdata.url";

    private final OkHttpClient client;

    private HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public Call newCall(Request request) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base != null && !base.isEmpty()) {
            HttpUrl target = HttpUrl.get(base);
            // uri() escapes what a strict server rejects (the '{' '}' of a JSON query value); the
            // path and query mean the same.
            HttpUrl url = HttpUrl.get(request.url().uri()).newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return client.newCall(request);
    }

    public static final class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder protocols(List<Protocol> protocols) {
            builder.protocols(protocols);
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
