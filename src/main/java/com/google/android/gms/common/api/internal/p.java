// Our own declaration of the factory of Play services listener holders, under the short name that the copied library code gives it (the served play-services-base holds none by that name).
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public final class p {
    public static <L> o<L> a(L listener, Looper looper, String listenerType) {
        return new o<>(listener);
    }
}
