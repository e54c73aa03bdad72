package app.ranges

/**
 * A progression of values of type `UInt`: [first], then each element is the previous one plus
 * [step], up to [last], which is reachable from [first] in whole steps.
 */
@SinceKotlin("1.5")
internal open class UIntProgression
internal constructor
(
    start: UInt,
    endInclusive: UInt,
    step: Int
) {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: UInt = start

    /**
     * The last element in the progression.
     */
    public val last: UInt = getProgressionLastElement(start, endInclusive, step)

    /**
     * The step of the progression.
     */
    public val step: Int = step

    /** Checks if the progression is empty. */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}

/**
 * The last element of the progression from [start] by [step] that stays within [end] inclusive;
 * the UInt form of the ULong one beside ULongProgression.
 */
internal fun getProgressionLastElement(start: UInt, end: UInt, step: Int): UInt {
    if (step > 0) {
        return if (start >= end) end else end - ((end - start) % step.toUInt())
    } else if (step < 0) {
        return if (start <= end) end else end + ((start - end) % (-step).toUInt())
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}
