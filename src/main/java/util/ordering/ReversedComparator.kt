package util.ordering

/**
 * Used for reversing a comparator's order
 *
 * @param comparator the original, non-reversed comparator that will be reversed at `compare()`
 */
class ReversedComparator<T> (
    val comparator: Comparator<T>
): Comparator<T> {

    /**
     * Swapping arguments reverses order without negating, so an Int.MIN_VALUE result cannot
     * overflow.
     */
    override fun compare(a: T, b: T): Int = comparator.compare(b, a)

    override fun reversed(): Comparator<T> = comparator

}
