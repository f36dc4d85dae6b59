/*
 * Binds the order_confirmed layout, whose root must be a FrameLayout, and looks up the bottom
 * sheet, animation and close button once, so callers use fields instead of repeated lookups;
 * inflate is the only way to build one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belrario.shopapp.R;

/**
 * View binding of layout order_confirmed.
 */
public final class OrderConfirmedBinding {
    private final FrameLayout rootView;
    public final LinearLayout bottomSheetLayout;
    public final LottieAnimationView animationView;
    public final Button closeButton;

    private OrderConfirmedBinding(FrameLayout rootView) {
        this.rootView = rootView;
        bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet_layout);
        animationView = rootView.findViewById(R.id.animation_view);
        closeButton = rootView.findViewById(R.id.close_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static OrderConfirmedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the cast root is known, then adds it by hand when asked;
        // parent must be non-null when attachToParent is true.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.order_confirmed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new OrderConfirmedBinding(root);
    }
}
