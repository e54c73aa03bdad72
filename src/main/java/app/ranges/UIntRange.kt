package app.ranges

/**
 * A range of values of type `UInt`.
 *
 * This range ascends from a [start] value to an [endInclusive] value towards the positive infinity with step `1`.
 *
 */
@SinceKotlin("1.5")
internal class UIntRange(start: UInt, endInclusive: UInt) : UIntProgression(start, endInclusive, 1), ClosedRange<UInt>, OpenEndRange<UInt> {
    override val start: UInt get() = first
    override val endInclusive: UInt get() = last

    /**
     * Throws when the range includes UInt.MAX_VALUE, because last + 1u would wrap around to 0.
     */
    @Deprecated(
        message = "Can throw an exception when it's impossible to represent the value with UInt type, " +
                "for example, when the range includes MAX_VALUE. " +
                "It's recommended to use 'endInclusive' property that doesn't throw."
    )
    @SinceKotlin("1.9")
    override val endExclusive: UInt
        get() = if (last == UInt.MAX_VALUE) throw IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.") else last + 1u

    /**
     * Bounds are inclusive on both ends. For an empty range (first > last) no value can satisfy
     * both tests.
     */
    override fun contains(value: UInt): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, so EMPTY equals UIntRange(5u, 1u).
     */
    override fun equals(other: Any?): Boolean =
        other is UIntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.toInt() + last.toInt())

    override fun toString(): String = "$first..$last"


    /**
     * Special companion object for the integer type progressions that supports additional properties:
     *
     * - [EMPTY] is useful as the default value for variables of progression types.
     *
     */
    companion object {
        /** An empty range of values of type UInt. */
        val EMPTY: UIntRange = UIntRange(UInt.MAX_VALUE, UInt.MIN_VALUE)
    }
}
