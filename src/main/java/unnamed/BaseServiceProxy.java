/*
 * A base for Binder proxies. obtainData starts a Parcel with the interface token, and transact or
 * transactOneway then sends it and recycles it. The reply that transact returns belongs to the
 * caller, who must recycle it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

abstract class BaseServiceProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    BaseServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so a
            // remote failure surfaces here as an exception.
            reply.readException();
        } finally {
            // data is recycled in every case, so callers must not touch it after either send
            // method.
            data.recycle();
        }
        return reply;
    }

    void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
