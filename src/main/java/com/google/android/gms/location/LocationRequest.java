// Our own declaration of a location request (play-services-location is not on the build).
package com.google.android.gms.location;

public abstract class LocationRequest {
}
