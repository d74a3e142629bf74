/*
 * Wraps a shared HTTP client in a fluent request object. A Builder collects the url, method,
 * headers, form fields, query parameters and a raw body, and build() wraps it; get, post or
 * execute then send it. execute picks a GET with a query string, a form POST or a JSON POST, and
 * each route ends in enqueueRequest. That method either enqueues the call with the callback or,
 * when the callback is null, hands back the unstarted Call for executeForString to run
 * synchronously. The client and the main-thread Handler are static, so their settings apply to
 * every request in the process.
 */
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

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @ClassName HttpRequest .java
 * @Description http请求工具框架
 */

public class HttpRequest {
    /**
     * Method names are matched case-sensitively in execute, so "GET" or "POST" falls through the
     * switch and yields a null Call.
     */
    public static final String GET_METHOD = "get";
    public static final String POST_METHOD = "post";

    /**
     * Built once in the static initializer below; every request's Call comes from this one client.
     */
    public static HttpClient client = null;

    /**
     * Bound to the main looper, so tasks posted here, such as the offline and enqueue-failure
     * notices, run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Gson gson = new Gson();
    public static final String TAG = HttpRequest.class.getSimpleName();

    /**
     * Read by every send path and by the debug logging; get and post overwrite its method before
     * sending.
     */
    public Builder builder;


    public HttpRequest(Builder builder) {
        this.builder = builder;
    }


    public static Builder getBuilder(HttpRequest request) {
        return request.builder;
    }


    /**
     * Mutable and unsynchronised. The three maps are LinkedHashMaps, so entries go out in
     * insertion order and a repeated key keeps only its last value: addHeader("a","1") followed by
     * addHeader("a","2") sends a: 2.
     */
    public static final class Builder {
        public String url;
        public String method;
        public String body;
        public String tag;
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

        public static Map<String, String> getHeaders(Builder builder) {
            return builder.headers;
        }

        public static Map<String, String> getFormParams(Builder builder) {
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

        /**
         * The new request holds this same Builder, not a copy, so later setter calls still change
         * what it sends.
         */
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
    public Call get(final Callback callback) {
        builder.setMethod(GET_METHOD);
        return execute(callback);
    }

    /**
     * 使用post请求
     */
    public Call post(final Callback callback) {
        builder.setMethod(POST_METHOD);
        return execute(callback);
    }

    /**
     * 核心方法，方便集中请求并处理请求结果
     */
    public Call execute(final Callback callback) {
        // The offline check comes first: the callback is notified through a task posted to the
        // main handler, and no Call is returned, so callers must expect null.
        if (!NetworkUtils.isConnected()) {
            mainHandler.post(new NetworkUnavailableTask(this, callback));
            return null;
        }
        // A missing method is only logged; an unknown method string also ends with a null Call,
        // because no switch case sets it.
        if (TextUtils.isEmpty(Builder.getMethod(builder))) {
            Logger.Printer.debug("please set request method!!!");
            return null;
        }
        String body = Builder.getBody(builder);
        String method = Builder.getMethod(builder);
        Call call = null;
        switch (method) {
            case GET_METHOD:
                call = getWithParams(builder, callback);
                break;
            case POST_METHOD:
                // Any non-empty body selects the JSON route, even when form params were also
                // added; TextUtils.isEmpty treats null and "" alike, and only then are formParams
                // sent.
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
    private Call postJson(Builder request, final Callback callback) {
        // The JSON body is the body string exactly as given; no Gson serialisation happens here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                , Builder.getBody(request));
        Request.Builder builder = new Request.Builder();
        Map<String, String> headers = Builder.getHeaders(request);
        // The defaults go in before the caller's headers, and header() replaces any earlier value
        // with the same name, so a caller header such as Cache-Control overrides them.
        builder.header("content-type", "application/json");
        builder.header("Cache-Control", "no-cache");
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // LinkedHashMap allows a null key, but OkHttp rejects a null header name, so such
            // entries are skipped.
            if (entry.getKey() == null) {
                continue;
            }
            builder.header(entry.getKey(), entry.getValue());
        }
        // Only this route attaches the builder's tag to the OkHttp request.
        return enqueueRequest(builder.url(Builder.getUrl(request)).post(requestBody).tag(request.tag).build(), callback);
    }

    /**
     * post表单提交
     *
     * @return Call
     */
    private Call postForm(Builder request, final Callback callback) {
        // Form entries with a null key are dropped, and FormBody form-url-encodes the remaining
        // pairs.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Map<String, String> headers = Builder.getHeaders(request);
        Map<String, String> formParams = Builder.getFormParams(request);
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            formBodyBuilder.add(entry.getKey(), entry.getValue());
        }
        Request.Builder requestBuilder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            requestBuilder.header(entry.getKey(), entry.getValue());
        }
        return enqueueRequest(requestBuilder.url(Builder.getUrl(request)).post(formBodyBuilder.build()).build(), callback);
    }


