/*
 * Abstract holder of a single fixed int layout identifier constant.
 */
package unnamed;

public abstract class LayoutIds {
    public static final int layoutId = 2130903749;
}
