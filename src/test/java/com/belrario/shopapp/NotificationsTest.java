/*
 * Checks the notifications page of the main screen for a saved phone. page opens the screen,
 * switches to the page and waits until its list is shown, and rows renders each adapter row into
 * header and text lines. The tests cover listing, refreshing, a failed refresh and filtering by
 * header.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.shopapp.storage.SharedData;

import java.net.ProxySelector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.NotificationsFragment;

public class NotificationsTest extends AppTest {

    /** The notifications page of the main screen of the user with this phone, once loaded. */
    static View page(String phone) throws Exception {
        new SharedData(RuntimeEnvironment.getApplication());
        SharedData.savePref("phone", phone);
        MainMdmoon main = Robolectric.buildActivity(MainMdmoon.class).setup().get();
        MainMdmoon.menuRadioGroup.check(R.id.notifications);
        // The fragment is created after the radio check, so the wait covers both its creation and
        // its view. Then a second wait holds until the first load has put the list on screen.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NotificationsFragment && f.getView() != null));
        View page = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NotificationsFragment).findFirst().get().getView();
        waitFor(() -> page.findViewById(R.id.recent_notifications).getVisibility() == View.VISIBLE);
        return page;
    }

    /** The header and text of each row shown. */
    static String rows(View page) {
        ListView list = page.findViewById(R.id.recent_notifications);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered fresh with no view to reuse, so the text matches what the
            // adapter holds now.
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.header)).getText()).append(": ").append(((TextView) row.findViewById(R.id.text)).getText()).append("\n");
        }
        return rows.toString();
    }

    @Test
    public void thePhonesNotesAreListedAndRefreshed() throws Exception {
        View page = page("0912345678");
        String notes = "عرض جديد: خصم على الارز هذا الاسبوع\nطلبيتك في الطريق: الطلبية رقم 2 مع مندوب التوصيل\n";
        assertEquals(notes, rows(page));
        assertEquals(View.GONE, page.findViewById(R.id.progressBar2).getVisibility());

        // A refresh hides the list and shows the progress bar until the reply arrives, then the
        // list is shown again.
        page.findViewById(R.id.button4).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.recent_notifications).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar2).getVisibility());
        waitFor(() -> page.findViewById(R.id.recent_notifications).getVisibility() == View.VISIBLE);
        assertEquals(notes, rows(page));

        // A server's error reply is taken as a failed request: the spinner stays, the notes too.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(answering(500, ""));
        try {
            int before = answered.get();
            page.findViewById(R.id.button4).performClick();
            // Once the counter has moved, the reply has arrived. The sleep and idle then let
            // callbacks posted to the main thread run before the views are read.
            waitFor(() -> answered.get() > before);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ProxySelector.setDefault(direct);
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar2).getVisibility());
        ((EditText) page.findViewById(R.id.search_orders)).setText("طلبيتك");
        // The filter still finds a note loaded earlier, so the failed refresh kept them. A phone
        // with no notes gives no rows.
        assertEquals(1, ((ListView) page.findViewById(R.id.recent_notifications)).getAdapter().getCount());
        assertEquals("", rows(page("09" + System.nanoTime() % 100000000)));
    }

    @Test
    public void theFilterKeepsTheNotesWhoseHeaderHasTheQuery() throws Exception {
        View page = page("0912345678");
        EditText search = page.findViewById(R.id.search_orders);
        search.setText("طلبيتك");
        assertEquals("طلبيتك في الطريق: الطلبية رقم 2 مع مندوب التوصيل\n", rows(page));
        // "خصم" appears only in a note's text, not its header, so no rows match. Clearing the
        // query brings back both notes.
        search.setText("خصم");
        assertEquals("", rows(page));
        search.setText("");
        assertEquals(2, ((ListView) page.findViewById(R.id.recent_notifications)).getAdapter().getCount());
    }
}
