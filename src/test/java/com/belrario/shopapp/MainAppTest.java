/*
 * Checks that the application class named in the manifest reports a network while Robolectric's
 * default connectivity is up, and none once every network info is cleared.
 */
package com.belrario.shopapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainAppTest extends AppTest {
    @Test
    public void theManifestsApplicationAnswersFromTheConnectivityState() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApp);
        assertTrue(MainApp.isNetworkAvailable(app));

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi, mobile and the active network are all cleared, so no network info is left for
        // isNetworkAvailable to find.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(MainApp.isNetworkAvailable(app));
    }
}
