/*
 * A generic listener that receives one message of type T on each call.
 */
package unnamed;

interface EventReceiver<T> {
    void onEvent(T message);
}
