package unnamed;

import android.graphics.Rect;

class RectHolder extends gg {
    /**
     * The parent and rect arguments are not stored or used here.
     */
    RectHolder(uf parent, Rect rect) {
    }
}
