// Stand-in for a tutorial overlay library (no served library has this API): the shape of the mark
// around a Showcase's target.
package unnamed;

public enum ShowcaseShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
