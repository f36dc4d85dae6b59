/*
 * An IInterface for location calls across processes: update requests, last location by name,
 * listener registration and mock mode; each may throw RemoteException.
 */
package unnamed;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

interface LocationManagerService extends IInterface {
    void requestLocationUpdates(LocationUpdateData updateData) throws RemoteException;

    Location getLastLocation(String name) throws RemoteException;

    void registerListener(ListenerData listenerData) throws RemoteException;

    void setMockMode(boolean enabled) throws RemoteException;
}
