package com.seldetia.app;

import java.net.Proxy;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 生成HTTP请求行
 */
public final class RequestLines {
    /**
     * 生成请求行
     *
     * @param request 请求报文{@link Request}
     * @param proxyType 代理类别
     * @return 格式如下的内容 GET /sbss HTTP/1.1
     */
    public static String requestLine(Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');
        // Absolute URL only for plain HTTP through an HTTP proxy; otherwise path form, e.g. "GET
        // /sbss?page=1 HTTP/1.1".
        if (RequestLines.useAbsoluteUrl(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(RequestLines.requestPath(request.url()));
        }
        result.append(" HTTP/1.1");
        return result.toString();
    }

    /**
     * Returns true if the request line should contain the full URL with host and port (like "GET
     * http://android.com/foo HTTP/1.1") or only the path (like "GET /foo HTTP/1.1").
     * 不是HTTPS请求，并且是HTTP代理时为true
     */
    public static boolean useAbsoluteUrl(Request request, Proxy.Type proxyType) {
        // Direct and SOCKS connections, and every HTTPS request, get only the path.
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    /**
     * Returns the path to request, like the '/' in 'GET / HTTP/1.1'.
     * 返回要请求的完整URL的相对路径形式，比如{PATH}?{QUERY},一般形如/sbss?page=1&pageSize=10&type=bc&code=01
     */
    public static String requestPath(HttpUrl url) {
        String filePath = url.encodedPath();
        String query = url.encodedQuery();
        // A null query drops the '?', but an empty query keeps it, giving "/sbss?".
        return (query != null) ? (filePath + '?' + query) : filePath;
    }
}
