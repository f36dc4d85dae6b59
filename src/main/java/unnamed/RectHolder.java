/*
 * Subclass whose constructor ignores both its parent and rectangle arguments.
 */
package unnamed;

import android.graphics.Rect;

class RectHolder extends AbstractRectHolder {
    RectHolder(RectHolderParent parent, Rect rect) {
    }
}
