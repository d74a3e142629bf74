package com.seldetia.app;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName HttpRequest .java
 * @Description http请求工具框架
 */

public class HttpRequest {
    /**
     * Lowercase on purpose: execute matches these exact strings, so a method set as "GET" matches
     * no case and yields null.
     */
    public static final String GET_METHOD = "get";
    public static final String POST_METHOD = "post";

    /**
     * Built once in the static initializer; every request shares this client and its timeouts.
     */
    public static HttpClient client = null;

    /**
     * Offline and enqueue-failure tasks are posted to the main thread through this handler.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Gson gson = new Gson();
    public static final String TAG = HttpRequest.class.getSimpleName();

    public Builder builder;


    public HttpRequest(Builder builder) {
        this.builder = builder;
    }


    public static Builder getBuilder(HttpRequest builder) {
        return builder.builder;
    }


    public static final class Builder {
        public String url;
        public String method;
        public String body;
        public String tag;
        /**
         * Insertion order is kept, so headers and form fields go out in the order added; adding a
         * key again replaces its value in place.
         */
        public Map<String, String> headers = new LinkedHashMap<>();
        public Map<String, String> formParams = new LinkedHashMap<>();
        public Map<String, String> queryParams = new LinkedHashMap<>();

        public Builder() {
        }

        public static String getMethod(Builder builder) {
            return builder.method;
        }

