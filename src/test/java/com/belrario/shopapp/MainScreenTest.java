/*
 * Runs the onboarding wizard, the main screen and the full-image screen under Robolectric, working
 * them through clicks and menu items and reading back views, dialogs, started intents and
 * preferences. tap, dialog, top and settle advance the main looper or read the newest dialog or
 * top decor child so that posted work has run before each check. Each test starts from a freshly
 * opened screen, while preferences and the static cart are shared between tests.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrario.shopapp.activites.FullImageActivity;
import com.belrario.shopapp.activites.StepperWizardLight;
import com.belrario.shopapp.storage.SharedData;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProductsFragment;
import unnamed.ProfileFragment;

public class MainScreenTest extends AppTest {

    @Before
    public void openTheStore() {
        // SharedData is built on the application before any preference is read or written. The
        // static cart is emptied so a count from another test cannot carry over.
        new SharedData(RuntimeEnvironment.getApplication());
        ProductsFragment.Cart.items.clear();
    }

    private static MainMdmoon open() {
        return Robolectric.buildActivity(MainMdmoon.class).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String title(MainMdmoon main) {
        return text(main.findViewById(R.id.tv_title));
    }

    private static int page(MainMdmoon main) {
        return ((ViewPager) main.findViewById(R.id.fragment_container)).getCurrentItem();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void tap(View view) {
        view.performClick();
        // One second of idle main looper lets posted work and short animations started by the
        // click finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theWizardsThreePagesLeadToTheMainScreen() {
        StepperWizardLight wizard = Robolectric.buildActivity(StepperWizardLight.class).setup().get();
        ViewPager pager = wizard.findViewById(R.id.view_pager);
        LinearLayout dots = wizard.findViewById(R.id.layoutDots);
        TextView next = wizard.findViewById(R.id.btn_next);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, pager.getCurrentItem());
            assertEquals(3, dots.getChildCount());
            for (int d = 0; d < 3; d++) {
                // Only the dot for the current page carries a colour filter.
                assertEquals(d == i, ((ImageView) dots.getChildAt(d)).getColorFilter() != null);
            }
            assertEquals(i == 2 ? "ابدأ التسوق اللآن!" : "التالي", text(next));
            tap(next);
        }
        Intent started = shadowOf(wizard).getNextStartedActivity();
        assertEquals(MainMdmoon.class.getName(), started.getComponent().getClassName());
        // The flags are compared exactly, so the main screen must start in a new task with the old
        // one cleared and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(wizard.isFinishing());

        StepperWizardLight closed = Robolectric.buildActivity(StepperWizardLight.class).setup().get();
        closed.findViewById(R.id.bt_close).performClick();
        assertEquals(MainMdmoon.class.getName(), shadowOf(closed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(closed.isFinishing());
    }

    @Test
    public void theBottomMenuTheSwitcherAndBackMoveOverTheFivePages() {
        MainMdmoon main = open();
        assertEquals(0, page(main));
        assertEquals("المنتجات", title(main));
        // Each button is paired by index with the page and title it must show. Home comes last so
        // the loop ends back on page 0.
        int[] buttons = {R.id.nav_history, R.id.nav_profile, R.id.nav_about, R.id.notifications, R.id.nav_home};
        String[] titles = {"سلة المشتريات", "الطلبيات", main.getString(R.string.about), main.getString(R.string.Notifications), "المنتجات"};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < buttons.length; i++) {
            tap(main.findViewById(buttons[i]));
            assertEquals(pages[i], page(main));
            assertEquals(titles[i], title(main));
        }

        // From page 0 the switcher goes to the cart page, and from there it goes back to 0.
        tap(main.findViewById(R.id.switcher));
        assertEquals(1, page(main));
        assertEquals("سلة المشتريات", title(main));
        tap(main.findViewById(R.id.switcher));
        assertEquals(0, page(main));

        tap(main.findViewById(R.id.nav_profile));
        // Back from any other page returns to page 0 without a dialog. Only back on page 0 asks to
        // exit, and its positive button finishes the screen.
        main.onBackPressed();
        assertEquals(0, page(main));
        assertEquals("المنتجات", title(main));
        assertNull(ShadowDialog.getLatestDialog());
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit), text(dialog().findViewById(androidx.appcompat.R.id.alertTitle)));
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theTitleHidesWhileTheSearchIsOpen() {
        MainMdmoon main = open();
        assertTrue(MainMdmoon.titleText.isShown());
        assertTrue(MainMdmoon.searchMenuItem.expandActionView());
        assertTrue(MainMdmoon.searchView.isShown());
        assertEquals(View.GONE, MainMdmoon.titleText.getVisibility());
        // The query is typed with the keyboard open: the field keeps the focus from key to key.
        TextView query = MainMdmoon.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        assertTrue(query.requestFocus());
        query.setText("ز");
        query.append("ي");
        assertTrue(query.isFocused());
        assertTrue(MainMdmoon.searchMenuItem.collapseActionView());
        assertFalse(MainMdmoon.searchView.isShown());
        assertTrue(title(main).length() > 0 && MainMdmoon.titleText.isShown());
    }

    @Test
    public void theAboutPageIsPageThree() {
        MainMdmoon main = open();
        tap(main.findViewById(R.id.nav_about));
        // Asking the pager's adapter for position 3 gives the fragment it holds there, which must
        // already be resumed with the about text as its first child.
        Fragment shown = (Fragment) ((ViewPager) main.findViewById(R.id.fragment_container)).getAdapter()
                .instantiateItem((ViewGroup) main.findViewById(R.id.fragment_container), 3);
        assertTrue(shown instanceof ProfileFragment);
        assertTrue(shown.isResumed());
        assertEquals(main.getString(R.string.about_text), text(((ViewGroup) shown.getView()).getChildAt(0)));
    }

    private static View top(MainMdmoon main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    private static String tutorial(MainMdmoon main) {
        View top = top(main);
        // Only a top view whose class name begins with unnamed.Showcase counts as a tutorial step;
        // its first child holds the step's text, and anything else gives null.
        return top.getClass().getName().startsWith("unnamed.Showcase") ? text(((ViewGroup) top).getChildAt(0)) : null;
    }

    /** Runs the drawer's slide as the screen's frames would. */
    private static void settle(DrawerLayout drawer) {
        // Fifty 20 ms steps make one second. computeScroll is called after each step because
        // DrawerLayout advances its settling slide there, not from the looper alone.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void theMenuButtonTogglesTheDrawerAndShowsTheTutorialOnce() {
        MainMdmoon main = open();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The first opening of the drawer from the end side stores show6 and starts a two-step
        // tutorial, where each tap on the top view moves it on. Later openings show no tutorial,
        // back closes the drawer without the exit dialog, and the same menu item closes it too.
        shadowOf(main).clickMenuItem(R.id.action_home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals("true", SharedData.getPref("show6", ""));
        assertTrue(tutorial(main).startsWith("بعد الانتهاء من رحلة التسوق"));
        tap(top(main));
        assertTrue(tutorial(main).startsWith("من هنا يمكنك تحديث قائمة المنتجات"));
        tap(top(main));
        assertNull(tutorial(main));

        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(main).clickMenuItem(R.id.action_home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertNull(tutorial(main));
        shadowOf(main).clickMenuItem(R.id.action_home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void shareCopiesAndSendsTheLinkWithTheReferrerAndCallDials() {
        // The saved user_id ends the shared link as its referrer. The same text goes to the
        // clipboard and, inside a chooser, to an ACTION_SEND intent.
        SharedData.savePref("user_id", "42");
        MainMdmoon main = open();
        tap(main.findViewById(R.id.share));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.belrario.shopapp&referrer=42"));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        // The call button starts an ACTION_VIEW intent on a tel: URI.
        tap(main.findViewById(R.id.call));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:5550", dial.getDataString());
    }

    @Test
    public void signingOutClearsEverythingAndOpensTheLogin() {
        SharedData.savePref("otp", "done");
        MainMdmoon main = open();
        tap(main.findViewById(R.id.signout));
        assertEquals(main.getString(R.string.logout), text(dialog().findViewById(androidx.appcompat.R.id.alertTitle)));
        // The preference survives while the logout dialog is only shown. The positive button
        // clears it, opens LoginActivity and finishes the main screen.
        assertEquals("done", SharedData.getPref("otp", ""));
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", SharedData.getPref("otp", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHeaderShowsTheBalanceToAUserWithOneElseThePhone() {
        SharedData.savePref("name", "سارة");
        SharedData.savePref("phone", "0912345678");
        SharedData.savePref("Balance", "250");
        SharedData.savePref("points", "7");
        // With IsAdmin "true", the Balance view shows the balance. With "false", a newly opened
        // screen shows the saved phone in that view.
        SharedData.savePref("IsAdmin", "true");
        MainMdmoon main = open();
        assertEquals(" الرصيد الحالي : 250", text(main.findViewById(R.id.Balance)));
        assertEquals(" النقاط : 7", text(main.findViewById(R.id.points)));
        assertEquals("سارة", text(main.findViewById(R.id.tv_user_name)));
        SharedData.savePref("IsAdmin", "false");
        main = open();
        assertEquals("0912345678", text(main.findViewById(R.id.Balance)));
    }

    @Test
    public void theBadgeCountsTheCartAndReloadRestartsTheScreen() {
        ProductsFragment.Cart.items.add(new HashMap<>());
        ProductsFragment.Cart.items.add(new HashMap<>());
        ActivityController<MainMdmoon> controller = Robolectric.buildActivity(MainMdmoon.class).setup();
        MainMdmoon main = controller.get();
        View badge = main.findViewById(R.id.actionbar_notifcation_textview);
        // The badge shows the static cart's size, and a pause and resume rereads it.
        assertEquals("2", text(badge));
        ProductsFragment.Cart.items.clear();
        controller.pause().resume();
        assertEquals("0", text(badge));

        SharedData.savePref("products3", "[1]");
        tap(main.findViewById(R.id.button2));
        // The default "x" ensures the expected "" cannot come from a missing key. button2 empties
        // products3 and restarts the main screen.
        assertEquals("", SharedData.getPref("products3", "x"));
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainMdmoon.class.getName(), again.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theFullImageShowsTheGivenPictureAndGoesBack() throws Exception {
        Intent intent = new Intent().putExtra("id", "https://shop.example/images/full.png");
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        ImageView image = full.findViewById(R.id.image);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return image.getDrawable() instanceof BitmapDrawable;
        });
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The expected colour comes from the image path's hashCode, so only the picture for that
        // path matches. Alpha is forced to 0xff and each colour channel is cut to its low seven
        // bits.
        assertEquals(0xff000000 | ("/images/full.png".hashCode() & 0x7f7f7f), bitmap.getPixel(10, 10));
        shadowOf(full).clickMenuItem(android.R.id.home);
        assertTrue(full.isFinishing());
    }
}
