/*
 * Wraps a location service reached through ServiceProvider. It requests and removes location
 * updates, reads the last location and switches mock mode. Transports are kept in maps keyed by
 * listener key, so that a later removal sends the same binder the request sent, and each map is
 * guarded by synchronizing on the map itself. Calls that reach the service run checkConnected
 * first, except removeAllUpdates and the internal transport lookup.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

public final class LocationClient {
    private final Context context;
    private final ServiceProvider<LocationService> clientProvider;
    /**
     * Mirrors the last mock mode the service accepted, so resetMockMode calls the service only
     * when that mode was turned on.
     */
    private boolean mockMode = false;
    /**
     * Filled by requestLocationUpdates and emptied by removeLocationUpdates and removeAllUpdates.
     */
    private final Map<ListenerHolder.ListenerKey<LocationListener>, ListenerTransport> locationListeners = new HashMap<>();
    private final Map<ListenerHolder.ListenerKey<Object>, CallbackTransport> locationCallbacks = new HashMap<>();
    private final Map<ListenerHolder.ListenerKey<Object>, PendingIntentTransport> pendingIntentListeners = new HashMap<>();

    public LocationClient(Context context, ServiceProvider<LocationService> clientProvider) {
        this.context = context;
        this.clientProvider = clientProvider;
    }

    /**
     * Reuses the transport stored under listenerHolder.getListenerKey() and builds one only when none
     * exists. A repeated request for the same key therefore sends the same binder again.
     */
    private final ListenerTransport getOrCreateListenerTransport(ListenerHolder<LocationListener> listenerHolder) {
        ListenerTransport transport;
        synchronized (this.locationListeners) {
            transport = this.locationListeners.get(listenerHolder.getListenerKey());
            if (transport == null) {
                transport = new ListenerTransport(listenerHolder);
            }
            this.locationListeners.put(listenerHolder.getListenerKey(), transport);
        }
        return transport;
    }

    public final Location getLastLocation() throws RemoteException {
        this.clientProvider.checkConnected();
        return this.clientProvider.getService().getLastLocation(this.context.getPackageName());
    }

    /**
     * For each of the three maps in turn, this holds that map's lock, sends the service a removal
     * for every stored transport and then clears the map. The clear comes after the loop, so a
     * RemoteException partway through leaves that map and its entries in place.
     */
    public final void removeAllUpdates() throws RemoteException {
        synchronized (this.locationListeners) {
            for (ListenerTransport transport : this.locationListeners.values()) {
                if (transport != null) {
                    this.clientProvider.getService().updateLocationRequest(ConnectionRequest.removeListener(transport, null));
                }
            }
            this.locationListeners.clear();
        }
        synchronized (this.pendingIntentListeners) {
            for (PendingIntentTransport pendingListener : this.pendingIntentListeners.values()) {
                if (pendingListener != null) {
                    this.clientProvider.getService().updateLocationRequest(ConnectionRequest.removePendingIntent(pendingListener, null));
                }
            }
            this.pendingIntentListeners.clear();
        }
        synchronized (this.locationCallbacks) {
            for (CallbackTransport callbackTransport : this.locationCallbacks.values()) {
                if (callbackTransport != null) {
                    this.clientProvider.getService().updateCallbackRequest(new CallbackRequest(2, null, callbackTransport.asBinder(), null));
                }
            }
            this.locationCallbacks.clear();
        }
    }

    /**
     * An unknown key changes nothing and sends nothing. A known transport is taken out of the map
     * and released before the service is told to drop it, with resultHolder passed along.
     */
    public final void removeLocationUpdates(ListenerHolder.ListenerKey<LocationListener> listenerKey, PendingResultListener resultHolder) throws RemoteException {
        this.clientProvider.checkConnected();
        Preconditions.checkNotNull(listenerKey, "Invalid null listener key");
        synchronized (this.locationListeners) {
            ListenerTransport listenerTransport = this.locationListeners.remove(listenerKey);
            if (listenerTransport != null) {
                listenerTransport.release();
                this.clientProvider.getService().updateLocationRequest(ConnectionRequest.removeListener(listenerTransport, resultHolder));
            }
        }
    }

    /**
     * The result holder's binder goes into the request only when a holder is given; otherwise that
     * slot is null.
     */
    public final void requestLocationUpdates(LocationRequest request, ListenerHolder<LocationListener> listenerHolder, PendingResultListener resultHolder) throws RemoteException {
        this.clientProvider.checkConnected();
        IInterface transport = getOrCreateListenerTransport(listenerHolder);
        LocationService service = this.clientProvider.getService();
        ClientOptions requestCopy = ClientOptions.from(request);
        ConnectionRequest connectionRequest;
        if (resultHolder != null) {
            connectionRequest = new ConnectionRequest(1, requestCopy, transport.asBinder(), null, null, resultHolder.asBinder());
        }else{
            connectionRequest = new ConnectionRequest(1, requestCopy, transport.asBinder(), null, null, null);
        }
        service.updateLocationRequest(connectionRequest);
    }

    /**
     * The service is called before the field is set, so if the call throws, mockMode keeps its old
     * value.
     */
    public final void setMockMode(boolean isMockEnabled) throws RemoteException {
        this.clientProvider.checkConnected();
        this.clientProvider.getService().setMockMode(isMockEnabled);
        this.mockMode = isMockEnabled;
    }

    /**
     * Does nothing unless mock mode was last set on, and in that case it also skips
     * checkConnected.
     */
    public final void resetMockMode() throws RemoteException {
        if (this.mockMode) {
            setMockMode(false);
        }
    }
}
