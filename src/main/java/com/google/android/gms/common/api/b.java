// Our own declaration of a Play services API and its client type, under the short name that the copied library code gives it (the served play-services-base holds none by that name).
package com.google.android.gms.common.api;

public interface b {
    interface a {
    }
}
