/*
 * Robolectric tests of SplashScreenActivity's rules, built on SplashTest's helpers: the digit
 * filter, moving on only after a successful registration, and the update modes. Each update mode
 * is set by the server for a fixed test phone. Each case first signs a phone in through the prefs,
 * then runs a later launch and checks where it routes.
 */
package com.belrario.shopapp;

import static com.belrario.shopapp.SplashTest.RETRY;
import static com.belrario.shopapp.SplashTest.click;
import static com.belrario.shopapp.SplashTest.laterLaunch;
import static com.belrario.shopapp.SplashTest.launch;
import static com.belrario.shopapp.SplashTest.message;
import static com.belrario.shopapp.SplashTest.screen;
import static com.belrario.shopapp.SplashTest.signedIn;
import static com.belrario.shopapp.SplashTest.uniquePhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import com.belrario.shopapp.storage.SharedData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashRulesTest extends AppTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.belrario.shopapp";

    @Test
    public void theDigitFilterKeepsTheTenAsciiDigitsOnly() {
        assertEquals("123", SplashScreenActivity.filterDigits("ab12-3"));
        assertEquals("09", SplashScreenActivity.filterDigits("/0:9"));
        // Only the ASCII digits 0 to 9 are kept. Arabic-Indic digits are dropped, so "٤٥7" becomes
        // "7".
        assertEquals("7", SplashScreenActivity.filterDigits("٤٥7"));
        assertEquals("", SplashScreenActivity.filterDigits("utm_source=none"));
    }

    @Test
    public void aSignedInUserGoesOnOnlyWithASuccessfulRegistration() throws Exception {
        signedIn(uniquePhone());
        SplashScreenActivity registered = launch();
        waitFor(() -> screen(registered) != null);
        assertEquals(MainMdmoon.class.getName(), screen(registered));
        assertTrue(registered.isFinishing());

        // Without a phone the server registers no one, and the launch asks to retry.
        signedIn("");
        SplashScreenActivity refused = laterLaunch();
        waitFor(() -> "false".equals(SharedData.getPref("status", "")));
        assertNull(screen(refused));
        assertEquals(RETRY, message(ShadowDialog.getLatestDialog()));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void anOlderVersionIsOfferedAnUpdateOrSentToTheStoreByTheUpdateMode() throws Exception {
        // The first launch takes the wizard path, so the launches after it follow the later-launch
        // rules.
        launch();
        // For this phone the server offers an optional update, and the prompt shows before
        // anything opens.
        signedIn("0911000002");
        SplashScreenActivity offered = laterLaunch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("يتوفر تحديث جديد للتطبيق ، هل تريد تحميل التحديث؟", message(prompt));
        assertNull(screen(offered));
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        // Accepting the update opens the store page and finishes the splash.
        assertEquals(STORE, screen(offered));
        assertTrue(offered.isFinishing());

        SplashScreenActivity declined = laterLaunch();
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        // Declining the update goes on to the main screen.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainMdmoon.class.getName(), screen(declined));
        assertTrue(declined.isFinishing());

        signedIn("0911000003");
        ShadowToast.reset();
        // For this phone the update is required: there is no prompt, only the toast and the store
        // page.
        SplashScreenActivity forced = laterLaunch();
        waitFor(() -> screen(forced) != null);
        assertEquals(STORE, screen(forced));
        assertEquals("يجب عليك تحديث التطبيق من Google Play ", ShadowToast.getTextOfLatestToast());
        assertTrue(forced.isFinishing());
    }
}
