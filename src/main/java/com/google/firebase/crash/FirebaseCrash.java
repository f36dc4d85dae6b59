// Our own declaration of Firebase Crash's event callback (firebase-crash is not served).
package com.google.firebase.crash;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseCrash {
    public interface EventCallback {
        void onEvent(Context context, String name, long timestampInMillis, Bundle params);
    }
}
