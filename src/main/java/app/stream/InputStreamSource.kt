package app.stream

import okio.Source
import okio.Timeout
import okio.Buffer
import okio.isAndroidGetsocknameError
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
            val tail = sink.writableSegment(1)
            // Example: byteCount 10000 with tail.limit 100 gives at most 8092 bytes.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()

            val bytesRead = stream.read(tail.data, tail.limit, maxToCopy)
            // At end of stream the sink stays unchanged.
            if (bytesRead == -1) return -1L

            tail.limit += bytesRead
            sink.size = sink.size + bytesRead
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    override fun close() = stream.close()

    override fun timeout() = timeout

    override fun toString() = "source($stream)"
}
