// Our own declaration of a Play services listener holder, under the short name that the copied library code gives it (the served play-services-base holds none by that name).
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
