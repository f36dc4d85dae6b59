/*
 * Remote location calls: last location per package name, connection and callback request updates,
 * and mock mode; each may throw RemoteException.
 */
package unnamed;

import android.location.Location;
import android.os.RemoteException;

interface LocationService {
    Location getLastLocation(String packageName) throws RemoteException;

    void updateLocationRequest(ConnectionRequest request) throws RemoteException;

    void updateCallbackRequest(CallbackRequest request) throws RemoteException;

    void setMockMode(boolean enabled) throws RemoteException;
}
