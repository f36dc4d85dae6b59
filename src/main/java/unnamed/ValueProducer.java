/*
 * Supplies one value as an Object on each get call.
 */
package unnamed;

interface ValueProducer {
    Object get();
}
