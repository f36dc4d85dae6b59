/*
 * Returns a string flag for a key and a source, given a default value. The lookup may throw
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface FlagValueProvider {
    String getStringFlagValue(String key, String defaultValue, int source) throws RemoteException;
}
