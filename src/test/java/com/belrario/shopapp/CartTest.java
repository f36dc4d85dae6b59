/*
 * Drives MainMdmoon's cart page under Robolectric, with lines put straight into the static
 * Cart.items and a charge of 50 in prefs. Helpers open the page, build rows from the list's
 * adapter and step through the edit dialog and the SweetAlertDialog after it.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belrario.shopapp.storage.SharedData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProductsFragment;

public class CartTest extends AppTest {
    MainMdmoon main;
    ListView cart;

    @Before
    public void aCartOfTwoLines() {
        // Built with the application before the static pref calls below.
        new SharedData(RuntimeEnvironment.getApplication());
        SharedData.savePref("charge", "50");
        // Static, so emptied before each test's lines go in.
        ProductsFragment.Cart.items.clear();
        add("1", "ارز", "1500", "2");
        add("3", "زيت", "2500", "1");
        main = Robolectric.buildActivity(MainMdmoon.class).setup().get();
        cart = main.findViewById(R.id.cart);
    }

    static void add(String id, String name, String price, String quantity) {
        // tottal is price times quantity as text: 1500 and 2 give "3000".
        ProductsFragment.Cart.items.add(new HashMap<>(Map.of("id", id, "product", name, "price", price, "quantity", quantity,
                "tottal", "" + Integer.parseInt(price) * Integer.parseInt(quantity), "photo", "https://shop.example/images/1.png")));
    }

    /** Goes to the cart page from the bottom menu; returns the checkout button's text. */
    String openCart() {
        // Clicked home then history on each call; the tests call it again after changing
        // Cart.items and expect the new total.
        main.findViewById(R.id.nav_home).performClick();
        main.findViewById(R.id.nav_history).performClick();
        return text(main.findViewById(R.id.go));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    View row(int i) {
        // A fresh row view each call, with no recycled view.
        return cart.getAdapter().getView(i, null, cart);
    }

    Dialog tap(int i) {
        cart.performItemClick(row(i), i, i);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the quantity into the row's edit dialog and confirms; returns the question asked. */
    SweetAlertDialog edit(int i, String quantity) {
        Dialog dialog = tap(i);
        ((EditText) dialog.findViewById(R.id.qty)).setText(quantity);
        dialog.findViewById(R.id.add_to_cart).performClick();
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theCartShowsItsRowsAndTotalAndRowsAreEditedOrDeleted() {
        // 5550 is 2 × 1500 + 1 × 2500 plus the 50 charge.
        assertEquals("اكمل عملية الشراء - 5550 جنيه", openCart());
        assertEquals(2, cart.getCount());
        assertEquals("ارز", text(row(0).findViewById(R.id.listview_item_title)));
        assertEquals(" الكمية 2  جملة المبلغ : 3000 جنيه ", text(row(0).findViewById(R.id.textView3)));

        Dialog dialog = tap(1);
        assertEquals("زيت", text(dialog.findViewById(R.id.item_name)));
        dialog.findViewById(R.id.add).performClick();
        // The dialog shows the cost for 2 × 2500.
        assertEquals("5000 جنيه ", text(dialog.findViewById(R.id.cost)));
        SweetAlertDialog ask = edit(1, "4");
        assertEquals("تعديل المنتج!", ask.getContentText());
        ask.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        // Cancelling kept the stored quantity at 1.
        assertEquals("1", ProductsFragment.Cart.items.get(1).get("quantity"));
        edit(1, "4").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("10000", ProductsFragment.Cart.items.get(1).get("tottal"));
        // 4 × 2500 plus the 3000 line; this expected label carries no charge.
        assertEquals("اكمل عملية الشراء - 13000 جنيه", text(main.findViewById(R.id.go)));

        // Quantity 0 asks a different question; confirming removes the line, leaving 3000 plus the
        // 50 charge.
        ask = edit(1, "0");
        assertEquals("حذف المنتج!", ask.getContentText());
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("اكمل عملية الشراء - 3050 جنيه", text(main.findViewById(R.id.go)));
        // The row's delete button removes the last line; no_cart becomes visible and
        // actionbar_notifcation_textview reads 0.
        row(0).findViewById(R.id.delete).performClick();
        assertEquals(0, ProductsFragment.Cart.items.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_cart).getVisibility());
        assertEquals("0", text(main.findViewById(R.id.actionbar_notifcation_textview)));
    }

    @Test
    public void theChargeIsAddedUnlessTheLastLineIsSpecial() {
        ProductsFragment.Cart.items.clear();
        add("3", "زيت", "2500", "1");
        add("1", "ارز", "1500", "3");
        // 2500 + 3 × 1500 with no charge while the id 1 line is last, plus an expected toast.
        assertEquals("اكمل عملية الشراء - 7000 جنيه", openCart());
        assertEquals("السعر غير شامل التوصيل ", ShadowToast.getTextOfLatestToast());

        // Moving the first line to the end puts id 3 last; the 50 charge is then expected.
        ProductsFragment.Cart.items.add(ProductsFragment.Cart.items.remove(0));
        assertEquals("اكمل عملية الشراء - 7050 جنيه", openCart());
        assertEquals("false", SharedData.getPref("special", ""));

        SharedData.savePref("charge", "");
        // With the charge pref empty the button shows another label and the pref is expected to
        // become 70.
        assertEquals("تسجيل الدخول", openCart());
        assertEquals("70", SharedData.getPref("charge", ""));
    }

    @Test
    public void checkoutNeedsTheSignInAndAFullCart() {
        openCart();
        main.findViewById(R.id.go).performClick();
        // Without the otp pref checkout opens LoginActivity; with it set to done, book_activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        SharedData.savePref("otp", "done");
        main.findViewById(R.id.go).performClick();
        assertEquals("com.belrario.shopapp.activites.book_activity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ProductsFragment.Cart.items.clear();
        main.findViewById(R.id.go).performClick();
        // An empty cart starts nothing and shows a toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(" لايمكنك المتابعة سلة المشتريات فارغة ", ShadowToast.getTextOfLatestToast());
    }
}
