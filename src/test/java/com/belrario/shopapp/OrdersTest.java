/*
 * Robolectric tests of the customer's order lists on the main screen: both lists load, the name
 * filter works, the delete button shows only on some orders, deletes succeed or are refused, and
 * error replies are handled. The @Before step registers a new phone with the server, places two
 * orders through CheckoutTest.post and opens MainMdmoon. open() then picks the customer through
 * the "phone" pref and clicks into a list, and delete() drives the confirm and progress dialogs.
 * Failures come from swapping the JVM-wide default ProxySelector for AppTest's UNREACHABLE or
 * answering(...), and each test puts the old one back in a finally block so later tests reach the
 * server.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belrario.shopapp.storage.SharedData;
import com.google.gson.Gson;

import java.net.ProxySelector;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTest extends AppTest {
    /** The seeded customer: an order out for delivery (زيت) and a delivered one (شاي). */
    static final String SEEDED = "0912345678";
    /**
     * The phone is the last eight digits of nanoTime with no zero padding, so it changes from run
     * to run. A remainder of 345 gives "09345".
     */
    String phone = "09" + System.nanoTime() % 100000000;
    MainMdmoon main;
    ListView list;

    /** A new customer with two orders placed through the server opens the main screen. */
    @Before
    public void twoOrders() throws Exception {
        // The store is built over the test application before any static savePref or getPref call
        // in this test.
        new SharedData(RuntimeEnvironment.getApplication());
        // The user_id is cast to String, so the register reply must carry it as a JSON string;
        // Gson reads a JSON number as a Double and the cast would throw.
        Map<?, ?> user = new Gson().fromJson(CheckoutTest.post("https://api.example/register", "phone", phone), Map.class);
        // Both names contain "حمد", so the filter step below can match one name or both. Each
        // order's cart holds product 1 at 1500 with quantity 2, which the rows show as "ارز × 2".
        for (String name : new String[]{"سارة احمد", "محمد"}) {
            CheckoutTest.post("https://shop.example/order", "user_id", (String) user.get("user_id"), "name", name,
                    "phone", phone, "phone2", "0111111111", "cart", "[[{\"id\":\"1\",\"price\":\"1500\",\"q\":\"2\"}]]");
        }
        main = Robolectric.buildActivity(MainMdmoon.class).setup().get();
        list = main.findViewById(R.id.recent_orders);
    }

    /** Opens the orders page as the customer, then the list of the button, and waits for it. */
    void open(String customer, int button) throws Exception {
        // The list loads for the phone saved in prefs, so saving it before the clicks chooses
        // whose orders appear, with no new activity needed.
        SharedData.savePref("phone", customer);
        main.findViewById(R.id.nav_profile).performClick();
        main.findViewById(button).performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE);
    }

    /**
     * Passing a null convertView builds a fresh row from the adapter, so the test can read
     * positions that are not laid out on screen.
     */
    View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The loop has no bound. A product that is not in the list pushes i past the adapter's items.
     */
    int rowOf(String product) {
        int i = 0;
        while (!text(row(i), R.id.product).equals(product)) {
            i++;
        }
        return i;
    }

    /** Taps the row's delete button, confirms and waits for the result's dialog. */
    SweetAlertDialog delete(int row) throws Exception {
        row(row).findViewById(R.id.imageView2).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("حذف الطلبية!", ask.getContentText());
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Once confirm is tapped, the latest dialog is the progress one. A different latest dialog
        // means the reply has arrived, and the progress dialog must be closed by then.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        assertFalse(progress.isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOrdersAndTheShippingOnesAreListedAndFilteredByName() throws Exception {
        open(phone, R.id.button3);
        assertEquals(2, list.getCount());
        View row = row(0);
        assertEquals("سارة احمد", text(row, R.id.name1));
        assertEquals("ارز × 2", text(row, R.id.product));
        assertEquals("لم يتم التوصيل", text(row, R.id.delivery));
        assertEquals(" الحالة: قيد المراجعة", text(row, R.id.status));
        assertEquals(View.GONE, row.findViewById(R.id.notes).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView2).getVisibility());

        EditText filter = main.findViewById(R.id.search_orders_2);
        filter.setText("سارة");
        // setText filters at once, so the count can be checked without waiting.
        assertEquals(1, list.getCount());
        assertEquals("سارة احمد", text(row(0), R.id.name1));
        filter.setText("حمد");
        assertEquals(2, list.getCount());
        filter.setText("علي");
        // When no order matches, the list keeps a single row that holds the empty-list message in
        // R.id.text.
        assertEquals("عفواً لا توجد لديك طلبيات سابقة", text(row(0), R.id.text));

        open(SEEDED, R.id.button3);
        // For the seeded customer the delivered order hides its delete button and the
        // out-for-delivery order shows it.
        assertEquals(View.GONE, row(rowOf("شاي × 3")).findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.VISIBLE, row(rowOf("زيت × 1")).findViewById(R.id.imageView2).getVisibility());
        // button4 lists only the out-for-delivery order, with its note shown.
        open(SEEDED, R.id.button4);
        assertEquals(1, list.getCount());
        assertEquals("ملاحظة : يصل خلال ساعة", text(row(0), R.id.notes));
        assertEquals(View.GONE, row(0).findViewById(R.id.imageView2).getVisibility());

        // A server's error reply shows the empty page, for either list.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(answering(500, ""));
        try {
            for (int button : new int[]{R.id.button3, R.id.button4}) {
                // The buttons are clicked directly instead of through open(), because a failed
                // load shows no_orders rather than the list.
                main.findViewById(button).performClick();
                waitFor(() -> main.findViewById(R.id.no_orders).getVisibility() == View.VISIBLE);
            }
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void aDeleteSucceedsOrIsRefusedOutForDeliveryOrFailsOffline() throws Exception {
        open(phone, R.id.button3);
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(UNREACHABLE);
        SweetAlertDialog result;
        try {
            // A failed delete leaves the list as it was, so row 0 is still the first order for the
            // next try.
            result = delete(0);
            assertEquals(SweetAlertDialog.ERROR_TYPE, result.getAlertType());
            assertEquals("يبدو ان هنالك مشكلة بالانترنت", result.getContentText());
            // So is a server's error reply.
            ProxySelector.setDefault(answering(500, ""));
            result = delete(0);
        } finally {
            ProxySelector.setDefault(proxies);
        }
        assertEquals(SweetAlertDialog.ERROR_TYPE, result.getAlertType());
        assertEquals("يبدو ان هنالك مشكلة بالانترنت", result.getContentText());

        // With the proxy restored the delete goes through and row 0 ("سارة احمد") is removed,
        // leaving "محمد" as the only row.
        result = delete(0);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, result.getAlertType());
        assertEquals("تم حذف المنتج...", result.getContentText());
        waitFor(() -> list.getCount() == 1);
        assertEquals("محمد", text(row(0), R.id.name1));

        open(SEEDED, R.id.button3);
        result = delete(rowOf("زيت × 1"));
        assertEquals(SweetAlertDialog.WARNING_TYPE, result.getAlertType());
        assertEquals("لايمكن حذفها،الطلبية في عربة التوصيل الآن.", result.getContentText());
        // The refused delete must leave the order on the server's shipping list.
        assertTrue(CheckoutTest.post("https://shop.example/orders/shipping", "phone", SEEDED).contains("زيت × 1"));
    }
}
