package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.o;
import com.google.android.gms.location.LocationRequest;

interface df0 extends com.google.android.gms.common.api.b.a {
    void s0(LocationRequest request, o<com.google.android.gms.location.b> listenerHolder, qe0 callback) throws RemoteException;
}
