// Our own declaration of a Play services API and its client type (play-services-base is not on the build).
package com.google.android.gms.common.api;

public interface b {
    interface a {
    }
}
