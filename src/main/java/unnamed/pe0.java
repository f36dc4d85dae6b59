package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

abstract class pe0 {
    final GoogleApiClient client;

    pe0(GoogleApiClient client) {
        this.client = client;
    }

    protected abstract void q(com.google.android.gms.common.api.b.a client) throws RemoteException;
}
