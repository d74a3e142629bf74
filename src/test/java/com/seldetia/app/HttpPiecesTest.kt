package com.seldetia.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.InterruptedIOException
import java.net.Proxy
import java.util.concurrent.TimeUnit

class HttpPiecesTest {
    @Test
    fun requestLineIsAbsoluteOnlyForHttpThroughProxy() {
        val plain = OutgoingRequest.Builder().url("http://h.example/sbss?page=1").get().build()
        assertEquals("GET http://h.example/sbss?page=1 HTTP/1.1", RequestLines.requestLine(plain, Proxy.Type.HTTP))
        assertEquals("GET /sbss?page=1 HTTP/1.1", RequestLines.requestLine(plain, Proxy.Type.DIRECT))
        val https = OutgoingRequest.Builder().url("https://h.example/sbss?").get().build()
        assertEquals("GET /sbss? HTTP/1.1", RequestLines.requestLine(https, Proxy.Type.HTTP))
    }

    private fun buffer(vararg sizes: Int) = SegmentBuffer().apply {
        head = sizes.foldRight(null as BufferSegment?) { n, next -> BufferSegment().also { it.limit = n; it.next = next } }
        size = sizes.sum().toLong()
    }

    /** Takes the bytes off the buffer's head like a real sink, noting each write. */
    private class Taking(val delayMs: Long = 0) : ByteSink {
        val writes = mutableListOf<Long>()
        override fun write(source: SegmentBuffer, byteCount: Long) {
            Thread.sleep(delayMs)
            writes += byteCount
            source.size -= byteCount
            var left = byteCount
            while (left > 0) {
                val s = source.head
                val n = minOf(left, (s.limit - s.pos).toLong())
                s.pos += n.toInt()
                left -= n
                if (s.pos == s.limit) source.head = s.next
            }
        }
        override fun flush() = Unit
        override fun close() = Unit
        override fun timeout() = IoTimeout()
    }

    @Test
    fun timeoutSinkWritesWholeSegmentsAndTimesOut() {
        val sink = Taking()
        TimeoutSink(TimeoutWatchdog(), sink).write(buffer(40000, 40000, 40000), 120000)
        assertEquals(listOf(80000L, 40000L), sink.writes)
        val slow = TimeoutSink(TimeoutWatchdog().apply { timeout(20, TimeUnit.MILLISECONDS) }, Taking(200))
        assertThrows(InterruptedIOException::class.java) { slow.write(buffer(10), 10) }
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { slow.write(buffer(10), 11) }
    }
}
