/*
 * An asynchronous call whose callback receives either a value through onResolve or an Exception
 * through onReject.
 */
package unnamed

interface Awaitable<T> {
    fun enqueue(callback: Callback<T>)

    fun cancel()

    interface Callback<T> {
        fun onResolve(value: T)

        fun onReject(throwError: Exception)
    }
}
