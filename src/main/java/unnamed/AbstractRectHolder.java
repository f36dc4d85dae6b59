/*
 * An empty package-private abstract base with no fields or methods.
 */
package unnamed;

abstract class AbstractRectHolder {
}
