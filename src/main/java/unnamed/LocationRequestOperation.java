package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

final class LocationRequestOperation extends ApiMethod {
    private final LocationRequest request;
    private final LocationListener callback;

    /**
     * The api argument is not kept; only the client reaches the superclass.
     */
    LocationRequestOperation(LocationApi api, GoogleApiClient googleApiClient, LocationRequest locationRequest, LocationListener listener) {
        super(googleApiClient);
        this.request = locationRequest;
        this.callback = listener;
    }

    /**
     * The listener is passed with its class's simple name, and a callback bound to this operation is
     * passed last.
     */
    @Override
    protected final void doExecute(Api.Client client) throws RemoteException {
        ((LocationApiClient) client).requestLocationUpdates(this.request, ListenerHolders.createListenerHolder(this.callback, Looper.getMainLooper(), LocationListener.class.getSimpleName()), new OperationCallback(this));
    }
}
