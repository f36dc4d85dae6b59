/*
 * Listens for bundle events and, only for event code 3 with a callback and a bundle present,
 * unpacks a name, a timestamp and a parameter bundle. It then hands them, with the callback and
 * context, to a task run on the given executor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crash.FirebaseCrash;

import java.util.concurrent.ExecutorService;

final class CrashLogListener implements BundleEventListener {
    private final Context context;
    private final ExecutorService executor;
    private final FirebaseCrash.EventCallback callback;

    public CrashLogListener(Context context, ExecutorService executorService, FirebaseCrash.EventCallback callback) {
        // Keeps the application context, not the one passed in, so a short-lived context is not
        // held.
        this.context = context.getApplicationContext();
        this.executor = executorService;
        this.callback = callback;
    }

    @Override
    public final void onEvent(int i, Bundle bundle) {
        if (i == 3 && this.callback != null && bundle != null) {
            FirebaseCrash.EventCallback crashCallback = this.callback;
            Context context = this.context;
            String string = bundle.getString("name");
            long timestamp = bundle.getLong("timestampInMillis");
            Bundle params = bundle.getBundle("params");
            this.executor.execute(new CrashEventTask(context, crashCallback, string, timestamp, params));
        }
    }
}
