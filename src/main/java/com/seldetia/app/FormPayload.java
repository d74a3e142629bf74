package com.seldetia.app;

import okhttp3.FormBody;

/**
 * 表单请求体 (application/x-www-form-urlencoded), fields in the order added.
 */
public final class FormPayload extends RequestPayload {
    private FormPayload(FormBody body) {
        super(body);
    }

    public static final class Builder {
        private final FormBody.Builder builder = new FormBody.Builder();

        public Builder add(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public FormPayload build() {
            return new FormPayload(builder.build());
        }
    }
}
