package com.seldetia.app;

import okhttp3.Request;

/**
 * 请求报文, backed by an okhttp request.
 */
public final class OutgoingRequest {
    final Request request;

    private OutgoingRequest(Request request) {
        this.request = request;
    }

    public String method() {
        return request.method();
    }

    public RequestUrl url() {
        return new RequestUrl(request.url());
    }

    public boolean isHttps() {
        return request.isHttps();
    }

    public static final class Builder {
        private final Request.Builder builder = new Request.Builder();

        /**
         * Sets the header, replacing any value set before under the same name.
         */
        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder get() {
            builder.get();
            return this;
        }

        public Builder post(RequestPayload payload) {
            builder.post(payload.body);
            return this;
        }

        public Builder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public OutgoingRequest build() {
            return new OutgoingRequest(builder.build());
        }
    }
}
