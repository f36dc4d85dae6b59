package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

final class LocationRequestOperation extends pe0 {
    private final LocationRequest request;
    private final com.google.android.gms.location.b callback;

    /**
     * The sf0 argument is not kept; only the client reaches the superclass.
     */
    LocationRequestOperation(sf0 api, GoogleApiClient googleApiClient, LocationRequest locationRequest, com.google.android.gms.location.b listener) {
        super(googleApiClient);
        this.request = locationRequest;
        this.callback = listener;
    }

    /**
     * The listener is passed with its class's simple name, and a qe0 bound to this operation is
     * passed last.
     */
    @Override
    protected final void q(com.google.android.gms.common.api.b.a client) throws RemoteException {
        ((df0) client).s0(this.request, com.google.android.gms.common.api.internal.p.a(this.callback, kf0.a(), com.google.android.gms.location.b.class.getSimpleName()), new qe0(this));
    }
}
