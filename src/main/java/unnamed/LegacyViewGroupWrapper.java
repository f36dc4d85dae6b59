/*
 * Wraps the given ViewGroup in a new ViewGroupWrapperImpl on every call.
 */
package unnamed;

import android.view.ViewGroup;

final class LegacyViewGroupWrapper {
    static ViewGroupWrapper from(ViewGroup viewGroup) {
        return new ViewGroupWrapperImpl(viewGroup);
    }
}
