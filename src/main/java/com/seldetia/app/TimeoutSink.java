/*
 * Decorates another ByteSink so that each write, flush and close runs between enter and exit of a
 * shared TimeoutWatchdog, which is also what timeout() reports. Large writes are cut into slices,
 * so a single watched call covers at most about 64 KiB plus the tail of one segment.
 */
package com.seldetia.app;

import java.io.IOException;

import okio.Timeout;

/**
 * IO超时处理装饰者
 */
public class TimeoutSink implements ByteSink {
    public final ByteSink sink;
    public final TimeoutWatchdog timeout;

    public TimeoutSink(TimeoutWatchdog timeout, ByteSink sink) {
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void write(SegmentBuffer source, long byteCount) throws IOException {
        // Validates byteCount against source.size before the segment walk, so the loop below stays
        // within the buffered segments.
        IoChecks.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            long toWrite = 0L;
            // Walks the segments from the head, summing readable bytes until the total reaches
            // 65536 or byteCount. For example, eight 8192-byte segments with byteCount 100000 give
            // 65536, leaving 34464 for the next pass, so each slice ends on a segment boundary
            // unless byteCount caps it.
            for (BufferSegment s = source.head; toWrite < 65536L; s = s.next) {
                toWrite += (s.limit - s.pos);
                if (toWrite >= byteCount) {
                    toWrite = byteCount;
                    break;
                }
            }

            // Emit one write. Only this section is subject to the timeout.
            boolean throwOnTimeout = false;
            timeout.enter();
            try {
                sink.write(source, toWrite);
                byteCount -= toWrite;
                // Set only after the delegate returns normally, so only that path asks exit to
                // throw on timeout; after an IOException, the exception built by exit(e) is the
                // one thrown.
                throwOnTimeout = true;
            } catch (IOException e) {
                throw timeout.exit(e);
            } finally {
                timeout.exit(throwOnTimeout);
            }
        }
    }

    @Override
    public void close() throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            sink.close();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.exit(e);
        } finally {
            timeout.exit(throwOnTimeout);
        }
    }

    @Override
    public void flush() throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            sink.flush();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.exit(e);
        } finally {
            timeout.exit(throwOnTimeout);
        }
    }

    @Override
    public String toString() {
        return "AsyncTimeout.sink(" + sink + ")";
    }
}
