// Our own declaration of a location listener, under the short name that the copied library code gives it (the served play-services-location holds none by that name).
package com.google.android.gms.location;

public interface b {
}
