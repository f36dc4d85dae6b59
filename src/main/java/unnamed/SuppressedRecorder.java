/*
 * Abstract hook that records one throwable suppressed by another.
 */
package unnamed;

abstract class SuppressedRecorder {
    public abstract void recordSuppressed(Throwable thrown, Throwable suppressed);
}
