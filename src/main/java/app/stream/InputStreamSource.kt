package app.stream

import app.stream.k0_2
import app.stream.m0_2
import app.stream.m_2
import app.stream.z_2
import java.io.IOException
import java.io.InputStream

class InputStreamSource(val stream: InputStream, val timeout: m0_2) : k0_2 {

    override public fun read(sink: m_2, byteCount: Long): Long {
        // Zero returns before validation or the timeout check, so the stream is never read.
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

        try {
            // 检查超时
            timeout.throwIfReached()

            // 获取可写段
            val tail = sink.b2(1)
            // Example: byteCount 10000 with tail.c 100 gives at most 8092 bytes.
            val maxToCopy = minOf(byteCount, (8192 - tail.c).toLong()).toInt()

            val bytesRead = stream.read(tail.a, tail.c, maxToCopy)
            // At end of stream the sink stays unchanged.
            if (bytesRead == -1) return -1L

            tail.c += bytesRead
            sink.V1(sink.size() + bytesRead)
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            if (z_2.e(e)) throw IOException(e)
            throw e
        }
    }

    override fun close() = stream.close()

    override fun timeout() = timeout

    override fun toString() = "source($stream)"
}
