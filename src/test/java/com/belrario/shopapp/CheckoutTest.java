/*
 * Drives the checkout screen against live form posts. prepare registers a fresh user, loads the
 * place lists, opens the main screen and leaves one line in the static cart; open builds the
 * checkout screen; fill, book and order then work its form. Because the cart, the saved form
 * fields and the place lists are static, prepare resets them before each screen is opened.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belrario.shopapp.activites.book_activity;
import com.belrario.shopapp.models.Places;
import com.belrario.shopapp.storage.SharedData;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ProductsFragment;

public class CheckoutTest extends AppTest {
    static final String NAME = "احمد علي", PHONE = "0912345678", PHONE2 = "0111111111", DESC = "قرب المسجد الكبير";
    /**
     * Each instance takes "09" plus the clock's last eight decimal digits, so each test registers
     * its own user; a remainder of 12345678 gives "0912345678", while a smaller remainder gives a
     * shorter number because leading zeros are not padded.
     */
    String phone = "09" + System.nanoTime() % 100000000;

    /**
     * Form fields come as alternating name and value, so form must have an even length; with an
     * odd count, the last form[i + 1] throws ArrayIndexOutOfBoundsException. The call blocks and
     * returns the whole reply body as text.
     */
    static String post(String url, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
    }

    /** A new user, the place lists set as the splash sets them, the main screen, one cart line. */
    void prepare(String special, String product, String price) throws Exception {
        new SharedData(RuntimeEnvironment.getApplication());
        // Gson reads the reply into a plain Map, so user_id must come back as a JSON string; a
        // number would be read as a Double and the cast below would throw.
        Map<?, ?> user = new Gson().fromJson(post("https://api.example/register", "phone", phone), Map.class);
        SharedData.savePref("user_id", (String) user.get("user_id"));
        SharedData.savePref("special", special);
        SharedData.savePref("bookd3", "true");
        Places places = new Gson().fromJson(post("https://api.example/places", "id", "1"), Places.class);
        MainMdmoon.ListHolder.bahriAreas = places.getBhri();
        MainMdmoon.ListHolder.khartoumAreas = places.getKhrt();
        MainMdmoon.ListHolder.otherAreas = places.getOther();
        MainMdmoon.ListHolder.omdurmanAreas = places.getOmdur();
        // The saved fields and spinner positions are restored into the checkout form when it
        // opens, so they are emptied here to keep one test's input out of the next.
        ProductsFragment.savedName = ProductsFragment.savedPhone = ProductsFragment.savedBackupPhone = ProductsFragment.savedDescription = "";
        ProductsFragment.savedAddressPosition = ProductsFragment.savedLocationPosition = 0;
        Robolectric.buildActivity(MainMdmoon.class).setup();
        // The cart is emptied only after the main screen is set up, so anything that setup leaves
        // in the static cart is gone before the single line is added.
        ProductsFragment.Cart.items.clear();
        // Map.of is immutable, so the line is copied into a HashMap that the screens can change.
        // Taking the price and id as arguments lets a test send a product or price the server does
        // not hold.
        ProductsFragment.Cart.items.add(new HashMap<>(Map.of("id", product, "product", "ارز", "price", price, "quantity", "2", "tottal", "3000", "photo", "")));
    }

    static ActivityController<book_activity> open() throws Exception {
        ActivityController<book_activity> controller = Robolectric.buildActivity(book_activity.class).setup();
        // Tests must not touch the spinners before deliveryType is set, which happens once the
        // screen has chosen an area list.
        waitFor(() -> controller.get().deliveryType != null);
        return controller;
    }

    book_activity checkout(String special, String product, String price) throws Exception {
        prepare(special, product, price);
        return open().get();
    }

    static void fill(book_activity screen, String name, String phone, String phone2, String desc) {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.phone2)).setText(phone2);
        ((EditText) screen.findViewById(R.id.desc)).setText(desc);
    }

    static SweetAlertDialog book(book_activity screen) {
        // The latest dialog before and after the click is compared by identity. A rejected form
        // only shows a toast, so the same dialog comes back and null is returned.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.book).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == before ? null : (SweetAlertDialog) dialog;
    }

    /** Fills the form, confirms, and waits for the reply's dialog or sheet. */
    static Dialog order(book_activity screen) throws Exception {
        fill(screen, NAME, PHONE, PHONE2, DESC);
        // Confirming swaps the prompt for a progress dialog. The wait ends when a different
        // dialog, the reply's, becomes the latest, and by then the progress dialog must be hidden.
        book(screen).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        assertFalse(progress.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(book_activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aConfirmedOrderIsPlacedThenTheCartIsClearedAndConfirmed() throws Exception {
        prepare("false", "1", "1500");
        ActivityController<book_activity> controller = open();
        book_activity screen = controller.get();
        assertTrue(order(screen).isShowing());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("OrderConfirmedSheet"));
        assertTrue(ProductsFragment.Cart.items.isEmpty());
        assertEquals("", text(screen, R.id.name) + text(screen, R.id.desc) + ProductsFragment.savedName);
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview")));
        String orders = post("https://shop.example/orders", "phone", phone);
        assertTrue(orders, orders.contains("ارز × 2") && orders.contains("3050"));
        // A turn of the device makes the screen and its confirmation sheet anew.
        controller.recreate();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("OrderConfirmedSheet"));
    }

    @Test
    public void eachRuleOfTheFormHasItsMessageAndOnlyAValidFormAsksToConfirm() throws Exception {
        book_activity screen = checkout("false", "1", "1500");
        // Each row is name, phone, backup phone, description and the expected toast. Each row
        // differs from the valid form in one field: an empty name, a nine-digit phone, a
        // nine-digit backup phone, a shorter description, or 02 in place of 09.
        String[][] cases = {
                {"", PHONE, PHONE2, DESC, "يجب كتابة الاسم كاملاً"},
                {NAME, "091234567", PHONE2, DESC, "الرجاء التاكد من صحة رقم الاتصال"},
                {NAME, PHONE, "011111111", DESC, "يجب كتابة الرقم الاحتياطي"},
                {NAME, PHONE, PHONE2, "قرب المسجد", "وصف مكان استلام الطلب اقل من المطلوب"},
                {NAME, "0212345678", PHONE2, DESC, "الرجاء التاكد من صحة رقم الاتصال"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            fill(screen, c[0], c[1], c[2], c[3]);
            assertNull(c[4], book(screen));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // A two-letter name reaches the prompt, but confirming it brings the check-your-data toast
        // and leaves the cart's line. The expected text ends in a space, which assertEquals
        // requires.
        fill(screen, "اح", PHONE, PHONE2, DESC);
        SweetAlertDialog confirm = book(screen);
        assertEquals("تأكيد الطلبية!", confirm.getContentText());
        confirm.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(confirm.isShowing());
        book(screen).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("تحقق من صحة بيانات الطلبية ", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ProductsFragment.Cart.items.size());
    }

    @Test
    public void failedChangedAndUnreachableRepliesEachTellTheUser() throws Exception {
        prepare("false", "1", "1500");
        // With user_id set to "0", the reply is shown under the error title, and the name and cart
        // stay for a retry.
        SharedData.savePref("user_id", "0");
        book_activity screen = open().get();
        assertEquals("خطأ", ((SweetAlertDialog) order(screen)).getTitleText());
        assertEquals(NAME, text(screen, R.id.name));
        assertEquals(1, ProductsFragment.Cart.items.size());

        // One line sends product 99 at 1500 and the other sends product 1 at 1000. Each reply says
        // products ran out or changed, empties the cart and form, and its confirm button sets the
        // refresh preference and finishes the screen.
        for (String[] line : new String[][] {{"99", "1500"}, {"1", "1000"}}) {
            screen = checkout("false", line[0], line[1]);
            SweetAlertDialog changed = (SweetAlertDialog) order(screen);
            assertEquals("لقد نفذت بعض المنتجات او تم تعديلها", changed.getContentText());
            assertTrue(ProductsFragment.Cart.items.isEmpty());
            assertEquals("", text(screen, R.id.name));
            changed.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            assertEquals("true", SharedData.getPref("refresh", ""));
            assertTrue(screen.isFinishing());
        }

        prepare("false", "1", "1500");
        ProxySelector direct = ProxySelector.getDefault();
        // Every later order goes through the same open screen, since order refills the form each
        // time. The selector is restored in finally so a failed assertion cannot route later tests
        // through these proxies.
        ProxySelector.setDefault(UNREACHABLE);
        try {
            screen = open().get();
            assertEquals("تاكد من اتصالك بالانترنت!", ((SweetAlertDialog) order(screen)).getContentText());
            assertEquals(1, ProductsFragment.Cart.items.size());
            // A server's error reply is told as a failed call; a reply with no known answer, as "failed".
            ProxySelector.setDefault(answering(500, ""));
            assertEquals("تاكد من اتصالك بالانترنت!", ((SweetAlertDialog) order(screen)).getContentText());
            ProxySelector.setDefault(answering(200, "{\"response\":\"busy\"}"));
            assertEquals("خطأ", ((SweetAlertDialog) order(screen)).getTitleText());
            assertEquals(1, ProductsFragment.Cart.items.size());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void theCityPicksItsAreaListAndSpecialDeliveryHidesIt() throws Exception {
        book_activity screen = checkout("false", "1", "1500");
        Spinner address = screen.findViewById(R.id.address);
        Spinner location = screen.findViewById(R.id.location);
        // The first city picks the "khrt" list. Spinner position 1 picks "bhri", and position 4
        // picks "special", which hides the area spinner and the mantega view.
        assertEquals("khrt", screen.deliveryType);
        assertEquals("الرياض", location.getSelectedItem());
        address.setSelection(1);
        waitFor(() -> "bhri".equals(screen.deliveryType));
        assertEquals("الصافية", location.getSelectedItem());
        address.setSelection(4);
        waitFor(() -> "special".equals(screen.deliveryType));
        assertEquals(View.GONE, location.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mantega).getVisibility());

        // For a user with special set to "true", the city spinner has two entries, starts on
        // "special", and its second entry picks "other".
        book_activity special = checkout("true", "1", "1500");
        Spinner cities = special.findViewById(R.id.address);
        assertEquals(2, cities.getCount());
        assertEquals("special", special.deliveryType);
        cities.setSelection(1);
        waitFor(() -> "other".equals(special.deliveryType));
        assertEquals("مدني", ((Spinner) special.findViewById(R.id.location)).getSelectedItem());
    }

    @Test
    public void theFormSurvivesLeavingAndComingBack() throws Exception {
        prepare("false", "1", "1500");
        ActivityController<book_activity> first = open();
        fill(first.get(), NAME, PHONE, PHONE2, DESC);
        ((Spinner) first.get().findViewById(R.id.address)).setSelection(2);
        waitFor(() -> "omdur".equals(first.get().deliveryType));
        ((Spinner) first.get().findViewById(R.id.location)).setSelection(1);
        first.pause().stop().destroy();

        // A new screen built after the first is destroyed must restore all four fields and both
        // selections; the area is waited for rather than read at once.
        book_activity again = open().get();
        assertEquals(NAME + PHONE + PHONE2 + DESC, text(again, R.id.name) + text(again, R.id.phone) + text(again, R.id.phone2) + text(again, R.id.desc));
        waitFor(() -> "المهندسين".equals(((Spinner) again.findViewById(R.id.location)).getSelectedItem()));
        assertEquals("omdur", again.deliveryType);
    }

    static boolean shows(View view, String text) {
        // FIND_VIEWS_WITH_TEXT collects views under view whose text contains the given text,
        // ignoring case.
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void theWalkthroughShowsOnceAndStepsOnByTaps() throws Exception {
        prepare("false", "1", "1500");
        // Clearing bookd3 brings the walkthrough back as the topmost decor child. A tap moves it
        // on a step and stores "true", so a second screen shows none.
        SharedData.savePref("bookd3", "");
        String first = "حسناً انت الآن في الخطوة الاخيرة وهي اكمال بيانات التوصيل";
        ViewGroup decor = (ViewGroup) open().get().getWindow().getDecorView();
        View step = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(shows(step, first));
        step.performClick();
        assertFalse(shows(decor, first));
        assertTrue(shows(decor, "في هذه المنطقة اكتب اسمك كاملا"));
        assertEquals("true", SharedData.getPref("bookd3", ""));
        assertFalse(shows(open().get().getWindow().getDecorView(), first));
    }
}
