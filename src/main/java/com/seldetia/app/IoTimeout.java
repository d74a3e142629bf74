package com.seldetia.app;

import java.util.concurrent.TimeUnit;

/**
 * IO超时设置: how long one operation may take; 0 means no limit.
 */
public class IoTimeout {
    private long timeoutNanos;

    public IoTimeout timeout(long timeout, TimeUnit unit) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout < 0: " + timeout);
        }
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }
}
