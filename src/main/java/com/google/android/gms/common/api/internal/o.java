// Our own declaration of a Play services listener holder (play-services-base is not on the build).
package com.google.android.gms.common.api.internal;

public final class o<L> {
    private final L listener;
    private final m<L> key = new m<>();

    o(L listener) {
        this.listener = listener;
    }

    public m<L> b() {
        return key;
    }
}
