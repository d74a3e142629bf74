package com.seldetia.app;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Timeout;

/**
 * 字节输出端: takes bytes from a {@link SegmentBuffer}.
 */
public interface ByteSink extends Closeable, Flushable {
    /**
     * Removes byteCount bytes from the head of source and writes them.
     */
    void write(SegmentBuffer source, long byteCount) throws IOException;

    Timeout timeout();
}
