package util.ordering

/**
 * Single shared instance; equal values give 0, so stable sorts keep ties in order.
 */
public object ReverseNaturalComparator : Comparator<Comparable<Any>> {

    // compares b to a, reversing the natural order
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    // reversing the reverse natural order gives the natural order
    override fun reversed(): Comparator<Comparable<Any>> = NaturalComparator

}
