// Our own declaration of the key of a Play services listener holder, under the short name that the copied library code gives it (the served play-services-base holds none by that name).
package com.google.android.gms.common.api.internal;

public final class m<L> {
    m() {
    }
}
