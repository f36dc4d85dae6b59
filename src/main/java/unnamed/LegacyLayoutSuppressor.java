/*
 * Calls ViewGroup.suppressLayout, which the platform provides from API 29 on.
 */
package unnamed;

import android.view.ViewGroup;

final class LegacyLayoutSuppressor {
    static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        viewGroup.suppressLayout(suppress);
    }
}
