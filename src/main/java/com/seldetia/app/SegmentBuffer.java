package com.seldetia.app;

/**
 * 分段缓冲区: size bytes held in a chain of segments starting at head.
 */
public class SegmentBuffer {
    public BufferSegment head;
    public long size;
}
