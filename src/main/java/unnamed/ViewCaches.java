/*
 * Groups four lookup tables, created empty with final references: transition values per view, and
 * views indexed by int id, long item id and string tag.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

class ViewCaches {
    final ArrayMap<View, TransitionValues> viewInfos;
    final SparseArray<View> viewsById = new SparseArray<>();
    final LongSparseArray<View> viewsByItemId = new LongSparseArray<>();
    final ArrayMap<String, View> viewsByTag;

    ViewCaches() {
        this.viewInfos = new ArrayMap<>();
        this.viewsByTag = new ArrayMap<>();
    }
}
