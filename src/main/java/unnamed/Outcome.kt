/*
 * Sealed result: a Value, or an Error that fits every T.
 */
package unnamed

sealed class Outcome<out T> {
    class Value<out T>(val value: T) : Outcome<T>()

    class Error(val error: Exception) : Outcome<Nothing>()
}
