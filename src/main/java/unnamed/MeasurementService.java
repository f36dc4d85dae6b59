/*
 * Measurement calls: max user properties delivered to a ResultSink, and a data collection toggle.
 */
package unnamed;

import android.os.RemoteException;

interface MeasurementService {
    void getMaxUserProperties(String packageName, ResultSink callback) throws RemoteException;

    void setDataCollectionEnabled(boolean enabled) throws RemoteException;
}
