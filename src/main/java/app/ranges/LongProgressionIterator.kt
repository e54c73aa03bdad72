package app.ranges

@SinceKotlin("1.3")
internal class ULongProgressionIterator(first: ULong, private val finalElement: ULong, step: Long) : Iterator<ULong> {
    private var hasNextElement = if (step > 0) first <= finalElement else first >= finalElement
    /**
     * A negative step becomes its two's-complement ULong, so next += step subtracts modulo 2^64.
     * For example, -1 becomes ULong.MAX_VALUE.
     */
    private val step = step.toULong()
    /**
     * When empty, next holds finalElement, so the first call to next() throws.
     */
    private var next = if (hasNextElement) first else finalElement

    override fun hasNext(): Boolean = hasNextElement

    override fun next(): ULong {
        val value = next
        // The iterator stops on equality rather than by comparison, so it never steps past
        // ULong.MAX_VALUE or below zero.
        if (value == finalElement) {
            if (!hasNextElement) throw NoSuchElementException()
            hasNextElement = false
        }
        else {
            next += step
        }
        return value
    }
}
