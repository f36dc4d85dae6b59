/*
 * Generic interface, typed by T, that declares no members.
 */
package unnamed;

public interface ResultSubscriber<T> {
}
