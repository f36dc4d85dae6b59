/*
 * Bridges the callback-based Awaitable into coroutines: each suspending extension enqueues a
 * Callback and suspends until onResolve or onReject fires. Cancelling the waiting coroutine calls
 * cancel() on the Awaitable. await and awaitValue rethrow a rejection, while awaitResult returns
 * it as an Outcome.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.Awaitable.Callback

suspend fun <T> Awaitable<T>.await(): T {
    return suspendCancellableCoroutine<T> { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onResolve(value: T) {
                // The Awaitable must call back at most once, because a second resume of the same
                // continuation throws IllegalStateException; a result that arrives after
                // cancellation is dropped.
                continuation.resume(value)
            }

            override fun onReject(throwError: Exception) {
                continuation.resumeWithException(throwError)
            }
        })
    }
}

/**
 * Same body as await, so the two behave identically.
 */
suspend fun <T> Awaitable<T>.awaitValue(): T {
    return suspendCancellableCoroutine<T> { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onResolve(value: T) {
                continuation.resume(value)
            }

            override fun onReject(throwError: Exception) {
                continuation.resumeWithException(throwError)
            }
        })
    }
}

suspend fun <T> Awaitable<T>.awaitResult(): Outcome<T> {
    return suspendCancellableCoroutine<Outcome<T>> { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onResolve(value: T) {
                continuation.resume(Outcome.Value(value))
            }

            override fun onReject(throwError: Exception) {
                // The rejection is wrapped rather than thrown, so the caller branches on
                // Outcome.Error.
                continuation.resume(Outcome.Error(throwError))
            }
        })
    }
}

// suspends, then rethrows this exception in the caller after a hop through the default dispatcher
suspend fun Exception.resumeWithException() {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            // intercepted() sends the resumption back through the caller's own dispatcher after
            // the hop onto Default.
            continuation.intercepted().resumeWithException(this@resumeWithException)
        }
        // Returning this marker keeps the caller suspended, so the function never returns normally
        // and always ends by throwing.
        COROUTINE_SUSPENDED
    }
}
