package app.ranges

/**
 * A progression of values of type `ULong`.
 *
 * A progression is an arithmetic sequence that has a first element called the [first] element, and subsequent
 * elements are equal to the previous element plus a fixed [step]. The last element of the progression is called the
 * [last] element and is always reachable from the first element in whole number of steps.
 *
 */
@SinceKotlin("1.5")
internal open class ULongProgression
internal constructor
(
    start: ULong,
    endInclusive: ULong,
    step: Long
) : Iterable<ULong> {
    // This block must stay above the property initializers. Kotlin runs them in declaration order,
    // so a zero step is rejected before getProgressionLastElement computes last.
    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        // -Long.MIN_VALUE overflows back to itself, and negative steps are negated when computing
        // last and in toString.
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: ULong = start

    /**
     * The last element in the progression.
     */
    public val last: ULong = getProgressionLastElement(start, endInclusive, step)

    /**
     * The step of the progression.
     */
    public val step: Long = step

    // The iterator stops on reaching last exactly, which the last computed by
    // getProgressionLastElement guarantees.
    public operator override fun iterator(): Iterator<ULong> = ULongProgressionIterator(first, last, step)

    /** Checks if the progression is empty. */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    // Empty progressions are equal regardless of bounds or step. Non-empty ones must match first,
    // last and step.
    override fun equals(other: Any?): Boolean =
        other is ULongProgression && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last && step == other.step)

    // Each 64-bit value is folded to 32 bits by xor-ing its high half into its low half. All empty
    // progressions hash to -1.
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (31 * (first xor (first shr 32)).toInt() + (last xor (last shr 32)).toInt()) +
                (step xor (step ushr 32)).toInt())

    // A negative step is printed as downTo with the step negated, so downTo always shows a
    // positive step.
    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"


    /**
     * Special companion object of ULongProgression that supports additional function:
     *
     * - [fromClosedRange] can be used for converting ranges to progressions.
     *
     */
    public companion object {
        /**
         * Creates ULongProgression within the specified bounds of a closed range.
         *
         * The progression starts with the [rangeStart] value and goes toward the [rangeEnd] value not excluding it, with the specified [step].
         * In order to go backwards the [step] must be negative.
         *
         * [step] must be greater than `Long.MIN_VALUE` and not equal to zero.
         */
        public fun fromClosedRange(rangeStart: ULong, rangeEnd: ULong, step: Long): ULongProgression = ULongProgression(rangeStart, rangeEnd, step)
    }
}

/**
 * Calculates the final element of a bounded arithmetic progression ULong type.
 *
 * This function calculates the last element of a chain that starts at the element [start] with the step [step]
 * and that stays in bounds specified by [end] inclusive.
 *
 */
@ExperimentalUnsignedTypes
internal fun getProgressionLastElement(start: ULong, end: ULong, step: Long): ULong {
    // Example: start 1, end 9, step 3 gives (9 - 1) % 3 = 2, so last is 9 - 2 = 7. The elements
    // are 1, 4, 7.
    if (step > 0) {
        return when {
            // When start > end the result is end, so first > last and the progression is empty.
            start >= end -> end
            else -> end - ((end - start) % step.toULong()).toULong()
        }
    } else if (step < 0) {
        // Example: start 10, end 1, step -4 gives (10 - 1) % 4 = 1, so last is 1 + 1 = 2. The
        // elements are 10, 6, 2.
        return when {
            start <= end -> end
            else -> end + ((start - end) % (-step).toULong()).toULong()
        }
    } else {
        // The constructor already rejects a zero step. This only guards direct callers.
        throw IllegalArgumentException("Step is zero.")
    }
}
