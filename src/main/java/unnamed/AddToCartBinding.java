/*
 * Inflates add_to_cart_sheet and looks up each child view once into public final fields. inflate
 * always inflates with attach set to false, then adds the root itself when asked. The parent's
 * layout params therefore apply either way.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.shopapp.R;

/**
 * View binding of layout add_to_cart_sheet. detailsLayout and expandableLayout are the same view.
 */
public final class AddToCartBinding {
    /**
     * The inflated FrameLayout, handed out through getRoot.
     */
    private final FrameLayout rootView;
    public final LinearLayout bottomSheetLayout;
    public final TextView titleText;
    public final LinearLayout arrowButton;
    public final ImageView arrow1;
    public final ExpandableLayout expandableLayout;
    public final ExpandableLayout detailsLayout;
    public final TextView descriptionText;
    public final Button removeButton;
    public final EditText quantityInput;
    public final Button addButton;
    public final Button cartButton;
    public final Button confirmButton;

    private AddToCartBinding(FrameLayout rootView) {
        this.rootView = rootView;
        bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet_layout);
        titleText = rootView.findViewById(R.id.title_text);
        arrowButton = rootView.findViewById(R.id.arrow_button);
        arrow1 = rootView.findViewById(R.id.arrow1);
        expandableLayout = rootView.findViewById(R.id.expandable_layout);
        // An alias: both fields point to one ExpandableLayout, so expanding or collapsing through
        // either one changes the same view.
        detailsLayout = expandableLayout;
        descriptionText = rootView.findViewById(R.id.description_text);
        removeButton = rootView.findViewById(R.id.remove_button);
        quantityInput = rootView.findViewById(R.id.quantity_input);
        addButton = rootView.findViewById(R.id.add_button);
        cartButton = rootView.findViewById(R.id.cart_button);
        confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AddToCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params for
        // the root from the parent without adding the root to it. The cast assumes the layout's
        // root is a FrameLayout.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.add_to_cart_sheet, parent, false);
        // With attachToParent true, the parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return new AddToCartBinding(root);
    }
}
