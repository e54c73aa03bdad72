package error

/**
 * Matches every element, for clearing a list with removeAll.
 */
object AcceptAllPredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = true
}
