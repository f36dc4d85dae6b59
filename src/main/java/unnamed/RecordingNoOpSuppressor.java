/*
 * Discards suppressed exceptions: recordSuppressed ignores both throwables and records nothing.
 */
package unnamed;

final class RecordingNoOpSuppressor extends SuppressedRecorder {
  @Override
  public final void recordSuppressed(Throwable thrown, Throwable suppressed) {}
}