    /**
     * get请求
     */
    private Call getWithParams(Builder request, final Callback callback) {
        Map<String, String> headers = Builder.getHeaders(request);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            builder.header(entry.getKey(), entry.getValue());
        }
        Uri.Builder url = Uri.parse(Builder.getUrl(request)).buildUpon();
        for (Map.Entry<String, String> entry : request.queryParams.entrySet()) {
            url.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return enqueueRequest(builder.url(url.build().toString()).get().build(), callback);
    }

    private Call enqueueRequest(final Request request, final Callback callback) {
        // newCall only creates the Call; nothing is sent until enqueue or execute runs it.
        final Call call = client.newCall(request);
        if (BuildFlags.Companion.isDebug()) {
            Logger.Printer.debug(TAG, "requestContent: url:" + Builder.getUrl(builder) + "\nheader" + Builder.getHeaders(builder) + "\n==method:" + Builder.getMethod(builder) + "\n==body:" + Builder.getBody(builder) + "\n==formParams:" + Builder.getFormParams(builder).toString());
        }
        // A null callback returns the Call unstarted, which is the way to run it synchronously
        // through executeForString.
        if (callback == null) {
            return call;
        }
        try {
            // enqueue can throw, for example on a Call that was already executed. The failure is
            // then delivered to the callback through the main handler instead of being propagated.
            call.enqueue(new ResponseDispatcher(this, callback));
        } catch (Exception e) {
            if (BuildFlags.Companion.isDebug()) {
                Logger.Printer.debug(TAG, "responseContent: url:" + Builder.getUrl(builder) + "==method:" + Builder.getMethod(builder) + "==Message:" + e.getMessage());
            }
            getHandler().post(new RequestFailureTask(this, callback, e));
        }
        return call;
    }

    /**
     * Blocks the calling thread, so on Android it must run off the main thread. The returned
     * string has four meanings: the body on success, the status code as text otherwise (a 404
     * gives "404"), the exception message on failure (which may be null), and "" for a null call.
     */
    public String executeForString(Call call) {
        String response = "";
        if (call != null) {
            try {
                Response result = call.execute();
                if (result.isSuccessful()) {
                    response = result.body().string();
                } else {
                    response = String.valueOf(result.code());
                    // The unread error body is closed so the response's resources are released.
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
        final List<Protocol> protocols = new ArrayList<>();
        // With HTTP/1.1 as the only listed protocol, the client offers nothing else.
        protocols.add(Protocol.HTTP_1_1);

        // Connect attempts give up after 10 s, while reads and writes each allow 120 s, and failed
        // connections are retried.
        client = new HttpClient.Builder()
                .protocols(protocols)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Implemented by callers of get, post and execute; outcomes arrive through ResponseDispatcher
     * or through tasks posted to mainHandler.
     */
    public interface Callback {
        void onSuccess(String response);

        void onError(String message);
    }


}
