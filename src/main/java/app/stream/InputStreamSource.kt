package app.stream

import okio.Source
import okio.Timeout
import okio.Buffer
import java.io.IOException
import java.io.InputStream

class InputStreamSource(val stream: InputStream, val timeout: Timeout) : Source {

    override public fun read(sink: Buffer, byteCount: Long): Long {
        // Zero returns before validation or the timeout check, so the stream is never read.
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

        try {
            // 检查超时
            timeout.throwIfReached()

            // 获取可写段
            val tail = sink.readAndWriteUnsafe()
            val oldSize = sink.size
            // Example: byteCount 10000 with tail.limit 100 gives at most 8092 bytes.
            val maxToCopy = minOf(byteCount, tail.expandBuffer(1).toLong()).toInt()

            var bytesRead = -1
            try {
                bytesRead = stream.read(tail.data!!, tail.start, maxToCopy)
            } finally {
                // At end of stream (or on a failed read) the sink stays unchanged.
                tail.resizeBuffer(oldSize + maxOf(bytesRead, 0))
                tail.close()
            }
            if (bytesRead == -1) return -1L

            return bytesRead.toLong()
        } catch (e: AssertionError) {
            if (e.cause != null && e.message?.contains("getsockname failed") == true) throw IOException(e)
            throw e
        }
    }

    override fun close() = stream.close()

    override fun timeout() = timeout

    override fun toString() = "source($stream)"
}
