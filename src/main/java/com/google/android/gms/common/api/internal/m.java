// Our own declaration of the key of a Play services listener holder (play-services-base is not on the build).
package com.google.android.gms.common.api.internal;

public final class m<L> {
    m() {
    }
}
