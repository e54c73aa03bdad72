package error

/**
 * Success action for callers that only need the completion handler.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
