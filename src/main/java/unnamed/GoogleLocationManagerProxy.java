/*
 * Binder proxy on the client side of a remote location manager service. Each method takes a Parcel
 * from obtainData, writes its arguments into it and sends it under a fixed transaction code.
 * Update requests, listener registration and mock mode are sent one-way, so the caller does not
 * wait for them. Only getLastLocation blocks for a reply and reads a Location from it.
 */
package unnamed;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleLocationManagerProxy extends BaseServiceProxy implements LocationManagerService {
    GoogleLocationManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void requestLocationUpdates(LocationUpdateData updateData) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.write(data, updateData);
        transactOneway(75, data);
    }

    @Override
    public final Location getLastLocation(String name) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(name);
        Parcel reply = transact(21, data);
        Location location = ParcelHelper.read(reply, Location.CREATOR);
        // Once the Location has been read, the reply parcel is recycled here, so the reply must
        // not be used after this point.
        reply.recycle();
        return location;
    }

    @Override
    public final void registerListener(ListenerData listenerData) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.write(data, listenerData);
        transactOneway(59, data);
    }

    @Override
    public final void setMockMode(boolean enabled) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeBoolean(data, enabled);
        transactOneway(12, data);
    }
}
