// Our own declaration of the factory of Play services listener holders (play-services-base is not on the build).
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public final class p {
    public static <L> o<L> a(L listener, Looper looper, String listenerType) {
        return new o<>(listener);
    }
}
