/*
 * Abstract holder of three fixed int identifier constants, never instantiated.
 */
package unnamed;

public abstract class DrawableIds {
    public static final int firstIcon = 2131230940;
    public static final int secondIcon = 2131231181;
    public static final int thirdIcon = 2131231281;
}
