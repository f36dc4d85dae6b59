/*
 * Robolectric tests of sign-in: LoginActivity sends the name and phone and moves to ota_sms, and
 * ota_sms checks the typed code with the server before opening MainMdmoon. The code the server
 * sends is read back from target/server/server.log. Network failures come from swapping the
 * default ProxySelector, which each test restores. Helpers build the screens, type a code and tap
 * check, and wait for the next dialog.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrario.shopapp.activites.ota_sms;
import com.belrario.shopapp.storage.SharedData;

import java.io.IOException;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /**
     * The code screen is built without the login's intent. The checks here pass without it.
     */
    private ota_sms codeScreen() {
        return Robolectric.buildActivity(ota_sms.class).setup().get();
    }

    private static void enter(ota_sms screen, String code) {
        ((EditText) screen.findViewById(R.id.ota_code)).setText(code);
        screen.findViewById(R.id.check_code).performClick();
    }

    private static LoginActivity signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("سارة");
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        login.findViewById(R.id.login_next).performClick();
        return login;
    }

    /** The code as the phone shows it: the last SMS that the server stand-in delivered to it. */
    private static String deliveredCode(String phone) throws IOException {
        // Only the last matching log line counts, with every non-digit stripped. For example, "SMS
        // to 0912345678: code 4821" gives "4821".
        String prefix = "SMS to " + phone + ": ";
        String code = null;
        for (String line : Files.readAllLines(Path.of("target/server/server.log"), StandardCharsets.UTF_8)) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length()).replaceAll("\\D", "");
            }
        }
        // This is null when no SMS was logged for the phone, such as after a failed send.
        return code;
    }

    @Test
    public void nameAndPhoneThenTheCodeSentByTextSignInAndOpenTheMainScreen() throws Exception {
        String phone = "09" + System.nanoTime() % 100000000;
        LoginActivity login = signIn(phone);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ota_sms.class.getName(), next.getComponent().getClassName());
        // The phone is saved before the code screen opens, and the code screen uses it.
        assertEquals(phone, SharedData.getPref("phone", ""));

        ota_sms screen = Robolectric.buildActivity(ota_sms.class, next).setup().get();
        enter(screen, deliveredCode(phone));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // After a correct code the prefs mark the user as a signed-in customer and the screen
        // finishes into MainMdmoon.
        assertEquals("تم التحقق !", ShadowToast.getTextOfLatestToast());
        assertEquals("done", SharedData.getPref("otp", ""));
        assertEquals("customer", SharedData.getPref("role", ""));
        assertEquals(MainMdmoon.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("true", SharedData.getPref("status", ""));
        assertFalse(SharedData.getPref("user_id", "").isEmpty());
    }

    @Test
    public void aCodeOfAnotherLengthOrValueIsRefusedWithItsMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty form shows login_missing and starts nothing.
        login.findViewById(R.id.login_next).performClick();
        assertEquals(login.getString(R.string.login_missing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        String phone = "09" + System.nanoTime() % 100000000;
        LoginActivity sent = signIn(phone);
        waitFor(() -> shadowOf(sent).getNextStartedActivity() != null);
        String code = deliveredCode(phone);
        ota_sms screen = codeScreen();
        // A five-digit code is refused on the device with no server call, so the toast is checked
        // at once.
        enter(screen, "12445");
        assertEquals("تحقق من الرمز المدخل !", ShadowToast.getTextOfLatestToast());
        // Only the server knows the code: neither another code nor one made on the device passes.
        for (String other : new String[]{String.valueOf(Integer.parseInt(code) % 899999 + 100001), "100999"}) {
            enter(screen, other);
            // The check goes to the server, so the test waits for the toast. Resetting the toasts
            // makes the next pass wait for a fresh one.
            waitFor(() -> "الرمز غير صحيح !".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        assertEquals("", SharedData.getPref("otp", ""));
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // The call button opens "tel:5555" with ACTION_VIEW rather than dialing directly.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:5555", dial.getDataString());
    }

    @Test
    public void aFailedSendStaysOnTheFormAndAFailedLoginOffersRetryOrExit() throws Exception {
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(UNREACHABLE);
        try {
            String phone = "09" + System.nanoTime() % 100000000;
            LoginActivity login = signIn(phone);
            // With no route the send fails with a toast, the form stays, and no SMS is logged.
            waitFor(() -> "تحقق من الانترنت ".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(login).getNextStartedActivity());
            assertNull(deliveredCode(phone));

            ProxySelector.setDefault(direct);
            LoginActivity sent = signIn(phone);
            waitFor(() -> shadowOf(sent).getNextStartedActivity() != null);
            // A server's error reply is a failed login too.
            ProxySelector.setDefault(answering(500, ""));
            ota_sms screen = codeScreen();
            enter(screen, deliveredCode(phone));
            AlertDialog dialog = nextDialog(null);
            assertEquals("فشل بالاتصال بالانترنت ، اعادة المحاولة؟", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals("تحقق من الانترنت ", ShadowToast.getTextOfLatestToast());
            ProxySelector.setDefault(direct);
            // Retry runs after the direct route is back, so the check now passes and MainMdmoon
            // opens.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(MainMdmoon.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            ProxySelector.setDefault(UNREACHABLE);
            ota_sms other = codeScreen();
            enter(other, "100999");
            // The negative button of the failure dialog closes the code screen and starts nothing.
            nextDialog(dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitFor(other::isFinishing);
            assertNull(shadowOf(other).getNextStartedActivity());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    private static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
        // A dialog counts as new only when it is not the one passed in, so a dialog still open
        // from before is skipped.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
