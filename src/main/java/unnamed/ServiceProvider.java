/*
 * Source of a service of type T, with a connection check.
 */
package unnamed;

interface ServiceProvider<T> {
    void checkConnected();

    T getService();
}
