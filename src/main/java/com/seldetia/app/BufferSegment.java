package com.seldetia.app;

/**
 * 缓冲段: the readable bytes of data are [pos, limit); next is the following segment.
 */
public final class BufferSegment {
    public byte[] data;
    public int pos;
    public int limit;
    public BufferSegment next;
}
