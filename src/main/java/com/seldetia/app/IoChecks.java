package com.seldetia.app;

/**
 * IO参数检查
 */
public final class IoChecks {
    /**
     * Throws ArrayIndexOutOfBoundsException unless offset and byteCount are non-negative and lie
     * within size.
     */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
