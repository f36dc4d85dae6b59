package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Views are kept keyed by int id, by item id, and by String tag.
 */
class ViewCaches {
    final c3<View, sg> viewInfos;
    final SparseArray<View> viewsById = new SparseArray<>();
    final g3<View> viewsByItemId = new g3<>();
    final c3<String, View> viewsByTag;

    ViewCaches() {
        this.viewInfos = new c3<>();
        this.viewsByTag = new c3<>();
    }
}
