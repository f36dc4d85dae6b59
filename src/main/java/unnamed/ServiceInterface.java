/*
 * Binder interface of a remote service that takes named events, each with a source, a parameter
 * bundle and a timestamp, and reports a version number.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {

    void sendEvent(String source, String name, Bundle params, long timestamp) throws RemoteException;
    int getVersion() throws RemoteException;
}
