/*
 * Stores an event's context, name, timestamp and params so a FirebaseCrash.EventCallback can be
 * called later through this Runnable. run passes all four to callback.onEvent unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crash.FirebaseCrash;

final class CrashEventTask implements Runnable {
    private final Context context;
    private final FirebaseCrash.EventCallback callback;
    private final String name;
    private final long timestampInMillis;
    private final Bundle params;

    CrashEventTask(Context context, FirebaseCrash.EventCallback callback, String name, long timestampInMillis, Bundle params) {
        this.context = context;
        this.callback = callback;
        this.name = name;
        this.timestampInMillis = timestampInMillis;
        // The Bundle is stored by reference, so any change made to it before run shows up in the
        // event.
        this.params = params;
    }

    @Override
    public void run() {
        callback.onEvent(context, name, timestampInMillis, params);
    }
}
