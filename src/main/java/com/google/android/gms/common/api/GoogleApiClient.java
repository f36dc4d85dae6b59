// Our own declaration of the Play services API client (play-services-base is not on the build).
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
