/*
 * Shows the shared cart rows in ProductsFragment.cart.items as a list, puts the total on the
 * checkout button, and lets each row be deleted or edited. Rows, totals and dialogs all read the
 * cart rows directly by index. Each change to the cart (delete icon, edit confirm, delete confirm)
 * ends in refreshCart, which rebuilds the list and recomputes the total through
 * setUserVisibleHint. onCreateView has to run first, because populateCart and the total code write
 * to checkoutButton and emptyCartLayout, which it looks up. The checkout button goes to login or
 * to the booking screen depending on a stored preference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belrario.shopapp.LoginActivity;
import com.belrario.shopapp.MainMdmoon;
import com.belrario.shopapp.R;
import com.belrario.shopapp.activites.book_activity;
import com.belrario.shopapp.components.CustomText;
import com.belrario.shopapp.storage.SharedData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartFragment extends Fragment {

    /**
     * Shows the running total, the empty-cart label or the login label; its click leads to
     * checkout or to login.
     */
    Button checkoutButton;
    public ListView cartListView;
    /**
     * Rebuilt on every populateCart call, so row positions follow the cart's current order after
     * each change.
     */
    public ListAdapter cartAdapter;
    View cartPreviewView;
    View rootView;
    /**
     * The edit dialog most recently opened by showEditDialog; the confirm listeners close it
     * through this field after changing the cart.
     */
    AlertDialog editDialog;
    int totalPrice;
    private LinearLayout emptyCartLayout;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Runs when the fragment becomes visible and again on every refreshCart call.
        if (visible) {

            try{

                populateCart(cartPreviewView);
                totalPrice = 0;
                // Adds up each row's "tottal" string. Each pass overwrites the "special"
                // preference, so after the loop it reflects only the last row: quantity 3 stores
                // "true", and quantity 2 stores "false".
                for(int i = 0; i<ProductsFragment.cart.items.size();i++)
                {
                    if(Integer.parseInt(ProductsFragment.cart.items.get(i).get("quantity"))>2)
                    {
                        SharedData.savePref("special","true");
                    }else{
                        SharedData.savePref("special","false");
                    }
                    totalPrice =  Integer.parseInt(ProductsFragment.cart.items.get(i).get("tottal")) + totalPrice;
                }

                // Without the special flag, the stored delivery charge is added: rows totalling
                // 100 and 50 with charge "70" show 220. With the flag, the total leaves out
                // delivery and a toast says so.
                if(!((String) SharedData.getPref("special","")).equals("true")){
                    totalPrice = totalPrice +  Integer.valueOf(SharedData.getPref("charge",""));

                    checkoutButton.setText("اكمل عملية الشراء - "+ totalPrice + " جنيه" );
                }else{
                    checkoutButton.setText("اكمل عملية الشراء - "+ totalPrice + " جنيه" );
                    Toast.makeText(getActivity(), "السعر غير شامل التوصيل "  , Toast.LENGTH_SHORT).show();
                }

            }catch (Exception x){

                // Any failure above, such as a quantity, total or charge string that does not
                // parse as an integer, lands here. The button then shows the login label and the
                // charge preference is set to "70", so a later pass can parse it.
                checkoutButton.setText("تسجيل الدخول");
                SharedData.savePref("charge","70");


            }
        }
    }


    /**
     * Builds one placeholder map per cart row only to give the adapter its row count; getView
     * fills each row's content from the cart itself.
     */
    final void populateCart(View v) {
        List<HashMap<String, String>> l = new ArrayList<>();

        for (int i = 0; i < ProductsFragment.cart.items.size(); i++) {
            HashMap<String, String> item = new HashMap<>();

            item.put("listview_title", ProductsFragment.cart.items.get(i).get("product"));
            item.put("listview_discription", ProductsFragment.cart.items.get(i).get("product"));


            l.add(item);


        }

        // An empty cart puts the empty-cart label on the button; a non-empty one leaves whatever
        // text setUserVisibleHint last set.
        if(ProductsFragment.cart.items.size()>0){

        }else{
            checkoutButton.setText("سلة المشتريات فارغة");

        }


        String[] fr = {"listview_image", "listview_title", "listview_discription"};
        cartListView = (ListView) v.findViewById(R.id.cart);
        try {


            // getView is overridden so that each row inflates a fresh view and reads name, price,
            // quantity, total and photo straight from cart row i rather than from the maps in l.
            cartAdapter = new SimpleAdapter(getActivity(), l, R.layout.listview_cart, fr, new int[]{R.id.listview_image, R.id.listview_item_title, R.id.textView4}) {
                @Override
                public View getView(int i, View convertView, ViewGroup parent) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_cart, parent, false);

                    TextView title = (TextView) view.findViewById(R.id.listview_item_title);
                    TextView price = (TextView) view.findViewById(R.id.textView4);
                    TextView qty = (TextView) view.findViewById(R.id.textView3);

                    ImageView img = (ImageView) view.findViewById(R.id.listview_image);
                    ImageView delete = (ImageView) view.findViewById(R.id.delete);
                    // The delete listener keeps the row index i from bind time. Any removal
                    // rebuilds the adapter through refreshCart, so the indexes are renumbered to
                    // match the shortened cart.
                    delete.setOnClickListener(new DeleteCartItemListener(this,i));


                    try {
                        title.setText(ProductsFragment.cart.items.get(i).get("product"));
                        price.setText( ProductsFragment.cart.items.get(i).get("price")+" جنية ");
                        qty.setText(" الكمية "+ ProductsFragment.cart.items.get(i).get("quantity")+"  جملة المبلغ : " +ProductsFragment.cart.items.get(i).get("tottal") +" جنيه ");
                        // Picasso shows the progress drawable until the photo has loaded into the
                        // row image.
                        RequestCreator imageRequest = Picasso.with(getActivity()).load(ProductsFragment.cart.items.get(i).get("photo"));
                        imageRequest.placeholder(R.drawable.progress_animation);
                        imageRequest.into(img);


                        // Set again on every row bind; the listener opens the edit dialog for the
                        // tapped position.
                        cartListView.setOnItemClickListener(new CartItemClickListener(this));


                    } catch (Exception f) {
                        f.printStackTrace();


                    }
                    return view;
                }
            };








            cartListView.setAdapter(cartAdapter);

            // Shows either the empty-cart layout or the list, depending on whether any row was
            // built.
            if (l.isEmpty()) {
                emptyCartLayout.setVisibility(View.VISIBLE);
                cartListView.setVisibility(View.GONE);
            } else {
                emptyCartLayout.setVisibility(View.GONE);
                cartListView.setVisibility(View.VISIBLE);
            }
        }catch (Exception s){
            s.printStackTrace();

        }
    }

    /**
     * Opens an edit dialog for the cart row at position, given as a decimal string, using the
     * add_to_cart layout with a new title and its copy button hidden. Name, quantity and total
     * come from the cart row. The plus and minus icons step the quantity, typing updates the cost
     * preview, and the confirm button asks to update the row, or to delete it at quantity 0.
     */
    @SuppressLint("SetTextI18n")
    final void showEditDialog(final String position, String product, String price, String qty, String total) {
        HashMap<String, String> layout = new HashMap<>();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.add_to_cart, null);
        final CustomText name = (CustomText) dialogView.findViewById(R.id.item_name);
        CustomText type = (CustomText) dialogView.findViewById(R.id.textView2);

        ImageView more = (ImageView) dialogView.findViewById(R.id.add);
        ImageView less = (ImageView) dialogView.findViewById(R.id.delete);
        final CustomText cost = (CustomText) dialogView.findViewById(R.id.cost);
        final Button copy = (Button) dialogView.findViewById(R.id.copy);//hidden
        copy.setVisibility(View.GONE);
        final EditText quantity = (EditText) dialogView.findViewById(R.id.qty);


        name.setText(ProductsFragment.cart.items.get(Integer.parseInt(position)).get("product"));
        quantity.setText(ProductsFragment.cart.items.get(Integer.parseInt(position)).get("quantity"));
        cost.setText(ProductsFragment.cart.items.get(Integer.parseInt(position)).get("tottal") +" جنيه ");
        Button optionAdd = (Button) dialogView.findViewById(R.id.add_to_cart);
        // Recomputes the cost preview on every change: price "40.00" becomes 40, so quantity 3
        // shows 120. An empty or non-integer quantity, or a price with other decimals, throws here
        // and the preview keeps its last value.
        quantity.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                try {
                    int Qty = Integer.valueOf(quantity.getText().toString());


                    int p = Integer.valueOf(ProductsFragment.cart.items.get(Integer.parseInt(position)).get("price").replace(".00", ""));

                    cost.setText(String.valueOf(Qty * p) + " جنيه ");


                }catch (Exception f){

                }
            }


        });
        type.setText("تعديل المنتج");
        // Plus: an empty field becomes 1, otherwise the number goes up by one, which also triggers
        // the cost preview above.
        more.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (String.valueOf(quantity.getText()).equals("")) {
                    quantity.setText("1");

                } else {
                    int Qty = Integer.valueOf(String.valueOf(quantity.getText()));
                    quantity.setText(String.valueOf(Qty + 1));
                }
            }
        });


        // Minus: an empty field becomes 0 and a positive number drops by one, so this button never
        // takes the quantity below 0.
        less.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (String.valueOf(quantity.getText()).equals("")) {
                    quantity.setText("0");
                } else {




                    if (Integer.valueOf(String.valueOf(quantity.getText())) > 0) {

                        if (String.valueOf(quantity.getText()).length() >= 1) {


                            int Qty = Integer.valueOf(String.valueOf(quantity.getText()));
                            quantity.setText(String.valueOf(Qty - 1));
                        }
                    }
                }

            }
        });

        try {


            // Passing this anonymous listener as host gives the confirm dialogs both the row
            // position and the quantity field.
            optionAdd.setOnClickListener(new ItemEditClickListener(position, quantity) {
                public void onClick(View v) {

                    // An empty field does nothing. A positive quantity asks to confirm an update,
                    // exactly 0 asks to confirm deletion, and a typed negative value matches
                    // neither branch.
                    if (!quantity.getText().toString().equals("")) {
                        if (Integer.valueOf(quantity.getText().toString()) > 0) {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText("هل انت متأكد؟");
                            pDialog.setContentText("تعديل المنتج!");
                            pDialog.setConfirmText("   نعم   ");
                            pDialog.setCancelText("لا");
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(DismissOnClickListener.instance);
                            pDialog.setConfirmClickListener(new EditItemConfirmListener(this));
                            pDialog.show();
                        }

                        if (Integer.valueOf(quantity.getText().toString()) == 0) {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText("هل انت متأكد؟");
                            pDialog.setContentText("حذف المنتج!");
                            pDialog.setConfirmText("   نعم   ");
                            pDialog.setCancelText("لا");
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(DismissOnClickListener.instance);
                            pDialog.setConfirmClickListener(new DeleteItemConfirmListener(this));
                            pDialog.show();
                        }

                    }
                }
            });

        } catch (Exception e) {
            Toast.makeText(getActivity(), " تحقق من الكمية المدخلة ", Toast.LENGTH_LONG).show();
        }


        dialogBuilder.setView(dialogView);


        dialogBuilder.setTitle("تعديل الطلب");
        dialogBuilder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // Kept in editDialog so that the confirm listeners can close it once the cart has changed.
        editDialog = dialogBuilder.create();
        editDialog.show();
        Button b = editDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClick) {


            }
        });
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        View _view = _inflater.inflate(R.layout.cart_preview, _container, false);
        cartPreviewView = _view;
        rootView = _view;
        ArrayList<HashMap<String, Object>> cartItems = new ArrayList<>();
        // Both views are looked up before populateCart, which writes to them.
        checkoutButton = (Button) cartPreviewView.findViewById(R.id.go);
        emptyCartLayout = (LinearLayout) cartPreviewView.findViewById(R.id.no_cart);

        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        populateCart(cartPreviewView);

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                // A stored "otp" value that contains "done" allows checkout; any other value opens
                // the login screen. The cart counts as non-empty when the text of its rows
                // contains "id" anywhere, and then book_activity starts with request code 100.
                String opt = (String) SharedData.getPref("otp","");
                if(opt.contains("done")){
                    // go checkout
                    if (ProductsFragment.cart.items.toString().contains("id")) {
                        Intent b = new Intent(getActivity(), book_activity.class);
                        startActivityForResult(b, 100);

                    } else {
                        Toast.makeText(getActivity(), " لايمكنك المتابعة سلة المشتريات فارغة ", Toast.LENGTH_LONG).show();
                    }


                }else{
                    Intent b = new Intent(getActivity(), LoginActivity.class);

                    startActivity(b);

                }


            }
        });

        return _view;
    }

    /**
     * Shows the cart again: its rows, the totals on the checkout button and the badge.
     */
    final void refreshCart() {
        setUserVisibleHint(true);
        MainMdmoon.updateNotificationBadge();
    }

    /**
     * The edit dialog's confirm button, holding the row position and the quantity field that its
     * dialogs act on.
     */
    abstract class ItemEditClickListener implements View.OnClickListener {
        final String position;
        final EditText quantity;

        ItemEditClickListener(String position, EditText quantity) {
            this.position = position;
            this.quantity = quantity;
        }
    }

    /**
     * Removes the row at the index captured when the row was bound, then redraws the cart and the
     * badge.
     */
    final class DeleteCartItemListener implements View.OnClickListener {
        final int position;

        DeleteCartItemListener(SimpleAdapter adapter, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // position is an int, so this calls List.remove(int) and removes by index.
            ProductsFragment.cart.items.remove(position);
            refreshCart();
        }
    }

    /**
     * Opens the edit dialog for the tapped row, passing its index as a string.
     */
    final class CartItemClickListener implements AdapterView.OnItemClickListener {
        CartItemClickListener(SimpleAdapter adapter) {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, String> item = ProductsFragment.cart.items.get(position);
            showEditDialog(String.valueOf(position), item.get("product"), item.get("price"), item.get("quantity"), item.get("tottal"));
        }
    }

    /**
     * Sets the row's quantity and its total, the price counted as in the dialog ("25.00" is 25).
     */
    final class EditItemConfirmListener implements SweetAlertDialog.OnSweetClickListener {
        final ItemEditClickListener host;

        EditItemConfirmListener(ItemEditClickListener host) {
            this.host = host;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // The quantity text is parsed again here, because it may have changed after the
            // confirm dialog opened.
            HashMap<String, String> item = ProductsFragment.cart.items.get(Integer.parseInt(host.position));
            int quantity = Integer.parseInt(host.quantity.getText().toString());
            int price = Integer.parseInt(item.get("price").replace(".00", ""));
            item.put("quantity", String.valueOf(quantity));
            item.put("tottal", String.valueOf(quantity * price));
            sweetAlertDialog.dismissWithAnimation();
            // Closes the edit dialog held in the field, which is the one opened most recently.
            editDialog.dismiss();
            refreshCart();
        }
    }

    /**
     * Removes the edited row once the user confirms deletion at quantity 0, then closes both
     * dialogs and redraws the cart.
     */
    final class DeleteItemConfirmListener implements SweetAlertDialog.OnSweetClickListener {
        final ItemEditClickListener host;

        DeleteItemConfirmListener(ItemEditClickListener host) {
            this.host = host;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // Parsing to int makes this List.remove(int), so the row is removed by index rather
            // than by value.
            ProductsFragment.cart.items.remove(Integer.parseInt(host.position));
            sweetAlertDialog.dismissWithAnimation();
            editDialog.dismiss();
            refreshCart();
        }
    }
}
