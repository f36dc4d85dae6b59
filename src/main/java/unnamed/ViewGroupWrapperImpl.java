/*
 * Implements ViewGroupWrapper by holding one ViewGroup given at construction.
 */
package unnamed;

import android.view.ViewGroup;

final class ViewGroupWrapperImpl implements ViewGroupWrapper {
    private final ViewGroup viewGroup;

    ViewGroupWrapperImpl(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }
}
