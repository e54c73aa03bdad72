@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
@InternalCoroutinesApi
fun <T> (suspend () -> T).startCoroutineCancellable(
    completion: Continuation<T>
) = runSafely(completion) {
    // The coroutine is created unintercepted, then routed through its interceptor and started
    // cancellably. A job that is already cancelled resumes with cancellation instead of running
    // the body.
    createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
}

/**
 * Anything block throws reaches completion as a failure and is then rethrown to the caller.
 */
fun <T> runSafely(completion: Continuation<T>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

fun Continuation<Unit>.startCoroutineCancellable(
    completion: Continuation<*>
) = runSafely(completion) {
    intercepted().resumeCancellableWith(Result.success(Unit))
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) = runSafely(completion) {
    // onCancellation is passed along for the case where the start is cancelled.
    createCoroutineUnintercepted(receiver, completion).intercepted()
        .resumeCancellableWith(Result.success(Unit), onCancellation)
}

// Reports the failure to the completion, then rethrows it to the caller.
fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
    throw exception
}
