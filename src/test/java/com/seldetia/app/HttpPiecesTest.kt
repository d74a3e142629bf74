/*
 * Tests the HTTP request-line builder and TimeoutSink, which passes a segmented buffer on to
 * another sink in chunks under a watchdog timeout. The request line carries the absolute URL only
 * for plain http through an HTTP proxy. The sink tests feed hand-built segment chains into a fake
 * sink that records each write.
 */
package com.seldetia.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.InterruptedIOException
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okio.Timeout

class HttpPiecesTest {
    @Test
    fun absoluteLineOnlyForHttpViaProxy() {
        val http = Request.Builder().url("http://h.example/a?p=1").get().build()
        // A plain http request through an HTTP proxy puts the whole URL, query included, in the
        // request line.
        assertEquals("GET http://h.example/a?p=1 HTTP/1.1", RequestLines.requestLine(http, Proxy.Type.HTTP))
        val https = Request.Builder().url("https://h.example/a?").get().build()
        // https through the same proxy keeps the origin form, including the empty query marker in
        // "/a?".
        assertEquals("GET /a? HTTP/1.1", RequestLines.requestLine(https, Proxy.Type.HTTP))
    }

    private fun buffer(vararg sizes: Int) = SegmentBuffer().apply {
        // Folding from the right links the segments so that the first size becomes the head, with
        // each limit holding that segment's byte count; buffer(40000, 40000, 40000) gives three
        // segments and size 120000.
        head = sizes.foldRight(null as BufferSegment?) { n, next -> BufferSegment().also { it.limit = n; it.next = next } }
        size = sizes.sum().toLong()
    }

    /** Takes whole segments off the head. */
    private class Taking(val delayMs: Long = 0) : ByteSink {
        /**
         * Each byteCount received by write, in call order.
         */
        val writes = mutableListOf<Long>()
        override fun write(source: SegmentBuffer, byteCount: Long) {
            Thread.sleep(delayMs)
            writes += byteCount
            var left = byteCount
            // Drops whole segments until byteCount is used up, so each write must end on a segment
            // boundary.
            while (left > 0) left -= source.head.limit.also { source.head = source.head.next }
        }
        override fun flush() = Unit
        override fun close() = Unit
        override fun timeout() = Timeout()
    }

    @Test
    fun sinkChunksOnSegmentsAndTimesOut() {
        val sink = Taking()
        TimeoutSink(TimeoutWatchdog(), sink).write(buffer(40000, 40000, 40000), 120000)
        // TimeoutSink split the 120000 bytes at segment boundaries into 80000 and then 40000.
        assertEquals(listOf(80000L, 40000L), sink.writes)
        val slow = TimeoutSink(TimeoutWatchdog().apply { timeout(20, TimeUnit.MILLISECONDS) }, Taking(200))
        // A 200 ms write overruns the 20 ms watchdog.
        assertThrows(InterruptedIOException::class.java) { slow.write(buffer(10), 10) }
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { slow.write(buffer(10), 11) }
    }
}
