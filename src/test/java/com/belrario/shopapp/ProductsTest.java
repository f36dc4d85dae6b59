/*
 * Robolectric tests of the product pages: the server's categories become pager pages, the list is
 * cached in the "products3" pref, the toolbar searches, and a product's "add_to_cart" sheet fills
 * the cart. State is shared through statics: ProductsFragment.productsPager,
 * ProductsFragment.Cart.items, MainMdmoon.searchView and MainMdmoon.contentPager. For that reason
 * the cart is cleared before each test. page() finds the list of the current page, shown() reads
 * its product names, and tap() clicks a row and waits for the sheet it opens.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.belrario.shopapp.models.ProductsBean;
import com.belrario.shopapp.storage.SharedData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProductsFragment;

public class ProductsTest extends AppTest {
    ActivityController<MainMdmoon> controller;
    MainMdmoon main;

    @Before
    public void openTheStore() {
        new SharedData(RuntimeEnvironment.getApplication());
        // Cart.items is static, so without this, entries from an earlier test would stay in it.
        ProductsFragment.Cart.items.clear();
    }

    void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainMdmoon.class, intent).setup();
        main = controller.get();
        // The pager's adapter is set only once the products have loaded, so its presence marks the
        // loaded screen.
        waitFor(() -> ProductsFragment.productsPager.getAdapter() != null);
    }

    /** The list of the page that the products pager shows. */
    static ListView page() {
        ViewPager pager = ProductsFragment.productsPager;
        // ViewPager children are not kept in page order. The current page is the ListView whose
        // left edge is currentItem × pager width. For example, item 1 on a 480-pixel pager is the
        // child at left 480.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof ListView && page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (ListView) page;
            }
        }
        // This is null when no child matches, and shown() then reports an empty list.
        return null;
    }

    static List<String> shown() {
        List<String> names = new ArrayList<>();
        // page() is looked up again on each check, and a missing page ends the loop with no names.
        for (int i = 0; page() != null && i < page().getCount(); i++) {
            names.add(((ProductsBean) page().getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** Taps the product's row on the shown page and returns the sheet it opens. */
    Dialog tap(String name) throws Exception {
        // indexOf gives -1 for a name that is not on the shown page.
        int row = shown().indexOf(name);
        // The row view, position and id all use the same index, as ListView passes them to its
        // item click listener.
        page().performItemClick(page().getAdapter().getView(row, null, page()), row, row);
        waitFor(() -> sheet() != null && sheet().getDialog().isShowing());
        return sheet().getDialog();
    }

    DialogFragment sheet() {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("add_to_cart");
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theServersProductsShowAPageEachCategoryAndOpenTheirSheetAndImage() throws Exception {
        open(null);
        ViewPager pager = ProductsFragment.productsPager;
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("قسم 1", pager.getAdapter().getPageTitle(0));
        assertEquals(List.of("سكر", "ارز"), shown());
        // The fetched list is written to the "products3" pref, which later launches read instead
        // of the server.
        assertTrue(SharedData.getPref("products3", "").contains("صابون"));
        pager.setCurrentItem(1, false);
        assertEquals(List.of("صابون", "زيت"), shown());

        // Tapping the image opens FullImageActivity with the image URL in the "id" extra.
        page().getAdapter().getView(1, null, page()).findViewById(R.id.product_image).performClick();
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals("com.belrario.shopapp.activites.FullImageActivity", image.getComponent().getClassName());
        assertEquals("https://shop.example/images/3.png", image.getStringExtra("id"));
        assertEquals("زيت طعام، عبوة لتر", text(tap("زيت"), R.id.description_text));
        // A turn of the device makes the screen and the sheet anew, with the same product.
        controller.recreate();
        main = controller.get();
        waitFor(() -> sheet() != null && sheet().getDialog() != null && sheet().getDialog().isShowing());
        assertEquals("زيت طعام، عبوة لتر", text(sheet().getDialog(), R.id.description_text));
    }

    @Test
    public void theStoredListIsShownUntilRefreshOrReloadClearsIt() throws Exception {
        // A cached list with no products gives a single page, which shows the cache is used
        // instead of the server.
        SharedData.savePref("products3", "{\"products\":[]}");
        open(null);
        assertEquals(1, ProductsFragment.productsPager.getAdapter().getCount());
        // As checkout leaves it when the products changed.
        SharedData.savePref("products3", "");
        // An emptied cache plus refresh "true" makes the next resume fetch again and clear the
        // flag.
        SharedData.savePref("refresh", "true");
        controller.pause().resume();
        waitFor(() -> shown().equals(List.of("سكر", "ارز")));
        assertEquals("", SharedData.getPref("refresh", ""));

        SharedData.savePref("products3", "{\"products\":[]}");
        // button2 starts another MainMdmoon, which reloads from the server even though the cache
        // holds an empty list.
        main.findViewById(R.id.button2).performClick();
        open(shadowOf(main).getNextStartedActivity());
        waitFor(() -> shown().equals(List.of("سكر", "ارز")));
    }

    @Test
    public void aSearchFromTheToolbarListsTheMatchingProductsOnTheLastPage() throws Exception {
        open(null);
        main.findViewById(R.id.nav_profile).performClick();
        // Submitting the query switches the content pager to page 0 and the products pager to its
        // last page, index 3, where the matches appear. "ز" matches both "زيت" and "ارز".
        MainMdmoon.searchView.setQuery("ز", true);
        assertEquals(0, MainMdmoon.contentPager.getCurrentItem());
        assertEquals(3, ProductsFragment.productsPager.getCurrentItem());
        waitFor(() -> shown().equals(List.of("زيت", "ارز")));
        MainMdmoon.searchView.setQuery("لا يوجد", true);
        waitFor(() -> shown().isEmpty());
    }

    @Test
    public void theSheetCountsTheTotalAndAddsOrUpdatesTheCartEntry() throws Exception {
        open(null);
        Dialog sheet = tap("ارز");
        View details = sheet.findViewById(R.id.expandable_layout);
        assertEquals(View.GONE, details.getVisibility());
        // The arrow opens the details, and a tap on the description closes them again.
        sheet.findViewById(R.id.arrow_button).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        sheet.findViewById(R.id.description_text).performClick();
        assertEquals(View.GONE, details.getVisibility());

        EditText quantity = sheet.findViewById(R.id.quantity_input);
        // The add button shows quantity × price. Here 3 × 1500 = 4500, and a tap on add raises the
        // quantity to 4, giving 6000.
        quantity.setText("3");
        assertEquals("4500 جنيه ", text(sheet, R.id.add_button));
        sheet.findViewById(R.id.add_button).performClick();
        assertEquals("6000 جنيه ", text(sheet, R.id.add_button));
        sheet.findViewById(R.id.remove_button).performClick();
        sheet.findViewById(R.id.confirm_button).performClick();
        // The map keys are the cart's own, including "tottal" for the line total.
        assertEquals(List.of(Map.of("id", "1", "product", "ارز", "price", "1500", "quantity", "3", "tottal", "4500",
                "photo", "https://shop.example/images/1.png")), ProductsFragment.Cart.items);
        assertEquals("1", ((TextView) main.findViewById(R.id.actionbar_notifcation_textview)).getText().toString());
        // Adding an item sets the badge to the item count and the "show77" pref to "true".
        assertEquals("true", SharedData.getPref("show77", ""));

        sheet = tap("ارز");
        // Reopening a product in the cart starts from its stored quantity of 3.
        assertEquals("4500 جنيه ", text(sheet, R.id.add_button));
        ((EditText) sheet.findViewById(R.id.quantity_input)).setText("5");
        sheet.findViewById(R.id.confirm_button).performClick();
        // Confirming again updates the existing entry rather than adding a second one: 5 × 1500 =
        // 7500.
        assertEquals(1, ProductsFragment.Cart.items.size());
        assertEquals("7500", ProductsFragment.Cart.items.get(0).get("tottal"));

        sheet = tap("سكر");
        // No quantity was typed for this product, so confirm shows the quantity toast and the cart
        // stays unchanged.
        sheet.findViewById(R.id.confirm_button).performClick();
        assertEquals(" تحقق من الكمية المدخلة ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ProductsFragment.Cart.items.size());
        sheet.findViewById(R.id.cart_button).performClick();
        // The cart button moves the content pager to page 1.
        assertEquals(1, MainMdmoon.contentPager.getCurrentItem());
    }
}
