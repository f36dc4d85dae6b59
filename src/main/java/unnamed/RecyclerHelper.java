/*
 * Holder for a nested LayoutState carrying one validity flag.
 */
package unnamed;

final class RecyclerHelper {
    static final class LayoutState {
        boolean valid;
    }
}
