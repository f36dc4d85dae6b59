/*
 * An Api.Client that adds one call: requesting location updates for a LocationRequest, given a
 * listener holder and an OperationCallback. That call may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

interface LocationApiClient extends Api.Client {
    void requestLocationUpdates(LocationRequest request, ListenerHolder<LocationListener> listenerHolder, OperationCallback callback) throws RemoteException;
}
