/*
 * A public generic interface that declares no members.
 */
package unnamed;

public interface GuardedTask<T> {
}
