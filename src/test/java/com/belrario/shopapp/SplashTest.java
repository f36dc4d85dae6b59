/*
 * Robolectric tests of SplashScreenActivity's launches. A first launch opens the wizard at once. A
 * later launch routes only when the place lists have loaded and its animation crosses the 95 %
 * point, and at that point it registers with the server, which decides the route. Helpers empty
 * the queue of started intents, drive the window's visibility so the animation plays past 95 % and
 * then stops, and read the screen opened last. registrationAnswered swaps the ProxySelector after
 * the lists load, so only the registration gets the chosen reply. Further tests cover the crash
 * restarter, push ids and the referrer.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrario.shopapp.activites.StepperWizardLight;
import com.belrario.shopapp.storage.SharedData;
import com.belrario.shopapp.utils.UncaughtExceptionRestarter;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTest {
    static final String RETRY = "تأكد باتصالك بالانترنت ، اعادة المحاولة؟";

    /** Starts the launcher; the screens that earlier launches opened are left behind. */
    static SplashScreenActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // This empties the application's queue of started intents, so screen() sees only what the
        // new launch opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        new SharedData(app);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    /**
     * The host's part that Robolectric leaves out: the window manager shows or hides the activity's
     * window (Robolectric keeps it hidden), so that the splash animation plays or stops.
     */
    static void show(Activity activity, boolean shown) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(shown);
    }

    /**
     * Shows the splash until its animation passes 95 % again, then hides it: Robolectric runs the
     * frames many times faster than a device, so they would run on ahead of the server's replies.
     */
    static void playPast95(SplashScreenActivity splash) throws InterruptedException {
        // last starts at 1, so the first frame never counts as a crossing. A crossing needs one
        // frame below 0.96 and the next at or above it; for example, 0.94 then 0.97 counts.
        float[] last = {1};
        boolean[] passed = {false};
        SplashScreenActivity.bindingOf(splash).splashAnimation.addAnimatorUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (!passed[0] && last[0] < 0.96f && value >= 0.96f) {
                passed[0] = true;
                // Hiding the window stops the animation before it plays more rounds, and passed
                // keeps later frames from hiding it again.
                show(splash, false);
            }
            last[0] = value;
        });
        show(splash, true);
        waitFor(() -> passed[0]);
    }

    /** A later launch whose place lists arrive before its animation plays. */
    static SplashScreenActivity laterLaunch() throws InterruptedException {
        SplashScreenActivity splash = launch();
        // The lists are loaded before the animation plays, so its first crossing routes.
        waitFor(() -> SplashScreenActivity.isPlacesLoaded(splash));
        playPast95(splash);
        return splash;
    }

    /** The screen or page that the app opened last, if any. */
    static String screen(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // An intent with a component gives its class name. One without, such as the store's view
        // intent, gives its data string.
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    static String uniquePhone() {
        // %08d pads the remainder to eight digits, so 345 becomes "0900000345" and each phone has
        // ten characters.
        return String.format("09%08d", System.nanoTime() % 100_000_000);
    }

    static void signedIn(String phone) {
        new SharedData(RuntimeEnvironment.getApplication());
        // otp "done" with a phone is what marks the user as signed in.
        SharedData.savePref("otp", "done");
        SharedData.savePref("phone", phone);
    }

    /** The user as the server keeps it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> serverUser(String phone) throws IOException {
        Request request = new Request.Builder().url("https://api.example/user")
                .post(new FormBody.Builder().add("phone", phone).build()).build();
        // The request goes straight to the server with OkHttp, so the test reads what registration
        // stored.
        return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), Map.class);
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idling the main looper runs the work the click posted before the caller makes its
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails if another dialog shows within a second, time enough for a second try's reply. */
    static void noFurtherDialog() throws InterruptedException {
        int shown = ShadowDialog.getShownDialogs().size();
        try {
            // A timeout shows as an AssertionError, which here means no new dialog showed, so the
            // method returns.
            waitFor(() -> ShadowDialog.getShownDialogs().size() > shown, 1_000);
        } catch (AssertionError none) {
            return;
        }
        fail("a second try");
    }

    /** A later launch by a signed-in user whose registration gets this reply from the server. */
    static SplashScreenActivity registrationAnswered(ProxySelector direct, int status, String reply) throws Exception {
        ProxySelector.setDefault(direct);
        // This launch is the first one, so the launch after it follows the later-launch rules.
        launch();
        signedIn(uniquePhone());
        SplashScreenActivity splash = launch();
        waitFor(() -> SplashScreenActivity.isPlacesLoaded(splash));
        // The proxy is swapped only after the lists load, so the registration sent at the 95 %
        // frame is the request that gets this reply.
        ProxySelector.setDefault(answering(status, reply));
        playPast95(splash);
        return splash;
    }

    @Test
    public void firstLaunchOpensTheWizardAtOnceAndLoadsThePlaceLists() throws Exception {
        // The static list is reset so the wait below sees lists loaded by this launch.
        MainMdmoon.ListHolder.bahriAreas = new ArrayList<>();
        SplashScreenActivity splash = launch();
        // The wizard opens during setup, so no wait is needed before this check.
        assertEquals(StepperWizardLight.class.getName(), screen(splash));
        assertTrue(splash.isFinishing());
        waitFor(() -> MainMdmoon.ListHolder.bahriAreas.contains("الصافية"));
        assertEquals("توصيل خاص", MainMdmoon.ListHolder.specialDelivery);
    }

    @Test
    public void laterLaunchWhoseListsArriveAfterThe95PercentFrameRoutesOnTheNextRound() throws Exception {
        launch();
        // Requests wait for a route until released, so the place lists arrive when the test says.
        CountDownLatch arrive = new CountDownLatch(1);
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                try {
                    // Each request that picks a route blocks here until the latch opens. The
                    // interrupt flag is set again so the caller can see it.
                    arrive.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return List.of(Proxy.NO_PROXY);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            SplashScreenActivity splash = launch();
            // The direct selector goes back at once, so only the requests this launch already
            // started stay blocked.
            ProxySelector.setDefault(direct);
            playPast95(splash);
            // A crossing without the lists opens nothing.
            assertNull(screen(splash));
            arrive.countDown();
            waitFor(() -> SplashScreenActivity.isPlacesLoaded(splash));
            assertNull(screen(splash));
            // The next crossing, with the lists loaded, routes. No one is signed in, so the route
            // is the wizard.
            playPast95(splash);
            waitFor(() -> screen(splash) != null);
            assertEquals(StepperWizardLight.class.getName(), screen(splash));
        } finally {
            ProxySelector.setDefault(direct);
            // The latch opens in finally too, so blocked requests are freed if the test fails.
            arrive.countDown();
        }
    }

    @Test
    public void laterLaunchRoutesOnceHoweverManyRoundsTheAnimationPlays() throws Exception {
        launch();
        signedIn("0911000002");
        SplashScreenActivity splash = laterLaunch();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        playPast95(splash);
        // A second registration's reply would show its prompt well within this time.
        try {
            // A timeout is the expected result here: no second registration prompt appears.
            waitFor(() -> ShadowDialog.getShownDialogs().size() > 1, 2_000);
        } catch (AssertionError none) {
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aFrameThatJumpsPastThe95PercentFrameRoutesToo() throws Exception {
        launch();
        SplashScreenActivity splash = launch();
        waitFor(() -> SplashScreenActivity.isPlacesLoaded(splash) && SplashScreenActivity.bindingOf(splash).splashAnimation.getComposition() != null);
        // A jump from below the mark to 0.97 with no frame in between still routes, and it does so
        // before the call returns.
        SplashScreenActivity.bindingOf(splash).splashAnimation.setProgress(0.97f);
        assertEquals(StepperWizardLight.class.getName(), screen(splash));
    }

    @Test
    public void aFailedOrRefusedRegistrationAsksToRetryOnceATapAndAnUpdateNotAskedForOpensTheMainScreen() throws Exception {
        ProxySelector direct = ProxySelector.getDefault();
        try {
            SplashScreenActivity failed = registrationAnswered(direct, 500, "");
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog retry = ShadowDialog.getLatestDialog();
            assertEquals(RETRY, message(retry));
            // "No" finishes the splash, and no other try follows.
            click(retry, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(failed.isFinishing());
            noFurtherDialog();

            registrationAnswered(direct, 200, "{\"success\":\"false\"}");
            waitFor(() -> ShadowDialog.getLatestDialog() != retry);
            Dialog refused = ShadowDialog.getLatestDialog();
            assertEquals(RETRY, message(refused));
            // "Yes" sends the registration again, and the same refusal brings exactly one new
            // prompt.
            click(refused, DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> ShadowDialog.getLatestDialog() != refused);
            noFurtherDialog();

            // An "update" of "later" shows no prompt and opens the main screen.
            SplashScreenActivity later = registrationAnswered(direct, 200, "{\"success\":\"true\",\"app\":\"2\",\"update\":\"later\"}");
            waitFor(() -> screen(later) != null);
            assertEquals(MainMdmoon.class.getName(), screen(later));
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void offlineOrAFailedCallAsksToRetry() throws Exception {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no network info left, the launch shows the retry dialog and toast during setup.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity splash = launch();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals(RETRY, message(offline));
        assertEquals(" خطأ في الاتصال ", ShadowToast.getTextOfLatestToast());
        // Without the lists the animation passes 95 % and nothing opens.
        playPast95(splash);
        assertNull(screen(splash));

        // Online again, but no request gets through.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(UNREACHABLE);
        try {
            // The device is online but nothing is reachable, so each "Yes" brings exactly one new
            // retry dialog.
            click(offline, DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> ShadowDialog.getLatestDialog() != offline);
            noFurtherDialog();
            Dialog failed = ShadowDialog.getLatestDialog();
            assertEquals(RETRY, message(failed));
            assertTrue(failed.isShowing());
            click(failed, DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> ShadowDialog.getLatestDialog() != failed);
            noFurtherDialog();
        } finally {
            ProxySelector.setDefault(proxies);
        }
        // With the route back, "Yes" loads the lists.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> SplashScreenActivity.isPlacesLoaded(splash));

        // "No" ends the launch with no further try.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity quit = launch();
        Dialog asked = ShadowDialog.getLatestDialog();
        click(asked, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(quit.isFinishing());
        // The same dialog is still the latest, so "No" opened nothing new.
        assertSame(asked, ShadowDialog.getLatestDialog());
        noFurtherDialog();
    }

    @Test
    public void aCrashRestartsTheMainScreenFromTheCurrentActivity() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        MainMdmoon main = Robolectric.buildActivity(MainMdmoon.class).setup().get();
        // Opening MainMdmoon records it in MainApp.activity and installs the restarter as the
        // default handler.
        assertSame(main, MainApp.activity);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof UncaughtExceptionRestarter);
        // Every permission is allowed except exit, which throws, so the handler's System.exit(2)
        // ends up in the catch block rather than ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 2", exit.getMessage());
        } finally {
            // The security manager and the default handler are both put back, whether the exit
            // happens or not.
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // The restart is an alarm whose PendingIntent opens MainMdmoon.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainMdmoon.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushIdsAreKeptAndThePushTokenGoesWithRegistration() throws Exception {
        new SharedData(RuntimeEnvironment.getApplication());
        // With no registration id, nothing is stored. Both ids together store "one_id".
        OneSignalIdHandler.INSTANCE.idsAvailable("one-7", null);
        assertEquals("", SharedData.getPref("one_id", ""));
        OneSignalIdHandler.INSTANCE.idsAvailable("one-7", "registration-7");
        assertEquals("one-7", SharedData.getPref("one_id", ""));

        launch();
        String phone = uniquePhone();
        signedIn(phone);
        // The "player_id" pref goes with the registration, and the server stores it under the
        // user's phone.
        SharedData.savePref("player_id", "fcm-" + phone);
        SplashScreenActivity splash = laterLaunch();
        waitFor(() -> screen(splash) != null);
        assertEquals(MainMdmoon.class.getName(), screen(splash));
        assertEquals("fcm-" + phone, serverUser(phone).get("player_id"));
        // Registration also sets "IsAdmin", here to "false".
        assertEquals("false", SharedData.getPref("IsAdmin", ""));
    }

    @Test
    public void theReferrerIsLookedUpAndSentAsDigitsOnly() throws Exception {
        // No store app answers on this host: the lookup ends as unavailable, with no referrer.
        launch();
        // The lookup finishes as "done" with an empty "refid".
        assertEquals("done", SharedData.getPref("ref", ""));
        assertEquals("", SharedData.getPref("refid", ""));

        String phone = uniquePhone();
        signedIn(phone);
        // With "done_found", the stored referrer is sent with only its digits kept: "id=45-6x"
        // becomes "456".
        SharedData.savePref("ref", "done_found");
        SharedData.savePref("refid", "id=45-6x");
        SplashScreenActivity splash = laterLaunch();
        waitFor(() -> screen(splash) != null);
        assertEquals("456", serverUser(phone).get("ref"));
    }
}