        public static String getBody(Builder builder) {
            return builder.body;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public static Map getFormParams(Builder builder) {
            return builder.formParams;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            queryParams.put(key, value);
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addFormParam(String key, String value) {
            formParams.put(key, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }

    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * 使用get请求
     */
    public HttpCall get(final Callback callback) {
        // Overwrites any method set earlier on the builder.
        builder.setMethod(GET_METHOD);
        return execute(callback);
    }

    /**
     * 使用post请求
     */
    public HttpCall post(final Callback callback) {
        builder.setMethod(POST_METHOD);
        return execute(callback);
    }

    /**
     * 核心方法，方便集中请求并处理请求结果
     */
    public HttpCall execute(final Callback callback) {
        // When offline the callback is posted to the main thread and null is returned, so callers
        // must handle a null call.
        if (!NetworkUtils.isConnected()) {
            mainHandler.post(new NetworkUnavailableTask(this, callback));
            return null;
        }
        // A missing method returns null without notifying the callback.
        if (TextUtils.isEmpty(Builder.getMethod(builder))) {
            Logger.Printer.debug("please set request method!!!");
            return null;
        }
        String body = Builder.getBody(builder);
        String method = Builder.getMethod(builder);
        HttpCall call = null;
        // Any method other than the two constants leaves call null, again without notifying the
        // callback.
        switch (method) {
            case GET_METHOD:
                call = getWithParams(builder, callback);
                break;
            case POST_METHOD:
                // A non-empty body means JSON; form params are sent only when the body is empty,
                // so setting both sends only the body.
                if (TextUtils.isEmpty(body)) {
                    call = postForm(builder, callback);
                } else {
                    call = postJson(builder, callback);
                }
                break;
        }
        return call;
    }

    /**
     * post请求
     */
    private HttpCall postJson(Builder request, final Callback callback) {
        RequestPayload okRequest = RequestPayload.create(ContentType.parse("application/json")
                , Builder.getBody(request));
        OutgoingRequest.Builder builder = new OutgoingRequest.Builder();
        Map headers = Builder.getHeaders(request);
        // Fixed headers are added first, then the caller's headers.
        builder.header("content-type", "application/json");
        builder.header("Cache-Control", "no-cache");
        for (Object o : headers.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Entries with null keys are skipped; null values are still passed on.
            if (entry.getKey() == null) {
                continue;
            }
            builder.header((String) entry.getKey(), (String) entry.getValue());
        }
        // Only the JSON path attaches the tag; form and GET requests carry none.
        OutgoingRequest request1 = builder.url(Builder.getUrl(request)).post(okRequest).tag((Object) request.tag).build();
        return enqueueRequest(request1, callback);
    }

    /**
     * post表单提交
     *
     * @return HttpCall
     */
    private HttpCall postForm(Builder request, final Callback callback) {
        FormPayload.Builder formBodyBuilder = new FormPayload.Builder();
        Map headers = Builder.getHeaders(request);
        Map formParams = Builder.getFormParams(request);
        for (Object object : formParams.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            if (entry.getKey() == null) {
                continue;
            }
            formBodyBuilder.add((String) entry.getKey(), (String) entry.getValue());
        }
        OutgoingRequest.Builder requestBuilder = new OutgoingRequest.Builder();
        for (Object o : headers.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey() == null) {
                continue;
            }
            requestBuilder.header((String) entry.getKey(), (String) entry.getValue());
        }
        OutgoingRequest request2 = requestBuilder.url(Builder.getUrl(request)).post(formBodyBuilder.build()).build();
        return enqueueRequest(request2, callback);
    }


    /**
     * get请求
     */
    private HttpCall getWithParams(Builder request, final Callback callback) {
        Map headers = Builder.getHeaders(request);
        OutgoingRequest.Builder builder = new OutgoingRequest.Builder();
        for (Object o : headers.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry) o;
            if (entry.getKey() == null) {
                continue;
            }
            builder.header(entry.getKey(), entry.getValue());
        }
        Uri.Builder url = Uri.parse(Builder.getUrl(request)).buildUpon();
        for (Map.Entry<String, String> entry : request.queryParams.entrySet()) {
            url.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        OutgoingRequest request2 = builder.url(url.build().toString()).get().build();
        return enqueueRequest(request2, callback);
    }

    private HttpCall enqueueRequest(final OutgoingRequest request, final Callback callback) {
        final HttpCall call = client.newCall(request);
        if (BuildFlags.Companion.isDebug()) {
            // Full headers, body and form params are logged in debug builds only.
            Logger.Printer.debug(TAG, "requestContent: url:" + Builder.getUrl(builder) + "\nheader" + Builder.getHeaders(builder) + "\n==method:" + Builder.getMethod(builder) + "\n==body:" + Builder.getBody(builder) + "\n==formParams:" + Builder.getFormParams(builder).toString());
        }
        // Without a callback the call is returned unstarted, so the caller can run it with
        // executeForString.
        if (callback == null) {
            return call;
        }
        try {
            // Only exceptions thrown by enqueue itself reach the catch; they are reported to the
            // callback on the main thread.
            call.enqueue(new ResponseDispatcher(this, callback));
        } catch (Exception e) {
            if (BuildFlags.Companion.isDebug()) {
                Logger.Printer.debug(TAG, "responseContent: url:" + Builder.getUrl(builder) + "==method:" + Builder.getMethod(builder) + "==Message:" + e.getMessage());
            }
            getHandler().post(new RequestFailureTask(this, callback, e));
        }
        return call;
    }

    public String executeForString(HttpCall call) {
        // Null call gives ""; a non-2xx response gives its code as text, e.g. "404"; an exception
        // gives its message, which may be null.
        String response = "";
        if (call != null) {
            try {
                // Synchronous: blocks the calling thread until a response arrives or a timeout
                // hits.
                HttpResponse result = call.execute();
                if (result.isSuccessful()) {
                    response = result.body().string();
                } else {
                    response = String.valueOf(result.code());
                    result.body().close();
                }
                if (BuildFlags.Companion.isDebug()) {
                    Logger.Printer.debug(TAG, "responseContent: url:" + Builder.getUrl(builder) + "==method:" + Builder.getMethod(builder)
                            + "==content:" + response);
                }
            } catch (Exception e) {
                if (BuildFlags.Companion.isDebug()) {
                    Logger.Printer.debug(TAG, "responseContent: url:" + Builder.getUrl(builder) + "==method:" + Builder.getMethod(builder)
                            + "==Message:" + e.getMessage());
                }
                response = e.getMessage();
            }
        }
        return response;
    }


    static {
        new Proxy(Proxy.Type.HTTP, new InetSocketAddress("192.168.1.1", 6990));
        //创建HTTP客户端对象
        final List<HttpProtocol> PROTOCOLS = new ArrayList<>();
        // Only HTTP/1.1 is listed as a protocol.
        PROTOCOLS.add(HttpProtocol.HTTP_1_1);

        // Connect waits 10 s, reads and writes 120 s each, and a failed connection is retried.
        client = new HttpClient.Builder()
                .protocols(PROTOCOLS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public interface Callback {
        void onSuccess(String response);

        void onError(String message);
    }


}
