/*
 * Binder interface whose one callback delivers a service result and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface PendingResultListener extends IInterface {
    void onResult(ServiceResult result) throws RemoteException;
}
