package util.ordering

/**
 * Single shared instance; compares values by their natural order.
 */
public object NaturalComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    // reversing the natural order gives the reverse natural order
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalComparator

}
