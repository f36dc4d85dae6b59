/*
 * Marks the owning layout state invalid whenever the RecyclerView's scroll state changes, then
 * runs the default listener behaviour.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

class ScrollResetListener extends RecyclerView.OnScrollListener {

    final unnamed.RecyclerHelper.LayoutState owner;

    ScrollResetListener(unnamed.RecyclerHelper.LayoutState owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        this.owner.valid = false;
        super.onScrollStateChanged(view, newState);
    }
}
