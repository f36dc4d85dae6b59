/*
 * Holds a GoogleApiClient for subclasses. Each subclass implements doExecute, which runs its call
 * against an Api.Client and may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

abstract class ApiMethod {
    final GoogleApiClient client;

    ApiMethod(GoogleApiClient client) {
        this.client = client;
    }

    protected abstract void doExecute(Api.Client client) throws RemoteException;
}
