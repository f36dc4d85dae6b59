// Our own declaration of a location listener (play-services-location is not on the build).
package com.google.android.gms.location;

public interface b {
}
