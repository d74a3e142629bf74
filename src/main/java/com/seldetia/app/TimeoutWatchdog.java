package com.seldetia.app;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * 超时看门狗: enter() opens a window of the set timeout on a shared watchdog thread; exit() closes
 * it and tells whether it ran out first. A zero timeout never runs out.
 */
public class TimeoutWatchdog extends Timeout {
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TimeoutWatchdog");
        thread.setDaemon(true);
        return thread;
    });

    private volatile boolean timedOut;
    private ScheduledFuture<?> window;

    public void enter() {
        if (window != null) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        timedOut = false;
        if (timeoutNanos() > 0) {
            window = WATCHDOG.schedule(() -> {
                timedOut = true;
            }, timeoutNanos(), TimeUnit.NANOSECONDS);
        }
    }

    /**
     * Throws an InterruptedIOException("timeout") if the window ran out and throwOnTimeout is set.
     */
    public void exit(boolean throwOnTimeout) throws IOException {
        if (exit() && throwOnTimeout) {
            throw newTimeoutException(null);
        }
    }

    /**
     * Returns the exception to throw: a timeout exception caused by cause if the window ran out,
     * else cause itself.
     */
    public IOException exit(IOException cause) {
        return exit() ? newTimeoutException(cause) : cause;
    }

    /**
     * Closes the open window, if any; a second exit() after the first reports no timeout.
     */
    private boolean exit() {
        ScheduledFuture<?> open = window;
        window = null;
        if (open == null) {
            return false;
        }
        open.cancel(false);
        return timedOut;
    }

    private IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
