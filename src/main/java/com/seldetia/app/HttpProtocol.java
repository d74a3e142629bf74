package com.seldetia.app;

import okhttp3.Protocol;

/**
 * HTTP协议版本, mapped to okhttp's protocol.
 */
public enum HttpProtocol {
    HTTP_1_1(Protocol.HTTP_1_1);

    final Protocol protocol;

    HttpProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
