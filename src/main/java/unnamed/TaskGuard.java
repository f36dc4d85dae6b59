/*
 * Runs a GuardedTask under whatever guard the implementation applies and returns the task's result
 * of type T.
 */
package unnamed;

public interface TaskGuard {
    <T> T runGuarded(GuardedTask<T> wrappedAction);
}
