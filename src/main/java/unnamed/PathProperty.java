/*
 * Animator property that maps a Float to a point on a path, as a fraction of the path's length,
 * and writes that point to a PointF property of the target. get returns the last value set, not a
 * value read back from the target.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/** Maps a fraction along a Path to a point and sets it on a target property. */
class PathProperty<T> extends Property<T, Float> {
  private final Property<T, PointF> targetProperty;
  private final PathMeasure pathMeasure;
  private final float pathLength;
  /**
   * These buffers are reused: the same PointF is passed to the target on every set, so a target
   * that keeps the reference will see it change on the next set.
   */
  private final float[] position = new float[2];
  private final PointF point = new PointF();

  private float currentFraction;

  PathProperty(Property<T, PointF> targetProperty, Path path) {
    super(Float.class, targetProperty.getName());
    this.targetProperty = targetProperty;

    // forceClosed is false, so the path is measured as drawn, with no closing segment added.
    pathMeasure = new PathMeasure(path, false);
    pathLength = pathMeasure.getLength();
  }

  @Override
  public Float get(T object) {
    return currentFraction;
  }

  @Override
  public void set(T object, Float value) {
    currentFraction = value;
    // Example: on a path of length 200, a value of 0.25 reads the position at distance 50. The
    // tangent is not needed, so null is passed for it.
    pathMeasure.getPosTan(pathLength * value, position, null);
    point.x = position[0];
    point.y = position[1];
    targetProperty.set(object, point);
  }
}
