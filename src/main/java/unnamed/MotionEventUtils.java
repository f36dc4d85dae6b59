package unnamed;

import android.view.MotionEvent;

/** Utils for operating on MotionEvents */
public abstract class MotionEventUtils {

  /**
   * Returns true if the source of this MotionEvent contains all bits of {@code inputClass}.
   *
   * @param ev the MotionEvent
   * @param inputClass the input source bits to test
   */
  public static boolean isFromSource(MotionEvent ev, int inputClass) {
    // Every bit of inputClass must be set: source 0x1 tested against 0x3 gives false.
    return (ev.getSource() & inputClass) == inputClass;
  }
}
