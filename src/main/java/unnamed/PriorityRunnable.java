/*
 * Sets the calling thread's priority and then runs the wrapped Runnable; the new priority stays on
 * that thread after run returns.
 */
package unnamed;

final class PriorityRunnable implements Runnable {

  private final Runnable runnable;
  private final int priority;

  public PriorityRunnable(Runnable runnable, int priority) {
    this.runnable = runnable;
    this.priority = priority;
  }

  @Override
  public final void run() {
    android.os.Process.setThreadPriority(priority);
    runnable.run();
  }
}
